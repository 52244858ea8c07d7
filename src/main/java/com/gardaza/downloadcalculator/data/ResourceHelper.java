/*
 * Reads app resources through an Android Resources instance: unit labels picked from string arrays
 * by exponent, single strings, whole raw text resources, and a typeface from assets. The
 * exponent-based getters all delegate to getStringFromArrayResource, so they share its
 * empty-string fallback.
 */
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

    public String getVolumeUnitShort(double exponent) {
        return getStringFromArrayResource(exponent, R.array.byteUnitsShort);
    }

    public String getVolumeUnitLong(double exponent) {
        return getStringFromArrayResource(exponent, R.array.byteUnitsLong);
    }

    public String getUnitPrefix(double exponent) {
        return getStringFromArrayResource(exponent, R.array.unitPrefixes);
    }

    public String getDatarateBitsShort(double exponent) {
        return getStringFromArrayResource(exponent, R.array.datarateBitUnitsShort);
    }

    public String getDatarateBytesShort(double exponent) {
        return getStringFromArrayResource(exponent, R.array.datarateByteUnitsShort);
    }

    public Typeface getResultViewFont() {
        // Creates a new Typeface from the asset file on every call.
        return Typeface.createFromAsset(resources.getAssets(), "Digital Dot Roadsign.otf");
    }

    /**
     * The exponent is truncated to an index, so 2.7 selects items[2]; a negative or too large
     * exponent, or an empty array, yields an empty string.
     */
    public String getStringFromArrayResource(double exponent, int resourceId){
        String item = "";
        String[] items = resources.getStringArray(resourceId);
        if (items != null && items.length > 0
                && exponent >= 0 && exponent < items.length) {
            item = items[(int) exponent];
        }

        return item;
    }

    public String getStringFromResource(int id) {
        return resources.getString(id);
    }

    public String getRawResource(int id) {
        String rawResource = "";
        // Both readers are closed by try-with-resources; each line gets a trailing newline, and on
        // IOException the text read so far is returned.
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
