/*
 * Hands a title, content text and download URL to the version-checker library's download-only
 * flow. This happens only when the context is an AppCompatActivity that is not finishing.
 */
package com.garvatec.bluetooth.update;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.builder.UIData;

class UpdateDialog {

    static void show(final Context context, String title, String content, final String downloadUrl) {
        // Any other context returns silently without starting the library's flow. That includes a
        // Service or Application context, or an activity that is already finishing.
        if (!isContextValid(context)) {
            return;
        }

        AllenVersionChecker.getInstance().
                downloadOnly(UIData.create().setDownloadUrl(downloadUrl)
                        .setTitle(title).setContent(content))
                .executeMission(context);
    }

    private static boolean isContextValid(final Context context) {
        return context instanceof AppCompatActivity && !((AppCompatActivity) context).isFinishing();
    }

    private static void goToDownload(Context context, String downloadUrl) {
        Intent intent = new Intent(context.getApplicationContext(), DownloadService.class);
        intent.putExtra("url", downloadUrl);
        context.startService(intent);
    }
}
