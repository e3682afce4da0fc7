/*
 * Stand-in for com.vise.common_utils.log.LogUtils (not served): logs to android.util.Log.
 */
package com.vise.common_utils.log;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "LogUtils";

    public static void i(String message) {
        Log.i(TAG, message);
    }

    public static void e(String message) {
        Log.e(TAG, message);
    }
}
