/*
 * Checks that the app starts the way Android would launch it, then leaves a record of the first
 * real screen. The launch intent from the package manager picks the launcher activity, and the
 * test asserts that it is WelcomeActivity. The main looper is driven until that splash starts
 * MainActivity and finishes itself. MainActivity is then built and made visible, and record draws
 * its decor view into target/start/screen.png. It also writes every visible, non-empty text on
 * that screen, in tree order, into screen.txt.
 */
package com.garvatec.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvatec.bluetooth.activity.MainActivity;
import com.garvatec.bluetooth.welcome.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

/**
 * The start, as Android does it: the manifest's launcher activity, then the screen it hands over
 * to. Also the README's start command: it leaves target/start/screen.png and screen.txt.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Test
    public void launcherShowsSplashThenMainActivity() throws Exception {
        // getLaunchIntentForPackage resolves the activity that the merged manifest marks as
        // launcher, and returns null if there is none; the next assertion catches that case.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertNotNull(launch);
        // asSubclass throws ClassCastException when the launcher class is not an Activity, so
        // buildActivity below only ever receives an activity type.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        assertEquals(WelcomeActivity.class, launcher);
        assertNotNull(splash.findViewById(R.id.iv_entry));

        // The splash waits one second on a real timer, then animates for two.
        for (int tries = 0; tries < 100 && shadowOf(splash).peekNextStartedActivity() == null; tries++) {
            // The sleep lets the splash's real timer fire, and idling the looper by three seconds
            // then runs its two-second animation to the end. After 100 tries, about ten seconds of
            // sleep, the lines below fail on the missing intent.
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        }

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // visible() attaches the decor view to a window so it is measured and laid out before
        // record draws it; otherwise its width and height could stay 0.
        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().visible().get();
        record(main.getWindow().getDecorView(), new File("target/start"));
    }

    /** Leaves a screenshot and the text of the screen. */
    static void record(View root, File dir) throws Exception {
        dir.mkdirs();
        // Bitmap.createBitmap rejects a width or height of 0, so an unmeasured view still yields a
        // 1×1 image instead of an exception.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(new File(dir, "screen.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        StringBuilder text = new StringBuilder();
        collectText(root, text);
        Files.write(new File(dir, "screen.txt").toPath(), text.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void collectText(View view, StringBuilder text) {
        // A view that is INVISIBLE or GONE is skipped together with all its children, so
        // screen.txt lists only text that can show.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and edit fields are TextView subclasses, so their labels are collected too; an
        // empty text adds no blank line.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectText(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
