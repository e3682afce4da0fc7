/*
 * Drives RDSeriesActivity against simulated RD power supplies on the loopback address through
 * RdHarness. Each test sets the supply's registers, connects through the toolbar menu, and waits
 * for the screen's periodic poll to bring in the values. It then asserts on readout texts, status
 * images, ring percentages, chart series or the registers the screen writes back. Every harness is
 * opened in try-with-resources, so its supply is closed and its activity destroyed even when an
 * assertion fails. The first test instead covers provisioning through EsptouchActivity and opening
 * the RD screen from it.
 */
package com.garvatec.bluetooth.rd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.garvatec.bluetooth.R;
import com.garvatec.bluetooth.activity.RDSeriesActivity;
import com.garvatec.bluetooth.esptouch.EsptouchActivity;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.timqi.sectorprogressview.ColorfulRingProgressView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;

import rdsupply.RdSupply;

/** RD series over Wi-Fi: reaching the screen, connecting, readout, chart, output, knob. */
@RunWith(RobolectricTestRunner.class)
public class RdSeriesLiveTest {

    @Test
    public void esptouchHandsTheNetworkToTheModuleAndOpensTheScreen() throws Exception {
        // Nested finally blocks close the supply even when building either activity fails; the
        // inner one destroys the RD screen first.
        RdSupply supply = new RdSupply(60062);
        try {
            // The supply must already listen before confirm is clicked, or the network name and
            // password the activity sends would not be received.
            supply.listenForProvisioning();
            final EsptouchActivity esp = Robolectric.buildActivity(EsptouchActivity.class).setup().get();
            ((EditText) esp.findViewById(R.id.esp_ssid)).setText("lab");
            ((EditText) esp.findViewById(R.id.esp_password)).setText("secret");
            esp.findViewById(R.id.esp_confirm).performClick();
            // The activity finishes once it has handed over the network, so its next started
            // intent can only be read after this wait.
            RdHarness.await(new Callable<Boolean>() {
                public Boolean call() {
                    return esp.isFinishing();
                }
            });
            Intent next = shadowOf(esp).getNextStartedActivity();
            assertEquals(RDSeriesActivity.class.getName(), next.getComponent().getClassName());
            assertEquals("lab", supply.ssid());
            assertEquals("secret", supply.password());
            // The RD screen is built from the exact intent EsptouchActivity started, so it starts
            // with the extras that intent carries.
            ActivityController<RDSeriesActivity> rd = Robolectric.buildActivity(RDSeriesActivity.class, next).setup();
            try {
                final RdSupply joined = supply;
                RdHarness.await(new Callable<Boolean>() {
                    public Boolean call() {
                        return joined.connected();
                    }
                });
            } finally {
                rd.pause().stop().destroy();
            }
        } finally {
            supply.close();
        }
    }

