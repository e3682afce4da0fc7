package com.garvatec.bluetooth.rd;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.garvatec.bluetooth.R;
import com.garvatec.bluetooth.activity.RDSeriesActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.net.InetAddress;
import java.time.Duration;
import java.util.concurrent.Callable;

import rdsupply.RdSupply;

/** The RD screen as the app starts it, with the supply stand-in joined to its port 8080. */
final class RdHarness implements AutoCloseable {
    final RdSupply supply;
    final ActivityController<RDSeriesActivity> controller;
    final RDSeriesActivity activity;

    RdHarness(int model) {
        supply = new RdSupply(model);
        controller = Robolectric.buildActivity(RDSeriesActivity.class).setup();
        activity = controller.get();
        supply.join(InetAddress.getLoopbackAddress());
    }

    /** Taps the toolbar's connect item until the screen has identified the supply. */
    RdHarness connect() throws Exception {
        await(new Callable<Boolean>() {
            public Boolean call() {
                return supply.connected();
            }
        });
        for (int attempt = 0; attempt < 3 && !connected(); attempt++) {
            menu(R.id.action_connect_adress);
            until(new Callable<Boolean>() {
                public Boolean call() {
                    return connected();
                }
            }, 2000);
        }
        assertTrue("supply identified", connected());
        return this;
    }

    boolean connected() {
        return activity.getString(R.string.connected).contentEquals(menuTitle());
    }

    CharSequence menuTitle() {
        return toolbar().getMenu().findItem(R.id.action_connect_adress).getTitle();
    }

    /** Taps an item of the toolbar's menu. */
    void menu(int id) {
        toolbar().getMenu().performIdentifierAction(id, 0);
        idle();
    }

    private Toolbar toolbar() {
        return (Toolbar) activity.findViewById(R.id.toolbar);
    }

    String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    View view(int id) {
        return activity.findViewById(id);
    }

    /** The resource a view's image, or else its background, was made from. */
    int art(int id) {
        View v = view(id);
        android.graphics.drawable.Drawable d = v instanceof android.widget.ImageView && !(v instanceof android.widget.ImageButton)
                ? ((android.widget.ImageView) v).getDrawable() : v.getBackground();
        return shadowOf(d).getCreatedFromResId();
    }

    /** A finger put down on the view. */
    void press(int id) {
        View v = view(id);
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, v.getWidth() / 2f, v.getHeight() / 2f, 0));
        idle();
    }

    /** Touches the knob where its state sits (state 0 at the top, clockwise). */
    void turnKnob(int state) {
        View knob = view(R.id.knob1);
        double angle = Math.toRadians(36.0 * state);
        float r = knob.getWidth() / 3f + 10;
        float x = knob.getWidth() / 2f + (float) Math.sin(angle) * r, y = knob.getHeight() / 2f - (float) Math.cos(angle) * r;
        knob.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the screen's clock on (its 500 ms poll) until the condition holds; fails after 5 s. */
    static void await(Callable<Boolean> condition) throws Exception {
        assertTrue("condition not reached", until(condition, 5000));
    }

    static boolean until(Callable<Boolean> condition, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.call()) {
                return true;
            }
            Thread.sleep(5);
        }
        return false;
    }

    /** Waits until the screen shows the text in the view. */
    void awaitText(final int id, final String text) throws Exception {
        await(new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(text(id));
            }
        });
    }

    @Override
    public void close() {
        supply.close();
        if (!activity.isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }
}
