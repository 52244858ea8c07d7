/*
 * Computes how long a transfer takes from a volume and a data rate the user enters, and shows it
 * as days and hh:mm:ss. Every input change (either edit text, either spinner, the two bit/byte
 * toggles, the percentage seekbar) ends in getResultingSeconds. That method builds two
 * CalculatorItem values from the text fields and spinner positions and passes them to
 * Calculator.calculateTransferTime. updateResultTextView then truncates and formats the seconds.
 * The toggles and seekbar keep shared state in volumeFactor, datarateFactor and percentage, which
 * every recalculation reads. onCreateView must wire the views through initializeActivityComponents
 * before any listener fires, and the options menu shows or hides the percentage row.
 */
package com.gardaza.downloadcalculator.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.gardaza.downloadcalculator.R;
import com.gardaza.downloadcalculator.controller.Calculator;
import com.gardaza.downloadcalculator.data.CalculatorItem;
import com.gardaza.downloadcalculator.data.Enums;
import com.gardaza.downloadcalculator.data.ResourceHelper;
import com.gardaza.downloadcalculator.data.UiHelper;

import java.util.Locale;

public class TimeCalculationFragment extends Fragment {
    private EditText volumeEditText;
    private Spinner volumeSpinner;
    private ToggleButton volumeToggle;


    private ToggleButton bandwidthToggle;
    private Spinner datarateSpinner;
    private EditText bandwidthEditText;
    private SeekBar percentageSeekbar;
    private TextView percentageResult;
    /**
     * Seekbar progress used as a percent that reduces the volume; setPercentageVisibility sets it
     * to 0 while the percentage row is hidden and back to the seekbar progress when it is shown.
     */
    private double percentage;
    private Button selectBandwidthButton;

    private ResourceHelper resourceHelper;
    private UiHelper uiHelper;

    private TextView resultTextView;
    private ToggleButton resultUnitToggleButton;
    private TextView resultUnitIndicatorBits;
    private TextView resultUnitIndicatorBytes;

    private LinearLayout resultExtrasLinearLayout;

    private Calculator calculator = new Calculator();

    /**
     * These starting factors stay in use until a toggle changes them.
     */
    private Enums.BitFactor datarateFactor = Enums.BitFactor.Bits;
    private Enums.BitFactor volumeFactor = Enums.BitFactor.Bytes;


