/*
 * Stand-in for com.vise.common_utils.utils.view.ActivityUtil (not served): opens a screen.
 */
package com.vise.common_utils.utils.view;

import android.app.Activity;
import android.content.Intent;

public class ActivityUtil {
    public static void startForwardActivity(Activity activity, Class<?> screen) {
        activity.startActivity(new Intent(activity, screen));
    }
}
