/*
 * Drives the calculator screen: fills and preselects the unit spinners, writes unit labels into
 * the result indicator views, parses numbers from text fields and totals a
 * days/hours/minutes/seconds entry into seconds. The view passed to the constructor is the root
 * for every findViewById lookup and supplies the adapter context, while labels come from
 * ResourceHelper string arrays. The two indicator fields start null and are used only by the
 * setResultUnitIndicator methods, so setResultUnitIndicatorBits and setResultUnitIndicatorBytes
 * must be called before those.
 */
package com.gardaza.downloadcalculator.data;

import android.text.Editable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.gardaza.downloadcalculator.R;
import com.gardaza.downloadcalculator.data.Enums.BitFactor;

public class UiHelper {
    /**
     * Conversion factors into seconds: 86400 = 24 * 3600 and 3600 = 60 * 60.
     */
    public static final int SECONDS_PER_DAY = 86400;
    public static final int SECONDS_PER_HOUR = 3600;
    public static final int SECONDS_PER_MINUTE = 60;

    private ResourceHelper resourceHelper = null;
    private View view = null;
    private TextView resultUnitIndicatorBits = null;
    private TextView resultUnitIndicatorBytes = null;

    public UiHelper(ResourceHelper resourceHelper, View view) {
        this.resourceHelper = resourceHelper;
        this.view = view;
    }

    /**
     * Returns 0 for anything Integer.parseInt rejects, such as empty text, "1.5" or a number
     * beyond int range, so an invalid entry cannot be told apart from a typed 0.
     */
    public int parseIntFromEditTextView(EditText editText) {
        int result = 0;
        try {
            Editable editable = editText.getText();
            result = Integer.parseInt(editable.toString());
        } catch (NumberFormatException e) {
        }

        return result;
    }

    /**
     * Same parsing as the EditText overload, for an Editable already at hand.
     */
    public int parseIntFromEditTextView(Editable editable) {
        int result = 0;
        try {
            result = Integer.parseInt(editable.toString());
        } catch (NumberFormatException e) {
        }
        return result;
    }

    /**
     * Double.parseDouble also accepts forms like "1e3" or "NaN"; empty or unparsable text yields
     * 0.
     */
    public double parseDoubleFromEditText(EditText editText) {
        double value = 0;
        try {
            Editable text = editText.getText();
            value = Double.parseDouble(text.toString());
        } catch(NumberFormatException e) {
        }
        return value;
    }

    /**
     * Blanks both indicators, found by id in the view, so a time result shows no unit label.
     */
    public void initializeResultUnitIndicatorTimeCalculation(TextView resultUnitIndicatorBits,
                                                             TextView resultUnitIndicatorBytes) {
        TextView bitsIndicator = (TextView)view.findViewById(R.id.resultIndicatorBitsTextView);
        bitsIndicator.setText("");

        TextView bytesIndicator = (TextView)view.findViewById(R.id.resultIndicatorBytesTextView);
        bytesIndicator.setText("");
    }

    public void initializeResultUnitIndicatorVolumeCalculation(TextView resultUnitIndicatorBits,
                                                               TextView resultUnitIndicatorBytes) {
        TextView bitsIndicator = (TextView)view.findViewById(R.id.resultIndicatorBitsTextView);
        bitsIndicator.setText("");

        TextView bytesIndicator = (TextView)view.findViewById(R.id.resultIndicatorBytesTextView);
        // Index 2 of byteUnitsLong is always used here, regardless of any selected unit.
        String volumeUnit = resourceHelper.getStringFromArrayResource(2, R.array.byteUnitsLong);
        bytesIndicator.setText(volumeUnit);
    }

    public void initializeResultUnitIndicatorDatarateCalculation(TextView resultUnitIndicatorBits,
                                                                 TextView resultUnitIndicatorBytes) {
        TextView bitsIndicator = (TextView)view.findViewById(R.id.resultIndicatorBitsTextView);
        // Always the third datarateBitUnitsLong entry, whatever unit is selected.
        String datarateUnit = resourceHelper.getStringFromArrayResource(2, R.array.datarateBitUnitsLong);
        bitsIndicator.setText(datarateUnit);

        TextView bytesIndicator = (TextView)view.findViewById(R.id.resultIndicatorBytesTextView);
        bytesIndicator.setText("");
    }

