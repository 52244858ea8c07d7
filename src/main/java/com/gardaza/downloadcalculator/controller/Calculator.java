/*
 * Computes one of transfer time, transferred volume or datarate from the other two, each given as
 * a CalculatorItem. Values are normalised through getTransformedValue, which converts to bytes and
 * raises the item's exponent, then rescaled by powers of 1024 to base units.
 */
package com.gardaza.downloadcalculator.controller;

import com.gardaza.downloadcalculator.data.CalculatorItem;
import com.gardaza.downloadcalculator.data.Enums;

public class Calculator {
    public double calculateTransferTime(CalculatorItem datarate, CalculatorItem volume) {
        // get transformed values
        double transformedVolume = volume.getTransformedValue();
        double transformedDatarate = datarate.getTransformedValue();

        double volumeDatarateRatio = transformedVolume / transformedDatarate;

        // Read exponents only after getTransformedValue, since that call adds its extra powers of
        // 1024 to them.
        double volumeExponent = volume.getExponent();
        double datarateExponent = datarate.getExponent();

        return volumeDatarateRatio * Math.pow(1024, volumeExponent - datarateExponent);
    }

    public CalculatorItem calculateTransferedVolume(CalculatorItem datarate, CalculatorItem time, Enums.BitFactor resultingBitFactor) {
        double transformedDatarateValue = datarate.getTransformedValue();
        double timeValue = time.getValue();
        double exponentValue = Math.pow(1024, datarate.getExponent());

        // Example: transformed datarate 2, time 10 and exponent 2 give 2 * 10 * 1048576 =
        // 20971520, stored with exponent 0.
        double resultingBytes = transformedDatarateValue * timeValue * exponentValue;

        return new CalculatorItem(resultingBytes, 0, resultingBitFactor);
    }

    public CalculatorItem calculateDatarate(CalculatorItem volume, CalculatorItem time, Enums.BitFactor resultingBitFactor) {
        double transferedVolume = volume.getTransformedValue();
        double datarateValue = (transferedVolume * Math.pow(1024, volume.getExponent())) / time.getValue();

        return new CalculatorItem(datarateValue, 0, resultingBitFactor);
    }
}
