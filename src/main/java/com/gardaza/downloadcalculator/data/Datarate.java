/*
 * Mutable holder for a datarate: a numeric value, a power-of-1024 exponent, a unit description and
 * a BitFactor, each with a getter and setter. Unlike CalculatorItem it does no conversion; callers
 * supply and read every field directly.
 */
package com.gardaza.downloadcalculator.data;

public class Datarate {
    private double datarateValue;
    private double exponent;
    private String unitDescription;
    private Enums.BitFactor bitFactor;

    public double getDatarateValue() {
        return datarateValue;
    }

    public void setDatarateValue(double datarateValue) {
        this.datarateValue = datarateValue;
    }

    public double getExponent() {
        return exponent;
    }

    public void setExponent(double exponent) {
        this.exponent = exponent;
    }

    public String getUnitDescription() {
        return unitDescription;
    }

    public void setUnitDescription(String unitDescription) {
        this.unitDescription = unitDescription;
    }

    public Enums.BitFactor getBitFactor() {
        return bitFactor;
    }

    public void setBitFactor(Enums.BitFactor bitFactor) {
        this.bitFactor = bitFactor;
    }
}