    /**
     * InvBits and Bits both take labels from bitUnitsLong and clear the bytes label; Bytes does
     * the reverse. The exponent is truncated to an index, and an out-of-range exponent leaves an
     * empty label.
     */
    public void setResultUnitIndicatorVolume(double exponent, BitFactor bitFactor) {
        switch (bitFactor) {
            case InvBits:
            case Bits:
                String bitUnit = resourceHelper.getStringFromArrayResource(exponent, R.array.bitUnitsLong);
                resultUnitIndicatorBits.setText(bitUnit);
                resultUnitIndicatorBytes.setText("");
                break;
            case Bytes:
                String byteUnit = resourceHelper.getStringFromArrayResource(exponent, R.array.byteUnitsLong);
                resultUnitIndicatorBits.setText("");
                resultUnitIndicatorBytes.setText(byteUnit);
                break;
        }

    }

    /**
     * Same split as setResultUnitIndicatorVolume, but using the datarate bit and byte label
     * arrays.
     */
    public void setResultUnitIndicatorDatarate(double exponent, BitFactor bitFactor) {
        switch (bitFactor) {
            case InvBits:
            case Bits:
                String bitUnit = resourceHelper.getStringFromArrayResource(exponent, R.array.datarateBitUnitsLong);
                resultUnitIndicatorBits.setText(bitUnit);
                resultUnitIndicatorBytes.setText("");
                break;
            case Bytes:
                String byteUnit = resourceHelper.getStringFromArrayResource(exponent, R.array.datarateByteUnitsLong);
                resultUnitIndicatorBits.setText("");
                resultUnitIndicatorBytes.setText(byteUnit);
                break;
        }

    }

    /**
     * Builds an adapter over the chosen string array, using the simple dropdown layout for both
     * the closed spinner and its list. The default is applied by looking up the label at that
     * index and asking the adapter for its position, so with duplicate labels the first match is
     * selected, and a label that is not found gives position -1.
     */
    public void initializeDatarateSpinnerItems(Spinner datarateSpinner, BitFactor bitFactor, int defaultSelectedItemIndex) {
        int datarateArrayResourceId = 0;

        if (bitFactor == BitFactor.Bits) {
            datarateArrayResourceId = R.array.datarateBitUnitsLong;
        } else if (bitFactor == BitFactor.Bytes) {
            datarateArrayResourceId = R.array.datarateByteUnitsLong;
        }

        int layoutResourceId = android.R.layout.simple_spinner_dropdown_item;
        ArrayAdapter<CharSequence> datarateUnits = ArrayAdapter.createFromResource(
                view.getContext(),
                datarateArrayResourceId,
                layoutResourceId);

        datarateUnits.setDropDownViewResource(layoutResourceId);

        datarateSpinner.setAdapter(datarateUnits);

        // Only -1 is replaced by the default index 2; other negative values reach the lookup and
        // produce an empty label.
        if (defaultSelectedItemIndex == -1) {
            defaultSelectedItemIndex = 2;
        }

        String datarateUnit = resourceHelper.getStringFromArrayResource(defaultSelectedItemIndex, datarateArrayResourceId);
        int selectedPosition = datarateUnits.getPosition(datarateUnit);
        datarateSpinner.setSelection(selectedPosition);
    }

    public Spinner initializeDatarateSpinner(AdapterView.OnItemSelectedListener itemSelectedListener) {
        // The listener is attached before the items are set, so it is in place when the initial
        // selection is made.
        Spinner datarateSpinner = (Spinner)view.findViewById(R.id.datarateSpinner);

        datarateSpinner.setOnItemSelectedListener(itemSelectedListener);

        // Datarate spinners start with bit units and the third entry selected.
        BitFactor bitFactor = BitFactor.Bits;
        int selectedIndex = 2;
        initializeDatarateSpinnerItems(datarateSpinner, bitFactor, selectedIndex);

        return datarateSpinner;
    }

