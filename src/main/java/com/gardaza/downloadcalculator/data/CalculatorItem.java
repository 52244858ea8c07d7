/*
 * Holds a number with a power-of-1024 exponent and a BitFactor, and converts it to bytes on
 * demand. getTransformedValue folds the magnitude into the exponent as a side effect, so each call
 * changes later getExponent results.
 */
package com.gardaza.downloadcalculator.data;

public class CalculatorItem {
    private double value;
    private double exponent;
    private String description;
    private Enums.BitFactor bitFactor;

    public double getValue() { return value; }
    public double getExponent() {
        return exponent;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Enums.BitFactor getBitFactor() {
        return bitFactor;
    }

    public CalculatorItem(double value, double exponent, Enums.BitFactor bitFactor) {
        this.value = value;
        this.exponent = exponent;
        this.bitFactor = bitFactor;
    }

    /**
     * Example: a Bytes item with value 5000 and exponent 1 returns 5000 / 1024 ≈ 4.88 and leaves
     * exponent 2; a Bits item with value 16 returns 2.
     */
    public double getTransformedValue() {
        double additionalExponent = getAdditionalExponent(value);
        exponent += additionalExponent;

        // one byte is 8 bits
        return (value / Math.pow(1024,additionalExponent)) / bitFactor.getFactor();
    }

    public void convertExponent() {
        getAdditionalExponent(value);
    }

    /**
     * Returns 0 for inputs up to 1024, negatives included; otherwise returns the smallest n with
     * input < 1024^(n+1), so 5000 gives 1 and exactly 1048576 gives 2.
     */
    double getAdditionalExponent(double input) {
        double additionalExp = 0;

        double unitFactor = 1024;

        if (input > unitFactor) {
            int exp = 1;
            while (unitFactor < Double.MAX_VALUE) {
                unitFactor *= 1024;

                if (input / unitFactor < 1) {
                    additionalExp = exp;
                    break;
                }
                exp++;
            }
        }
        return additionalExp;
    }
}
