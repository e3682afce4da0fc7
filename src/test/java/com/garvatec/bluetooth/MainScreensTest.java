/*
 * Covers the app's top screens under Robolectric: the language picker saving a choice and
 * restarting MainActivity in it, and MainActivity's menu opening the device screens. Each step
 * builds the next activity from the intent the one before it started. upButton is shared with the
 * device screen tests to find the toolbar's back arrow.
 */
package com.garvatec.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.widget.ImageButton;
import android.widget.ListView;

import com.garvatec.bluetooth.activity.DeviceActivity;
import com.garvatec.bluetooth.activity.DeviceChooseActivity;
import com.garvatec.bluetooth.activity.LanguageActivity;
import com.garvatec.bluetooth.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import java.util.Locale;

/**
 * Runs with no BluetoothLink shadow and no paired device, unlike the device screen tests.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreensTest {

    @Test
    public void pickedLanguageIsSavedAndMainActivityRestartsInIt() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_language));
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(LanguageActivity.class.getName(), open.getComponent().getClassName());

        LanguageActivity language = Robolectric.buildActivity(LanguageActivity.class, open).setup().get();
        ListView list = language.findViewById(R.id.language_list);
        // The picker lists 20 languages, and position 5 is the one saved as "de".
        assertEquals(20, list.getAdapter().getCount());
        shadowOf(list).performItemClick(5); // Deutsch
        shadowOf(Looper.getMainLooper()).idle();

        // The choice is stored in the "language" preferences file under the key "language".
        assertEquals("de", RuntimeEnvironment.getApplication()
                .getSharedPreferences("language", Context.MODE_PRIVATE).getString("language", null));
        assertTrue(language.isFinishing());
        Intent restart = shadowOf(language).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        // The flags must match exactly; together they clear the task, so the restarted
        // MainActivity is the only activity left in it.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.getFlags());

        MainActivity restarted = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        // Only "de" is stored, yet the restarted activity's first locale is Locale.GERMANY, with
        // country DE.
        assertEquals(Locale.GERMANY, restarted.getResources().getConfiguration().getLocales().get(0));

        // A LanguageActivity started without an intent still shows a back arrow, and that arrow
        // finishes it.
        LanguageActivity again = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        upButton(again).performClick();
        assertTrue(again.isFinishing());
    }

    @Test
    public void deviceActivityOpensFromMainWithItsToolbar() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_device));
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(DeviceActivity.class.getName(), open.getComponent().getClassName());

        DeviceActivity device = Robolectric.buildActivity(DeviceActivity.class, open).setup().get();
        // A title set on the support action bar shows on R.id.toolbar, which shows that this
        // toolbar serves as the action bar.
        device.getSupportActionBar().setTitle("Devices");
        assertEquals("Devices", ((Toolbar) device.findViewById(R.id.toolbar)).getTitle());
        // Neither MainActivity nor DeviceActivity shows a back arrow.
        assertNull(upButton(main));
        assertNull(upButton(device));

        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_device_choose));
        DeviceChooseActivity choose = Robolectric.buildActivity(DeviceChooseActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        upButton(choose).performClick();
        assertTrue(choose.isFinishing());
    }

    /** The toolbar's back arrow, or null where it shows none. */
    public static ImageButton upButton(Activity activity) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // Only the toolbar's direct children are scanned, and the first ImageButton among them is
        // taken as the arrow.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                return (ImageButton) toolbar.getChildAt(i);
            }
        }
        return null;
    }
}
