/*
 * BitFactor holds the divisor CalculatorItem applies to reach bytes: Bits 8, Bytes 1, and InvBits
 * 0.125, which multiplies by 8.
 */
package com.gardaza.downloadcalculator.data;

public class Enums {
    public enum BitFactor {
        InvBits(0.125),
        Bits(8),
        Bytes(1);

        private double factor;
        BitFactor(double factor) {
            this.factor = factor;
        }

        public double getFactor() {
            return factor;
        }
    };
}
