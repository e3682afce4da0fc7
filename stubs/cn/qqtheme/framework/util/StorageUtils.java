/*
 * Stand-in for cn.qqtheme.framework.util.StorageUtils (AndroidPicker, not served): where the
 * device's own shared storage begins.
 */
package cn.qqtheme.framework.util;

import android.content.Context;
import android.os.Environment;

public class StorageUtils {
    public static String getInternalRootPath(Context context) {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }
}
