/*
 * Computes the data volume moved at an entered rate over an entered duration and shows it with a
 * unit indicator. Text changes in the four duration fields and the rate field, rate spinner
 * selections and the two unit toggles all lead to getResultingBytes. That method parses the rate,
 * takes the spinner selection as exponent, totals the duration through UiHelper, and calls
 * Calculator.calculateTransferedVolume with the chosen result unit. updateResultTextView formats
 * the returned item to at most two decimals and has UiHelper mark the unit from its exponent. The
 * toggles set datarateBitFactor and resultBitFactor, which every recalculation reads, and
 * initializeGuiComponents must run in onCreateView before any listener fires.
 */
package com.gardaza.downloadcalculator.activity;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.gardaza.downloadcalculator.R;
import com.gardaza.downloadcalculator.controller.Calculator;
import com.gardaza.downloadcalculator.data.CalculatorItem;
import com.gardaza.downloadcalculator.data.Enums;
import com.gardaza.downloadcalculator.data.ResourceHelper;
import com.gardaza.downloadcalculator.data.UiHelper;

import java.text.DecimalFormat;

public class VolumeCalculationFragment extends Fragment {
    public static final int SECONDS_PER_DAY = 86400;
    public static final int SECONDS_PER_HOUR = 3600;
    public static final int SECONDS_PER_MINUTE = 60;

    private EditText daysValue;
    private EditText hoursValue;
    private EditText minutesValue;
    private EditText secondsValue;
    private EditText datarateEditText;

    private Spinner datarateSpinner;

    private ResourceHelper resourceHelper;
    private UiHelper uiHelper;

    private TextView resultTextView;

    private TextView resultUnitIndicatorBitsTextView;
    private TextView resultUnitIndicatorBytesTextView;

    private ToggleButton datarateUnitToggle;
    private ToggleButton resultUnitToggle;

    private Calculator calculator = new Calculator();

    private Enums.BitFactor datarateBitFactor = Enums.BitFactor.Bits;
    /**
     * Starts in bytes to match the result toggle, which is set checked before its listener is
     * attached.
     */
    private Enums.BitFactor resultBitFactor = Enums.BitFactor.Bytes;

    /**
     * Checked means a byte rate. The spinner items are rebuilt for the new unit with the same
     * selected position, so the exponent is kept.
     */
    private CompoundButton.OnCheckedChangeListener datarateUnitToggleChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            if (isChecked) {
                datarateBitFactor = Enums.BitFactor.Bytes;
            } else {
                datarateBitFactor = Enums.BitFactor.Bits;
            }