    public Spinner initializeVolumeSpinner(AdapterView.OnItemSelectedListener itemSelectedListener) {
        Spinner volumeSpinner = (Spinner)view.findViewById(R.id.volumeSpinner);

        volumeSpinner.setOnItemSelectedListener(itemSelectedListener);

        // Volume spinners start with byte units and the third entry selected.
        BitFactor bitFactor = BitFactor.Bytes;
        int selectedIndex = 2;
        initializeVolumeSpinnerItems(volumeSpinner, bitFactor, selectedIndex);
        return volumeSpinner;
    }

    public void initializeVolumeSpinnerItems(Spinner volumeSpinner, BitFactor bitFactor, int defaultSelectedItem) {
        // Any factor other than Bits, InvBits included, uses the byte unit labels.
        int volumeUnitArrayResourceId;
        if (bitFactor == BitFactor.Bits) {
            volumeUnitArrayResourceId = R.array.bitUnitsLong;
        } else {
            volumeUnitArrayResourceId = R.array.byteUnitsLong;
        }

        int layoutResourceId = android.R.layout.simple_spinner_dropdown_item;
        ArrayAdapter<CharSequence> volumeUnits = ArrayAdapter.createFromResource(
                view.getContext(),
                volumeUnitArrayResourceId,
                layoutResourceId);

        volumeUnits.setDropDownViewResource(layoutResourceId);
        volumeSpinner.setAdapter(volumeUnits);

        // Unlike the datarate spinner, any negative index falls back to 2.
        if (defaultSelectedItem < 0) {
            defaultSelectedItem = 2;
        }

        String volumeUnit = resourceHelper.getStringFromArrayResource(defaultSelectedItem, volumeUnitArrayResourceId);
        int selectedPosition = volumeUnits.getPosition(volumeUnit);
        volumeSpinner.setSelection(selectedPosition);
    }

    /**
     * Sums the four fields into seconds; for example 1 day, 2 hours, 3 minutes and 4 seconds give
     * 86400 + 7200 + 180 + 4 = 93784. Unparsable text counts as 0 and is left as typed.
     */
    public long getTotalSecondsFromUiControls(EditText daysValue, EditText hoursValue,
                                              EditText minutesValue, EditText secondsValue) {
        long totalSeconds = 0;

        try {


            int days = parseIntFromEditTextView(daysValue);
            int hours = parseIntFromEditTextView(hoursValue);
            int minutes = parseIntFromEditTextView(minutesValue);
            int seconds = parseIntFromEditTextView(secondsValue);


            // Each count is widened to long before multiplying, so even the int maximum of days,
            // about 1.86e14 seconds, does not overflow. A negative field adds nothing and its text
            // is reset to "0".
            if (days >= 0) {
                totalSeconds = ((long) days * SECONDS_PER_DAY);
            } else {
                daysValue.setText("0");
            }
            if (hours >= 0) {
                totalSeconds += ((long) hours * SECONDS_PER_HOUR);
            } else {
                hoursValue.setText("0");
            }

            if (minutes >= 0) {
                totalSeconds += ((long) minutes * SECONDS_PER_MINUTE);
            } else {
                minutesValue.setText("0");
            }

            if (seconds >= 0) {
                totalSeconds += seconds;
            } else {
                secondsValue.setText("0");
            }
        } catch (NumberFormatException e) {

        }
        return totalSeconds;
    }

    /**
     * Supplies the bits label view used by setResultUnitIndicatorVolume and
     * setResultUnitIndicatorDatarate.
     */
    public void setResultUnitIndicatorBits(TextView resultUnitIndicatorBits) {
        this.resultUnitIndicatorBits = resultUnitIndicatorBits;
    }

    /**
     * Supplies the bytes label view for the same two methods.
     */
    public void setResultUnitIndicatorBytes(TextView resultUnitIndicatorBytes) {
        this.resultUnitIndicatorBytes = resultUnitIndicatorBytes;
    }
}
