/*
 * Keeps one calculator screen in the container view; startup and both menu entries all swap
 * screens through showFragment.
 */
package com.gardaza.downloadcalculator.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.gardaza.downloadcalculator.R;

/**
 * Starts the app on the transfer-time screen; its options menu switches between that screen and
 * the transferred-volume screen.
 */
public class MainActivity extends FragmentActivity {
    /**
     * Menu item ids that onOptionsItemSelected matches on; the tests select the entries through
     * these same constants.
     */
    static final int MENU_TIME_CALCULATION = 1;
    static final int MENU_VOLUME_CALCULATION = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // After a recreation the fragment manager restores the screen that was shown.
        if (savedInstanceState == null) {
            showFragment(new TimeCalculationFragment());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, MENU_TIME_CALCULATION, Menu.NONE, R.string.timeCalculation);
        menu.add(Menu.NONE, MENU_VOLUME_CALCULATION, Menu.NONE, R.string.volumeCalculation);
        // The superclass call lets the attached fragments add their own menu items.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case MENU_TIME_CALCULATION:
                showFragment(new TimeCalculationFragment());
                return true;
            case MENU_VOLUME_CALCULATION:
                showFragment(new VolumeCalculationFragment());
                return true;
        }
        // Other ids, such as items a fragment added, go to the superclass, which offers them to
        // the fragments.
        return super.onOptionsItemSelected(item);
    }

    private void showFragment(Fragment fragment) {
        // Replace drops the fragment already in the container, and with no back stack entry Back
        // doesn't return to it; the commit runs later on the main thread.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }
}