            int selectedIndex = datarateSpinner.getSelectedItemPosition();
            uiHelper.initializeDatarateSpinnerItems(datarateSpinner, datarateBitFactor, selectedIndex);
            calculateRunnable();
        }
    };

    /**
     * Unchecked selects InvBits rather than Bits, unlike the rate toggle. The spinner is not
     * rebuilt here because this factor only goes to the calculator and the unit indicator.
     */
    private CompoundButton.OnCheckedChangeListener resultUnitToggleChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            if (isChecked) {
                resultBitFactor = Enums.BitFactor.Bytes;
            } else {
                resultBitFactor = Enums.BitFactor.InvBits;
            }
            calculateRunnable();
        }
    };

    private AdapterView.OnItemSelectedListener spinnerSelectedItemListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
            // A null result from unparsable input reaches updateResultTextView, which ignores it
            // and leaves the previous text.
            CalculatorItem volume = getResultingBytes();
            updateResultTextView(volume);
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {

        }
    };

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            calculate();
        }
    };

    /**
     * A null volume means the input could not be parsed, so the last shown result stays on screen.
     */
    private void calculate() {
        CalculatorItem volume = getResultingBytes();
        if (volume != null) {
            updateResultTextView(volume);
        }
    }

    private void calculateRunnable() {
        Runnable calc = new Runnable() {
            @Override
            public void run() {
                calculate();
            }
        };
        getActivity().runOnUiThread(calc);
    }

    private void updateResultTextView(CalculatorItem volume) {
        if (volume != null) {
            // DecimalFormat "#.##" rounds to at most two decimals with half-even rounding and
            // drops trailing zeros: 1.555 shows as "1.56", 2.0 as "2". The separator follows the
            // default locale.
            double resultVolume = volume.getTransformedValue();
            DecimalFormat df = new DecimalFormat("#.##");
            String resultText = df.format(resultVolume);
            double exponent = volume.getExponent();
            uiHelper.setResultUnitIndicatorVolume(exponent, resultBitFactor);
            resultTextView.setText(resultText);
        }
    }

    private CalculatorItem getResultingBytes() {
        CalculatorItem result = null;
        try {
            // Any NumberFormatException inside this block, such as from an empty rate field,
            // leaves result null.
            Editable valueEditable = datarateEditText.getText();
            double value = Double.parseDouble(valueEditable.toString());
            // The exponent comes from the selected item id, not the position; with an adapter
            // whose ids equal positions, the first unit gives exponent 0.
            double expo = datarateSpinner.getSelectedItemId();
            CalculatorItem rateItem = new CalculatorItem(value, expo, datarateBitFactor);

            long totalSeconds = uiHelper.getTotalSecondsFromUiControls(daysValue, hoursValue, minutesValue, secondsValue);

            // The duration is passed as an item with exponent 0 and the Bytes factor, and the
            // result unit is passed separately to the calculator.
            CalculatorItem time = new CalculatorItem(totalSeconds, 0, Enums.BitFactor.Bytes);
            result = calculator.calculateTransferedVolume(rateItem, time, resultBitFactor);
        } catch (NumberFormatException exception) {
            //Unparsable input yields no result.
        }
        return result;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_volume_calculation_fragment, container, false);
        initializeGuiComponents(view);
        return view;
    }

    private void initializeGuiComponents(View view) {
        resourceHelper = new ResourceHelper(getResources());
        uiHelper = new UiHelper(resourceHelper, view);

        // init time calculator components
        daysValue = (EditText) view.findViewById(R.id.daysEditText);
        daysValue.addTextChangedListener(textWatcher);
        hoursValue = (EditText) view.findViewById(R.id.hoursEditText);
        hoursValue.addTextChangedListener(textWatcher);
        minutesValue = (EditText) view.findViewById(R.id.minutesEditText);
        minutesValue.addTextChangedListener(textWatcher);
        secondsValue = (EditText) view.findViewById(R.id.secondsEditText);
        secondsValue.addTextChangedListener(textWatcher);

        datarateEditText = (EditText) view.findViewById(R.id.datarateEditText);
        datarateEditText.addTextChangedListener(textWatcher);

        datarateUnitToggle = (ToggleButton) view.findViewById(R.id.datarateUnitToggle);
        datarateUnitToggle.setOnCheckedChangeListener(datarateUnitToggleChangeListener);
        resultUnitToggle = (ToggleButton) view.findViewById(R.id.resultUnitToggleButton);
        // Checking before attaching the listener keeps this initial state from firing a
        // recalculation.
        resultUnitToggle.setChecked(true); // checked means the result is shown in bytes
        resultUnitToggle.setOnCheckedChangeListener(resultUnitToggleChangeListener);

        datarateSpinner = uiHelper.initializeDatarateSpinner(spinnerSelectedItemListener);

        // init result text view
        resultTextView = (TextView) view.findViewById(R.id.resultTextView);
        Typeface resultViewFont = resourceHelper.getResultViewFont();
        resultTextView.setTypeface(resultViewFont);

        resultUnitIndicatorBitsTextView = (TextView) view.findViewById(R.id.resultIndicatorBitsTextView);
        // Both indicators start empty and are handed to UiHelper, which later sets them from the
        // result exponent.
        resultUnitIndicatorBitsTextView.setText("");
        resultUnitIndicatorBitsTextView.setTypeface(resultViewFont);
        uiHelper.setResultUnitIndicatorBits(resultUnitIndicatorBitsTextView);

        resultUnitIndicatorBytesTextView = (TextView) view.findViewById(R.id.resultIndicatorBytesTextView);
        resultUnitIndicatorBytesTextView.setText("");
        resultUnitIndicatorBytesTextView.setTypeface(resultViewFont);
        uiHelper.setResultUnitIndicatorBytes(resultUnitIndicatorBytesTextView);

        // Hide keyboard (when a view has focus) and give the days text view focus
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // hideSoftInputFromWindow needs a window token, which only exists when some view has
        // focus; with no focus there is no keyboard to hide.
        if (getActivity().getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        // Give days view focus
        if (daysValue.isFocusable()) {
            daysValue.requestFocus();
        }
    }
}
