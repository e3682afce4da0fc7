/*
 * Starts an update check by running a CheckUpdateTask with the given context. The two entry points
 * differ only in the int and boolean they pass to it. A null context is logged and nothing else
 * happens.
 */
package com.garvatec.bluetooth.update;

import android.content.Context;
import android.util.Log;

public class UpdateChecker {
    public static void checkForDialog(Context context) {
        if (context != null) {
            new CheckUpdateTask(context, 1, true).execute();
        } else {
            Log.e("UpdateChecker", "The arg context is null");
        }
    }

    public static void checkForNotification(Context context) {
        if (context != null) {
            new CheckUpdateTask(context, 2,false).execute();
        } else {
            Log.e("UpdateChecker", "The arg context is null");
        }
    }
}
