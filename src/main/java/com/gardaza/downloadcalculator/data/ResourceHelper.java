package com.gardaza.downloadcalculator.data;

import android.content.res.Resources;
import android.graphics.Typeface;

import com.gardaza.downloadcalculator.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class ResourceHelper {
    private Resources resources;

    public ResourceHelper(Resources resources) {
        this.resources = resources;
    }

    /**
     * The unit getters index their array by exponent, e.g. 2 picks the third entry.
     */
    public String getVolumeUnitShort(double exponent) {
        String volume = getStringFromArrayResource(exponent, R.array.byteUnitsShort);
        return volume;
    }

    public String getVolumeUnitLong(double exponent) {
        String volume = getStringFromArrayResource(exponent, R.array.byteUnitsLong);
        return volume;
    }

    public String getUnitPrefix(double exponent) {
        String datarateUnit = getStringFromArrayResource(exponent, R.array.unitPrefixes);
        return datarateUnit;
    }

    public String getDatarateBitsShort(double exponent) {
        String datarateUnit = getStringFromArrayResource(exponent, R.array.datarateBitUnitsShort);
        return datarateUnit;
    }

    public String getDatarateBytesShort(double exponent) {
        String datarateUnit = getStringFromArrayResource(exponent, R.array.datarateByteUnitsShort);
        return datarateUnit;
    }

    public Typeface getResultViewFont() {
        // Builds a new Typeface from assets on every call.
        Typeface font = Typeface.createFromAsset(resources.getAssets(), "Digital Dot Roadsign.otf");
        return font;
    }

    /**
     * Returns "" for an empty array or an exponent outside [0, length); fractional exponents
     * truncate, so 2.7 reads index 2.
     */
    public String getStringFromArrayResource(double exponent, int resourceId){
        String volume = "";
        String[] volumeArray = resources.getStringArray(resourceId);
        if (volumeArray != null && volumeArray.length > 0
                && exponent >= 0 && exponent < volumeArray.length) {
            volume = volumeArray[(int) exponent];
        }

        return volume;
    }

    public String getStringFromResource(int id) {
        return resources.getString(id);
    }

    /**
     * Every line gets "\n", including the last; readLine drops the original line endings. On
     * IOException the text read so far is returned.
     */
    public String getRawResource(int id) {
        String rawResource = "";
        try (InputStream inputStream = resources.openRawResource(id);
             BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream))) {
            String currentLine = bufferedReader.readLine();
            while (currentLine != null) {
                rawResource = rawResource + currentLine + "\n";
                currentLine = bufferedReader.readLine();
            }
        } catch (IOException e) {
            // do nothing
        }
        return rawResource;
    }
}
