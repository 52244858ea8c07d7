/*
 * Checks Calculator's three formulas and CalculatorItem's normalisation on values built from
 * powers of 1024, where an item's exponent counts factors of 1024 and BitFactor marks how a value
 * relates to bits.
 */
package com.gardaza.downloadcalculator.controller;

import com.gardaza.downloadcalculator.data.CalculatorItem;
import com.gardaza.downloadcalculator.data.Enums.BitFactor;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class CalculatorTest {
    /**
     * Results for exponents 2 and 3 written out at exponent 0.
     */
    private static final double MEGA = 1024 * 1024;
    private static final double GIGA = 1024 * MEGA;

    private final Calculator calculator = new Calculator();

    @Test
    public void datarateOfAVolumeInATime() {
        CalculatorItem rate = calculator.calculateDatarate(
                new CalculatorItem(1, 3, BitFactor.Bytes), new CalculatorItem(1024, 0, BitFactor.Bytes), BitFactor.Bytes);
        // 1 at exponent 3 is 1024^3; over 1024 at exponent 0 that gives 1024^2, with the exponent
        // left at 0.
        assertEquals(MEGA, rate.getValue(), 0);
        assertEquals(0, rate.getExponent(), 0);
    }

    @Test
    public void transferTimeWeighsExponentsAndBits() {
        // 8 in bits at exponent 2 counts as 1 × 1024^2, so a volume of 1024^3 takes 1024.
        assertEquals(1024, calculator.calculateTransferTime(
                new CalculatorItem(8, 2, BitFactor.Bits), new CalculatorItem(1, 3, BitFactor.Bytes)), 0);
        // 2048 × 1024 over 1 gives 2 × 1024^2.
        assertEquals(2 * MEGA, calculator.calculateTransferTime(
                new CalculatorItem(1, 0, BitFactor.Bytes), new CalculatorItem(2048, 1, BitFactor.Bytes)), 0);
        // A zero rate divides to infinity rather than throwing.
        assertEquals(Double.POSITIVE_INFINITY, calculator.calculateTransferTime(
                new CalculatorItem(0, 2, BitFactor.Bits), new CalculatorItem(1, 3, BitFactor.Bytes)), 0);
    }

    @Test
    public void transferredVolumeIsInBaseUnits() {
        CalculatorItem volume = calculator.calculateTransferedVolume(
                new CalculatorItem(8, 2, BitFactor.Bits), new CalculatorItem(1024, 0, BitFactor.Bytes), BitFactor.InvBits);
        // Rate 1024^2 (8 bits at exponent 2) times 1024 gives 1024^3 at exponent 0, tagged with
        // the requested BitFactor.
        assertEquals(GIGA, volume.getValue(), 0);
        assertEquals(0, volume.getExponent(), 0);
        assertEquals(BitFactor.InvBits, volume.getBitFactor());
    }

    @Test
    public void transformedValueMovesWholePowersOf1024IntoTheExponent() {
        CalculatorItem atBoundary = new CalculatorItem(1024, 0, BitFactor.Bytes);
        // A value of exactly 1024 stays as it is; it is not moved to 1 at exponent 1.
        assertEquals(1024, atBoundary.getTransformedValue(), 0);
        assertEquals(0, atBoundary.getExponent(), 0);

        CalculatorItem aboveBoundary = new CalculatorItem(2048, 1, BitFactor.Bytes);
        // 2048 at exponent 1 becomes 2 at exponent 2.
        assertEquals(2, aboveBoundary.getTransformedValue(), 0);
        assertEquals(2, aboveBoundary.getExponent(), 0);

        CalculatorItem gigaInBits = new CalculatorItem(GIGA, 0, BitFactor.InvBits);
        // 1024^3 marked InvBits reads as 8 at exponent 3, the byte count times 8.
        assertEquals(8, gigaInBits.getTransformedValue(), 0);
        assertEquals(3, gigaInBits.getExponent(), 0);
    }
}
