/*
 * Exercises the update check end to end against a local HTTP server on port 80. Before each test
 * the server serves a temporary folder holding app/bluetooth.apk. offer then writes
 * app/update.json there with the version to announce, and a test that offers nothing gets no
 * update.json. Each test starts the check through MainActivity or UpdateChecker and polls the main
 * looper with await until a dialog, a notification or the downloaded file appears. The server is
 * stopped after every test. The tests treat version 2 as newer and version 1 as the installed one.
 */
package com.garvatec.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.Looper;

import com.garvatec.bluetooth.activity.MainActivity;
import com.garvatec.bluetooth.update.DownloadService;
import com.garvatec.bluetooth.update.UpdateChecker;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import updateserver.UpdateServer;

/** The app's update check against the update host stand-in (build/hosts points it here). */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    /**
     * The downloaded file must hold exactly these bytes for holdsApk to accept it.
     */
    private static final byte[] APK = "new app".getBytes(StandardCharsets.UTF_8);

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private UpdateServer server;

    @Before
    public void serve() throws Exception {
        new File(folder.getRoot(), "app").mkdirs();
        Files.write(new File(folder.getRoot(), "app/bluetooth.apk").toPath(), APK);
        // Each test gets its own server and folder, and stop() closes the server after the test,
        // so port 80 is free for the next one.
        server = new UpdateServer(folder.getRoot(), 80);
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * The DownloadUrl points at app/bluetooth.apk, which serve() placed in the same folder the
     * server publishes.
     */
    private void offer(int version) throws Exception {
        String json = "{\"Version\": " + version + ", \"UpdateContent\": \"Faster meter readings\","
                + " \"DownloadUrl\": \"http://update.example/app/bluetooth.apk\"}";
        Files.write(new File(folder.getRoot(), "app/update.json").toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    /** Runs the main looper until the condition holds (at most 10 s). */
    private static <T> T await(Callable<T> condition) throws Exception {
        // Two hundred rounds with a 50 ms sleep give about 10 s. The looper is idled before each
        // check so results that background work posted to the main thread run first.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = condition.call();
            // A Boolean condition keeps looping while it returns false, and any other condition
            // keeps looping while it returns null.
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }

    private static File downloaded(Context context) {
        return new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "bluetooth.apk");
    }

    private static boolean holdsApk(File file) throws Exception {
        return file.isFile() && java.util.Arrays.equals(APK, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void newerVersionShowsDialogAndItsDownloadFetchesTheFile() throws Exception {
        offer(2);
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AlertDialog dialog = await(new Callable<AlertDialog>() {
            @Override
            public AlertDialog call() {
                AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
                // ProgressDialog extends AlertDialog, so the "checking" progress dialog counts as
                // null here and the wait goes on until the update dialog replaces it.
                return latest instanceof ProgressDialog ? null : latest;
            }
        });
        assertEquals("New version available", shadowOf(dialog).getTitle());
        assertEquals("Faster meter readings", shadowOf(dialog).getMessage());

        // The positive button starts the download. The wait that follows compares whole contents,
        // so a partly written file keeps it waiting.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return holdsApk(downloaded(main));
            }
        });
    }

    /** Starts MainActivity and waits until its check is over: the "checking" dialog is gone, no other shows. */
    private static void startMainAndAwaitCheck() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        // Right after setup, the latest dialog is the progress dialog the check shows while it
        // runs.
        final AlertDialog checking = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(checking);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !checking.isShowing();
            }
        });
        // Seeing the same instance proves that no dialog opened after the checking dialog closed.
        assertSame(checking, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void sameVersionShowsNothing() throws Exception {
        offer(1);
        startMainAndAwaitCheck();
        // An empty log for this tag shows that the same version was neither reported nor treated
        // as an error.
        assertTrue(ShadowLog.getLogsForTag("CheckUpdateTask").isEmpty());
    }

    @Test
    public void failedFetchIsOnlyLogged() throws Exception {
        startMainAndAwaitCheck(); // nothing offered: HTTP 404
        // Exactly one entry: the failed fetch is written to the log once, and no dialog follows
        // it.
        assertEquals(1, ShadowLog.getLogsForTag("CheckUpdateTask").size());
    }

    @Test
    public void notificationIsPostedAndItsTapDownloadsTheFile() throws Exception {
        offer(2);
        final Application app = RuntimeEnvironment.getApplication();
        UpdateChecker.checkForNotification(app);
        final NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = await(new Callable<Notification>() {
            @Override
            public Notification call() {
                return shadowOf(manager).getAllNotifications().isEmpty() ? null : shadowOf(manager).getAllNotifications().get(0);
            }
        });
        assertEquals("Faster meter readings", shadowOf(notification).getContentText());

        // The test does not send the PendingIntent; it starts DownloadService directly from the
        // intent saved inside it. startCommand(0, 1) passes flags 0 and start id 1.
        Robolectric.buildService(DownloadService.class, shadowOf(notification.contentIntent).getSavedIntent())
                .create().startCommand(0, 1);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return holdsApk(downloaded(app));
            }
        });
    }

    @Test
    public void nullContextIsOnlyLogged() {
        // Each null call writes one entry under UpdateChecker and returns without throwing, so the
        // two calls together give 2.
        UpdateChecker.checkForDialog(null);
        UpdateChecker.checkForNotification(null);
        assertEquals(2, ShadowLog.getLogsForTag("UpdateChecker").size());
    }
}
