/*
 * Wraps android.util.Log under the fixed tag FastBle, with four methods, d, i, w and e, one per
 * log level. Each call logs only when the public isPrint flag is true and the message is not null,
 * so setting isPrint to false silences all four methods.
 */
package com.bridebex.fastble.utils;

import android.util.Log;

/**
 * <p>描述：    自定义日志输出工具类</p>
 */
public final class BleLog {

    private static String defaultTag = "FastBle";

    /**
     * 是否打印
     */
    public static boolean isPrint = true;

    /**
     * 控制台输出Debug信息
     */
    public static void d(String info) {
        if (isPrint && (null != info)) {
            Log.d(defaultTag, info);
        }
    }

    public static void i(String info) {
        if (isPrint && (null != info)) {
            Log.i(defaultTag, info);
        }
    }

    public static void w(String info) {
        if (isPrint && (null != info)) {
            Log.w(defaultTag, info);
        }
    }

    public static void e(String info) {
        if (isPrint && (null != info)) {
            Log.e(defaultTag, info);
        }
    }
}
