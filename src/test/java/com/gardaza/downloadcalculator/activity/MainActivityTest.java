/*
 * Drives MainActivity under Robolectric the way a user would, then checks the text the screens
 * show. Each helper performs one action and then idles the main looper, so queued fragment commits
 * and listener work finish before the next read. The tests find views by id in whichever screen
 * sits in the container, so they depend on that screen's layout and menu.
 */
package com.gardaza.downloadcalculator.activity;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.gardaza.downloadcalculator.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The jobs as a user does them: MainActivity started by the host, screens reached through the
 * options menu, values typed into the fields.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;

    @Before
    public void start() {
        // setup runs the activity through create, start and resume, so the first fragment and the
        // options menu exist before each test.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void clickMenu(int id) {
        // Goes through the menu as Robolectric built it, so items a fragment added, such as the
        // percentage switch, are reachable too.
        shadowOf(activity).getOptionsMenu().performIdentifierAction(id, 0);
        idle();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
        idle();
    }

    private void select(int spinnerId, int position) {
        ((Spinner) activity.findViewById(spinnerId)).setSelection(position);
        idle();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private Object shownScreen() {
        // Whatever fragment the last replace put in the container.
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @Test
    public void opensTimeScreenAndMenuSwitchesScreens() {
        assertTrue(activity.getActionBar().isShowing());
        assertTrue(shownScreen() instanceof TimeCalculationFragment);

        clickMenu(MainActivity.MENU_VOLUME_CALCULATION);
        assertTrue(shownScreen() instanceof VolumeCalculationFragment);
        // A fresh volume screen shows no result until its fields are filled.
        assertEquals("", text(R.id.resultTextView));

        clickMenu(MainActivity.MENU_TIME_CALCULATION);
        assertTrue(shownScreen() instanceof TimeCalculationFragment);
    }

    @Test
    public void transferTimeFollowsFieldsSpinnersAndToggles() {
        type(R.id.volumeEditText, "1024");
        type(R.id.datarateEditText, "8");
        // 1024 and 8 give 1024 seconds, shown as 00:17:04.
        assertEquals("00:17:04", text(R.id.resultTextView));

        type(R.id.volumeEditText, "1");
        // Volume 1 at spinner position 3 is expected to yield the same 1024 s, so that position
        // must stand for 1024 times the unit used before.
        select(R.id.volumeSpinner, 3);
        assertEquals("00:17:04", text(R.id.resultTextView));

        // Each toggle divides the time by 8: 1024 s becomes 128 s (00:02:08), then 16 s.
        click(R.id.datarateUnitToggle);
        assertEquals("00:02:08", text(R.id.resultTextView));
        click(R.id.volumeUnitToggle);
        assertEquals("00:00:16", text(R.id.resultTextView));

        type(R.id.volumeEditText, "100000");
        // 16 s × 100000 is 1,600,000 s: 18 days (1,555,200 s) plus 44,800 s, which is 12:26:40.
        assertEquals("18 days 12:26:40", text(R.id.resultTextView));

        type(R.id.datarateEditText, "");
        // With no data rate there is no finite time, and the result shows the maxDays string
        // instead.
        assertEquals(activity.getString(R.string.maxDays), text(R.id.resultTextView));
    }

    @Test
    public void percentagePanelLeavesOutPartOfTheVolume() {
        View panel = activity.findViewById(R.id.percentageLayout);
        // The percentage panel starts hidden, so the whole volume counts.
        assertEquals(View.INVISIBLE, panel.getVisibility());
        type(R.id.volumeEditText, "1024");
        type(R.id.datarateEditText, "8");

        clickMenu(R.id.menu_switch_percentage);
        assertEquals(View.VISIBLE, panel.getVisibility());
        ((SeekBar) activity.findViewById(R.id.percentageSeekbar)).setProgress(50);
        idle();
        assertEquals("50%", text(R.id.percentageResultTextView));
        // At 50 percent only half the volume counts, so 1024 s becomes 512 s, 00:08:32.
        assertEquals("00:08:32", text(R.id.resultTextView));

        clickMenu(R.id.menu_switch_percentage);
        assertEquals(View.INVISIBLE, panel.getVisibility());
        // Hidden again, the panel collapses to zero height and the full 1024 s returns.
        assertEquals(0, panel.getLayoutParams().height);
        assertEquals("00:17:04", text(R.id.resultTextView));
    }

    @Test
    public void transferredVolumeInBytesOrBits() {
        clickMenu(MainActivity.MENU_VOLUME_CALCULATION);
        type(R.id.datarateEditText, "8");
        type(R.id.minutesEditText, "17");
        type(R.id.secondsEditText, "4");
        // Rate 8 for 17 min 4 s, that is 1024 s, runs the first time test backwards and gives 1 in
        // the Gigabyte unit.
        assertEquals("1", text(R.id.resultTextView));
        assertEquals("Gigabyte", text(R.id.resultIndicatorBytesTextView));

        click(R.id.resultUnitToggleButton);
        // In bits the same amount reads as 8 Gigabit, and the byte label is cleared so only one
        // unit label shows.
        assertEquals("8", text(R.id.resultTextView));
        assertEquals("Gigabit", text(R.id.resultIndicatorBitsTextView));
        assertEquals("", text(R.id.resultIndicatorBytesTextView));

        type(R.id.hoursEditText, "-1");
        // A negative hours entry is reset to 0 in the field itself, so the total stays 1024 s and
        // the result is unchanged.
        assertEquals("0", text(R.id.hoursEditText));
        assertEquals("8", text(R.id.resultTextView));

        type(R.id.datarateEditText, "");
        // Clearing the data rate leaves the last result on screen rather than blanking it.
        assertEquals("8", text(R.id.resultTextView));
    }
}