    @Test
    public void connectsAndDisconnectsFromTheMenuAndStopsWhenTheSupplyFallsSilent() throws Exception {
        // connect() returns only once the menu title reads connected, so the model text is already
        // filled.
        try (final RdHarness rd = new RdHarness(60062).connect()) {
            assertEquals("RD6006", rd.text(R.id.ProductModel));
            assertEquals(View.GONE, rd.view(R.id.button_rangeselection).getVisibility());
            final LineChart chart = (LineChart) rd.view(R.id.lineChart);
            // At least three samples must be on the chart before anything changes, so the later
            // check that a new session starts again from sample 1 compares against a running
            // count.
            RdHarness.await(new Callable<Boolean>() {
                public Boolean call() {
                    return recorded(chart) >= 3;
                }
            });
            // Register 18 is the one the output key toggles (see buttonKeySwitchesTheOutput);
            // turning it on makes the voltage show 05.00V.
            rd.supply.set(18, 1);
            rd.awaitText(R.id.textViewUdata, "05.00V");

            // Tapping the item while connected disconnects, which the menu title going back to
            // connect confirms.
            rd.menu(R.id.action_connect_adress);
            assertEquals(rd.activity.getString(R.string.connect), rd.menuTitle().toString());
            rd.supply.set(8, 700);
            // After the disconnect, register 8 changes to 700, yet the readout must keep 05.00V
            // for a full second. This proves the screen stopped polling.
            assertFalse(RdHarness.until(new Callable<Boolean>() {
                public Boolean call() {
                    return !"05.00V".equals(rd.text(R.id.textViewUdata));
                }
            }, 1000));

            // After reconnecting, the 700 in register 8 shows up as 07.00V.
            rd.connect();
            rd.awaitText(R.id.textViewUdata, "07.00V");
            RdHarness.await(new Callable<Boolean>() { // a new session records from sample 1 again
                public Boolean call() {
                    return recorded(chart) == 1;
                }
            });
            // With the supply silent, the screen itself must notice the lost answers, drop the
            // connection and show the WiFi_disconnect toast.
            rd.supply.setSilent(true);
            RdHarness.await(new Callable<Boolean>() {
                public Boolean call() {
                    return !rd.connected();
                }
            });
            assertEquals(rd.activity.getString(R.string.WiFi_disconnect), ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void showsTheLiveReadoutOfAFiveDigitModel() throws Exception {
        try (RdHarness rd = new RdHarness(60065)) {
            RdSupply s = rd.supply;
            s.set(8, 50000);   // 50.000 V
            s.set(9, 60000);   // 6.0000 A limit, 5 A into 10 ohms: CV, 250 W (beyond int range raw)
            s.set(14, 6000);
            s.set(15, 1);
            s.set(16, 1);
            s.set(18, 1);
            s.set(32, 1);
            s.set(33, 1234);
            s.set(35, 30);
            s.set(39, 12345);
            s.set(40, 1);
            // With register 40 at 1, 1 × 65536 + 57920 = 123456, which the readout must show as
            // 123.456Wh.
            s.set(41, 57920); // 123456 mWh
            rd.connect();
            // The test waits only on the power text; every other view is then asserted without
            // waiting, so each must already be filled by then.
            rd.awaitText(R.id.textViewWdata, "250.000W");
            assertEquals("RD6006P", rd.text(R.id.ProductModel));
            assertEquals("50.000V", rd.text(R.id.textViewUdata));
            assertEquals("5.0000A", rd.text(R.id.textViewIdata));
            assertEquals("60.00V", rd.text(R.id.textViewInV));
            assertEquals(R.drawable.cv_on, rd.art(R.id.image_ocp));
            assertEquals(R.drawable.ovp_on, rd.art(R.id.image_ovp));
            assertEquals(R.drawable.lock_on, rd.art(R.id.image_lock));
            assertEquals(R.drawable.key_on, rd.art(R.id.buttonKey));
            assertEquals(R.drawable.battery_on, rd.art(R.id.batteryImage));
            assertEquals("12.34V", rd.text(R.id.batteryVoltage));
            assertEquals("012.345Ah", rd.text(R.id.mAh));
            assertEquals("123.456Wh", rd.text(R.id.mWh));
            assertEquals("00012345", rd.text(R.id.ProductSN));
            assertEquals("V1.10", rd.text(R.id.ProductFirmware));
            assertEquals("25℃", rd.text(R.id.systemTemper));
            assertEquals("30℃", rd.text(R.id.batteryTemper));
            assertEquals(80f, ring(rd, R.id.U_crpv), 0.01f);
            assertEquals(80f, ring(rd, R.id.I_crpv2), 0.01f);
            assertEquals(69.25f, ring(rd, R.id.P_crpv3), 0.01f);
            assertEquals(86.64f, ring(rd, R.id.IU_crpv4), 0.01f);
        }
    }

    /**
     * getPercent is the share the ring view currently fills.
     */
    private static float ring(RdHarness rd, int id) {
        return ((ColorfulRingProgressView) rd.view(id)).getPercent();
    }

    @Test
    public void chartsTheSeriesChosenByTheTiles() throws Exception {
        try (final RdHarness rd = new RdHarness(60062)) {
            rd.supply.set(18, 1); // 5.00 V, 0.500 A, 2.5 W, input 24.00 V
            rd.connect();
            // Clicking the power and input tiles puts power on the first series and the input
            // voltage on the second.
            rd.view(R.id.powerView).performClick();
            rd.view(R.id.inputView).performClick();
            final LineChart chart = (LineChart) rd.view(R.id.lineChart);
            RdHarness.await(new Callable<Boolean>() {
                public Boolean call() {
                    List<LineDataSet> sets = chart.getData().getDataSets();
                    // The first series must be labelled power and hold at least three samples
                    // before its last value is checked.
                    return sets.get(0).getEntries().size() >= 3 && sets.get(0).getLabel().equals(rd.activity.getString(R.string.chartP));
                }
            });
            LineDataSet left = chart.getData().getDataSets().get(0), right = chart.getData().getDataSets().get(1);
            assertEquals(2.5f, last(left), 0.001f);
            assertEquals(rd.activity.getString(R.string.chartIN), right.getLabel());
            assertEquals(24f, last(right), 0.001f);
            // The left axis formats its labels in the unit of the chosen series, with two decimals
            // for watts.
            assertEquals("2.50W", chart.getAxisLeft().getFormattedLabel(2.5f));

            rd.view(R.id.voltageView).performClick();
            rd.view(R.id.currentView).performClick();
            // The count is taken from the power series before the switch, and the series that
            // replaces it must end up longer.
            int before = left.getEntries().size();
            RdHarness.await(new Callable<Boolean>() {
                public Boolean call() {
                    return chart.getData().getDataSets().get(0).getLabel().equals(rd.activity.getString(R.string.chartU));
                }
            });
            left = chart.getData().getDataSets().get(0);
            assertTrue(left.getEntries().size() > before);
            assertEquals(5f, last(left), 0.001f);
            assertEquals(0.5f, last(chart.getData().getDataSets().get(1)), 0.001f);
        }
        // For this model a current of 1.20 A comes from the hundredths, so power is 12.00 V × 1.20
        // A = 14.40 W.
        try (final RdHarness rd = new RdHarness(60181)) { // RD6018: current in hundredths
            rd.supply.set(8, 1200); // 12.00 V into 10 ohms: 1.20 A, 14.40 W
            rd.supply.set(9, 500);
            rd.supply.set(18, 1);
            rd.connect();
            rd.view(R.id.powerView).performClick();
            rd.awaitText(R.id.textViewWdata, "14.40W");
            final LineChart chart = (LineChart) rd.view(R.id.lineChart);
            RdHarness.await(new Callable<Boolean>() {
                public Boolean call() {
                    LineDataSet power = chart.getData().getDataSets().get(0);
                    // Waiting for a nonzero last value skips the samples recorded before the
                    // output was on.
                    return power.getLabel().equals(rd.activity.getString(R.string.chartP)) && last(power) > 0;
                }
            });
            assertEquals(14.4f, last(chart.getData().getDataSets().get(0)), 0.001f);
            assertEquals(14.4f * 0.138f, ring(rd, R.id.P_crpv3), 0.001f);
        }
    }

    /** Samples on the chart's first series: the X of its last entry, 0 before the first sample. */
    private static float recorded(LineChart chart) {
        List<Entry> entries = chart.getData().getDataSets().get(0).getEntries();
        // When the first entry's X is 1, the last X gives the sample count; entries at X 1, 2 and
        // 3 give 3. Any other first X counts as 0.
        return entries.get(0).getX() == 1 ? entries.get(entries.size() - 1).getX() : 0;
    }

    private static float last(LineDataSet set) {
        // An empty series makes get(-1) throw, so callers wait until entries exist.
        return set.getEntries().get(set.getEntries().size() - 1).getY();
    }

    @Test
    public void buttonKeySwitchesTheOutput() throws Exception {
        try (final RdHarness rd = new RdHarness(60062).connect()) {
            // Register 18 starts at 0, so the output is off and the voltage reads 00.00V until the
            // key is clicked.
            rd.awaitText(R.id.textViewUdata, "00.00V");
            rd.view(R.id.buttonKey).performClick();
            rd.awaitText(R.id.textViewUdata, "05.00V");
            assertEquals(1, rd.supply.get(18));
            rd.view(R.id.buttonKey).performClick();
            rd.awaitText(R.id.textViewUdata, "00.00V");
            assertEquals(0, rd.supply.get(18));
            assertEquals(R.drawable.key_off, rd.art(R.id.buttonKey));
        }
    }

    @Test
    public void knobEditorSetsTheVoltageUpToTheLimit() throws Exception {
        try (RdHarness rd = new RdHarness(60062)) {
            // Starting from 20.00 V, ten knob steps on the volts digit would reach 30.00 V, but
            // with an input of 24.00 V the editor stops at 23.00 V.
            rd.supply.set(8, 2000); // 20.00 V; input 24.00 V limits the set value to 23.00 V
            rd.connect();
            // Waiting for the first digit ensures the editor starts from the supply's value, not
            // from an empty readout.
            rd.awaitText(R.id.textViewUdata_1, "2");
            rd.view(R.id.U_set).performClick();
            rd.press(R.id.leftButton);
            // Clicking U_set puts the cursor on the last digit, so two presses to the left put it
            // on the volts digit.
            rd.press(R.id.leftButton); // cursor on the volts digit
            for (int state = 1; state <= 10; state++) { // on past the limit, 9 to 0 being a step up
                rd.turnKnob(state % 10);
            }
            assertEquals("2300", rd.text(R.id.textViewUdata_1) + rd.text(R.id.textViewUdata_2)
                    + rd.text(R.id.textViewUdata_3) + rd.text(R.id.textViewUdata_4));
            rd.press(R.id.setButton);
            // The set button must write the clamped 2300 to register 8, not the unclamped value.
            awaitRegister(rd, 8, 2300);
        }
    }

    @Test
    public void knobHoldsTheVoltageAtZeroWhenTurnedDownPastIt() throws Exception {
        try (RdHarness rd = new RdHarness(60062)) {
            rd.supply.set(8, 0);
            rd.supply.set(9, 1234);  // current digits 1.234: none of them may stand in for a voltage digit
            rd.supply.set(14, 900);  // input 9.00 V: set limit 8.00 V
            rd.connect();
            // The current digit 3 only shows once the supply's values are in, so the editor starts
            // from the real readout.
            rd.awaitText(R.id.textViewIdata_3, "3");
            rd.view(R.id.U_set).performClick(); // cursor on the last digit
            rd.turnKnob(1);
            assertEquals("1", rd.text(R.id.textViewUdata_4));
            rd.turnKnob(0);
            // Going from 1 to 0 is one step down to zero, and going from 0 to 9 is a further step
            // down that must hold the digit at 0.
            rd.turnKnob(9);
            assertEquals("0", rd.text(R.id.textViewUdata_4));
            // Register 8 is changed to 5 first, so the wait below passes only if the set button
            // really writes 0.
            rd.supply.set(8, 5);
            rd.press(R.id.setButton);
            awaitRegister(rd, 8, 0);
        }
    }

    @Test
    public void knobCarriesFromTheLastDigitOnlyAsFarAsNeeded() throws Exception {
        try (RdHarness rd = new RdHarness(60062)) {
            rd.supply.set(8, 899); // 08.99 V
            rd.supply.set(9, 899); // 0.899 A
            rd.connect();
            // Once the current digit 8 shows, both the 08.99 V and 0.899 A readouts are in, and
            // the editors start from them.
            rd.awaitText(R.id.textViewIdata_2, "8");
            rd.view(R.id.U_set).performClick();
            // The voltage and current readouts both show the digits 0899, so after one full turn
            // both editors are expected to read 0900.
            turnOnceRound(rd);
            assertEquals("0900", rd.text(R.id.textViewUdata_1) + rd.text(R.id.textViewUdata_2)
                    + rd.text(R.id.textViewUdata_3) + rd.text(R.id.textViewUdata_4));
            rd.view(R.id.I_set).performClick();
            turnOnceRound(rd);
            assertEquals("0900", rd.text(R.id.textViewIdata_1) + rd.text(R.id.textViewIdata_2)
                    + rd.text(R.id.textViewIdata_3) + rd.text(R.id.textViewIdata_4));
        }
        // This model lays its current out as 00.00 A, so the second digit sits in point2 rather
        // than textViewIdata_2.
        try (RdHarness rd = new RdHarness(60181)) { // 00.00 A layout
            rd.supply.set(9, 899); // 08.99 A
            rd.connect();
            rd.awaitText(R.id.point2, "8");
            rd.view(R.id.I_set).performClick();
            turnOnceRound(rd);
            assertEquals("0900", rd.text(R.id.textViewIdata_1) + rd.text(R.id.point2)
                    + rd.text(R.id.textViewIdata_3) + rd.text(R.id.textViewIdata_4));
        }
    }

    /** Turns the knob from state 0 up through 9 and on to 0, the last step carrying. */
    private static void turnOnceRound(RdHarness rd) {
        // The states run 1 to 9 and then 10 % 10 = 0, so there are ten touches. The last one, from
        // 9 to 0, is the step that carries.
        for (int state = 1; state <= 10; state++) {
            rd.turnKnob(state % 10);
        }
    }

    /**
     * Polls the supply register rather than the screen, within RdHarness.await's 5 s limit, so the
     * test sees what the screen actually wrote.
     */
    private static void awaitRegister(final RdHarness rd, final int register, final int value) throws Exception {
        RdHarness.await(new Callable<Boolean>() {
            public Boolean call() {
                return rd.supply.get(register) == value;
            }
        });
    }
}