    /**
     * Checked means bytes. The spinner items are rebuilt for the new unit but keep the selected
     * position, so the exponent taken from that position does not change; only the factor does.
     */
    private CompoundButton.OnCheckedChangeListener volumeToggleOnCheckedChangedListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                volumeFactor = Enums.BitFactor.Bytes;
            } else {
                volumeFactor = Enums.BitFactor.Bits;
            }
            int selectedIndex = volumeSpinner.getSelectedItemPosition();
            uiHelper.initializeVolumeSpinnerItems(volumeSpinner, volumeFactor, selectedIndex);
            calculateRunnable();
        }
    };

    private CompoundButton.OnCheckedChangeListener datarateToggleOnCheckedChangedListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                datarateFactor = Enums.BitFactor.Bytes;
            } else {
                datarateFactor = Enums.BitFactor.Bits;
            }

            int selectedIndex = datarateSpinner.getSelectedItemPosition();
            uiHelper.initializeDatarateSpinnerItems(datarateSpinner, datarateFactor, selectedIndex);
            calculateRunnable();
        }
    };

    /**
     * Both spinners share this listener, and the position argument is ignored because
     * getResultingSeconds reads each spinner's position itself.
     */
    private AdapterView.OnItemSelectedListener spinnerSelectedItemListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
            calculate();
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {

        }
    };

    private SeekBar.OnSeekBarChangeListener percentageSeekbarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // The raw progress is stored; for example, progress 25 makes getResultingSeconds
            // multiply the volume by 0.75.
            percentage = progress;

            String percentageText = progress + "%";
            percentageResult.setText(percentageText);

            calculateRunnable();
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };

    /**
     * Both edit texts share this watcher, and it recalculates directly on the calling thread
     * instead of going through calculateRunnable.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            double secondsResult = getResultingSeconds();
            updateResultTextView(secondsResult);
        }
    };

    private void calculate() {
        double secondsResult = getResultingSeconds();
        updateResultTextView(secondsResult);
    }

    /**
     * Posts the recalculation through the host activity; Activity.runOnUiThread runs it at once
     * when already on the UI thread. getActivity() supplies that activity, so the fragment must be
     * attached.
     */
    private void calculateRunnable() {
        Runnable calc = new Runnable() {
            @Override
            public void run() {
                calculate();
            }
        };
        getActivity().runOnUiThread(calc);
    }

    private double getResultingSeconds() {
        double bandWidth = parseDoubleFromEditText(bandwidthEditText);
        // The spinner position is passed as the exponent, so the order of the spinner items
        // defines the unit scale; the first item gives exponent 0.
        double datarateExpo = datarateSpinner.getSelectedItemPosition();
        CalculatorItem datarate = new CalculatorItem(bandWidth, datarateExpo, datarateFactor);

        double volume = parseDoubleFromEditText(volumeEditText);
        // The percentage shrinks the volume, not the rate: a volume of 100 with percentage 20
        // becomes 80, which shortens the computed time.
        if (percentage > 0) {
            volume *= (1.0 - (percentage / 100.0));
        }
        double expo = volumeSpinner.getSelectedItemPosition();

        CalculatorItem volumeItem = new CalculatorItem(volume, expo, volumeFactor);

        return calculator.calculateTransferTime(datarate, volumeItem);
    }

    /**
     * An empty or non-numeric field makes Double.parseDouble throw NumberFormatException, so the
     * field counts as 0 and the result is still computed.
     */
    private double parseDoubleFromEditText(EditText editText) {
        double result = 0;
        try {
            Editable valueEditable = editText.getText();
            result = Double.parseDouble(valueEditable.toString());
        } catch (NumberFormatException exception) {
            //Unparsable input is treated as zero.
        }
        return result;
    }

    /**
     * Flips the checked state of the percentage menu item and shows or hides the row to match,
     * then defers to the superclass for the return value.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.menu_switch_percentage:
                boolean checked = item.isChecked();
                setPercentageVisibility(!checked);
                item.setChecked(!checked);
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Setting the height to 0 as well as INVISIBLE stops the hidden row from keeping its space.
     * The row is looked up through the activity, so it must already be in the activity's view
     * hierarchy.
     */
    private void setPercentageVisibility(boolean visible) {
        LinearLayout percentageLayout = (LinearLayout) getActivity().findViewById(R.id.percentageLayout);
        if (visible) {
            percentageLayout.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams params = percentageLayout.getLayoutParams();
            params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            percentageLayout.setLayoutParams(params);

            percentage = percentageSeekbar.getProgress();
        } else {
            percentageLayout.setVisibility(View.INVISIBLE);
            ViewGroup.LayoutParams params = percentageLayout.getLayoutParams();
            params.height = 0;
            percentageLayout.setLayoutParams(params);

            percentage = 0;
        }
        calculateRunnable();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_settings, menu);
        // Each time the menu is created the percentage row starts hidden, so percentage is 0 until
        // the user turns it on.
        setPercentageVisibility(false);
    }

    private void updateResultTextView(double secondsTotal) {
        // The cast drops fractional seconds, so 59.9 becomes 59. A double too large for long,
        // positive infinity included, becomes Long.MAX_VALUE, which getFormattedTime shows as the
        // maxDays string; NaN becomes 0.
        String timeText = getFormattedTime((long) secondsTotal);
        resultTextView.setText(timeText);
    }

    /**
     * With day, hour and minute constants of 86400, 3600 and 60, an input of 90061 gives days 1,
     * hours 25 wrapped to 1, minutes 61/60 = 1 and seconds 1, producing "1 days 01:01:01". Below
     * one day the days part is left out, e.g. "00:00:59".
     */
    String getFormattedTime(long secondsTotal) {
        String timeText;
        if (secondsTotal == Long.MAX_VALUE) {
            timeText = getString(R.string.maxDays);
        } else {

            int days = 0;
            if (secondsTotal >= UiHelper.SECONDS_PER_DAY) {
                // The division goes through double and is cast to int, and a result above
                // Integer.MAX_VALUE saturates to that value, which the next check turns into the
                // maxDays text.
                days = (int) (secondsTotal / (double) UiHelper.SECONDS_PER_DAY);
            }
            if (days == Integer.MAX_VALUE) {
                timeText = getString(R.string.maxDays);
            } else {
                long hours = secondsTotal / UiHelper.SECONDS_PER_HOUR;
                if (hours == Long.MAX_VALUE) {
                    timeText = getString(R.string.maxDays);
                } else {
                    // Whole days are shown separately, so hours keep only the remainder within the
                    // day.
                    if (hours >= 24) {
                        hours = hours % 24;
                    }
                    // The remainder is below one hour, so it fits an int before being divided into
                    // whole minutes.
                    int minutes = (int) (secondsTotal % UiHelper.SECONDS_PER_HOUR) / UiHelper.SECONDS_PER_MINUTE;
                    int seconds = (int) (secondsTotal % UiHelper.SECONDS_PER_MINUTE);

                    if (days > 0) {
                        // Locale.ENGLISH keeps the digits and format the same whatever the device
                        // locale; the word "days" is used even for one day.
                        timeText = String.format(Locale.ENGLISH, "%d days %02d:%02d:%02d", days, hours, minutes, seconds);
                    } else {
                        timeText = String.format(Locale.ENGLISH, "%02d:%02d:%02d", hours, minutes, seconds);
                    }
                }
            }
        }
        return timeText;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_timecalculator_fragment, container, false);
        initializeActivityComponents(view);
        return view;
    }

    private void initializeActivityComponents(View view) {
        resourceHelper = new ResourceHelper(getResources());
        uiHelper = new UiHelper(resourceHelper, view);

        // Without this call the fragment's onCreateOptionsMenu and onOptionsItemSelected would not
        // be called.
        setHasOptionsMenu(true);

        // init result text view
        resultTextView = (TextView) view.findViewById(R.id.resultTextView);
        Typeface resultViewFont = resourceHelper.getResultViewFont();
        LinearLayout.LayoutParams resultTextLayout = (LinearLayout.LayoutParams) resultTextView.getLayoutParams();
        // With weight 10 here and weight 0 on the unit toggle, the result text takes the spare
        // width of the row.
        resultTextLayout.weight = 10.0f;
        resultTextLayout.width = getResources().getDimensionPixelSize(R.dimen.null_dp);
        resultTextView.setLayoutParams(resultTextLayout);
        resultTextView.setTypeface(resultViewFont);

        // init the byte/bit indicator in the center
        resultUnitToggleButton = (ToggleButton) view.findViewById(R.id.resultUnitToggleButton);
        // The unit toggle is made visible but given weight 0, so it takes no spare width in the
        // row.
        resultUnitToggleButton.setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams resultUnitToggleButtonLayout = (LinearLayout.LayoutParams) resultUnitToggleButton.getLayoutParams();
        resultUnitToggleButtonLayout.weight = 0.0f;
        resultUnitToggleButtonLayout.width = getResources().getDimensionPixelSize(R.dimen.null_dp);
        resultUnitToggleButton.setLayoutParams(resultUnitToggleButtonLayout);
        uiHelper.initializeResultUnitIndicatorTimeCalculation(resultUnitIndicatorBits, resultUnitIndicatorBytes);

        // init volume edittext and spinner
        volumeEditText = (EditText) view.findViewById(R.id.volumeEditText);
        volumeEditText.addTextChangedListener(textWatcher);
        // UiHelper finds the spinner in the view it was built with and attaches the shared
        // listener.
        volumeSpinner = uiHelper.initializeVolumeSpinner(spinnerSelectedItemListener);

        // init datarate and volume unit toggles
        bandwidthToggle = (ToggleButton) view.findViewById(R.id.datarateUnitToggle);
        bandwidthToggle.setOnCheckedChangeListener(datarateToggleOnCheckedChangedListener);
        volumeToggle = (ToggleButton) view.findViewById(R.id.volumeUnitToggle);
        volumeToggle.setOnCheckedChangeListener(volumeToggleOnCheckedChangedListener);

        // init bandwidth spinner
        datarateSpinner = uiHelper.initializeDatarateSpinner(spinnerSelectedItemListener);

        // init bandwidth edittext
        bandwidthEditText = (EditText) view.findViewById(R.id.datarateEditText);
        bandwidthEditText.addTextChangedListener(textWatcher);

        percentageResult = (TextView) view.findViewById(R.id.percentageResultTextView);
        percentageSeekbar = (SeekBar) view.findViewById(R.id.percentageSeekbar);
        // The seekbar listener updates both the label and percentage, but percentage is reset to 0
        // whenever the row is hidden.
        percentageSeekbar.setOnSeekBarChangeListener(percentageSeekbarChangeListener);
    }
}
