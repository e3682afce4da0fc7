/*
 * Stand-in for com.vise.common_base.utils.ToastUtil (not served): a plain short toast. The
 * library's own toast layout is named in com/vise/common_base/R.java, whose ids aapt cannot give.
 */
package com.vise.common_base.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
