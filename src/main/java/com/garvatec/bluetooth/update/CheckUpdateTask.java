/*
 * Runs one update check as an AsyncTask. onPreExecute may show a progress dialog on the UI thread,
 * and doInBackground fetches and parses the JSON on a worker thread. onPostExecute then dismisses
 * the dialog and acts only on a newer version. Every background failure becomes a null result, so
 * the UI side sees either a parsed object or null.
 */
package com.garvatec.bluetooth.update;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.garvatec.bluetooth.R;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Fetches the app's version information from R.string.update_url, a JSON object in the style of
 * the firmware files: {"Version": versionCode, "UpdateContent": text, "DownloadUrl": apk address}.
 * When Version is above this app's versionCode, type 1 shows UpdateDialog and type 2 posts a
 * notification whose tap starts DownloadService. A failed fetch is only logged.
 */
class CheckUpdateTask extends AsyncTask<Void, Void, JSONObject> {
    private static final String TAG = "CheckUpdateTask";
    private static final String CHANNEL = "update";
    private static final int NOTIFICATION_ID = 1;

    private final Context context;
    private final int type;
    private final boolean showProgressDialog;
    private ProgressDialog dialog;

    CheckUpdateTask(Context context, int type, boolean showProgressDialog) {
        this.context = context;
        this.type = type;
        this.showProgressDialog = showProgressDialog;
    }

    @Override
    protected void onPreExecute() {
        // A ProgressDialog needs an Activity window, so with an application or service context no
        // dialog appears even when one was asked for.
        if (showProgressDialog && context instanceof Activity) {
            dialog = ProgressDialog.show(context, null, context.getString(R.string.update_checking));
        }
    }

    @Override
    protected JSONObject doInBackground(Void... params) {
        Request request = new Request.Builder().url(context.getString(R.string.update_url)).build();
        // try-with-resources closes the response and its body on every path, including the HTTP
        // error thrown below.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            if (!response.isSuccessful()) {
                // A non-2xx status becomes an exception, so it takes the same log-and-return-null
                // path as a network or parse failure.
                throw new IOException("HTTP " + response.code());
            }
            return JSONObject.parseObject(response.body().string());
        } catch (Exception e) {
            Log.e(TAG, "update check failed", e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(JSONObject info) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // For example, Version 12 against an installed 11 goes on, while 11 against 11 stops. A
        // missing Version reads as 0 and so never counts as newer.
        if (info == null || info.getIntValue("Version") <= versionCode()) {
            return;
        }
        String title = context.getString(R.string.update_title);
        String content = info.getString("UpdateContent");
        String downloadUrl = info.getString("DownloadUrl");
        // Any other type value does nothing, even when a newer version exists.
        if (type == 1) {
            UpdateDialog.show(context, title, content, downloadUrl);
        } else if (type == 2) {
            showNotification(title, content, downloadUrl);
        }
    }

    private int versionCode() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Falls back to 0, so any positive Version then counts as newer.
            return 0;
        }
    }

    private void showNotification(String title, String content, String downloadUrl) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android 8.0 a notification is not shown unless its channel exists; creating the
            // same channel id again is harmless.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, title, NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent intent = new Intent(context.getApplicationContext(), DownloadService.class);
        intent.putExtra("url", downloadUrl);
        // The fixed id makes a later update notice replace an earlier one. FLAG_UPDATE_CURRENT
        // puts the newest URL into the pending intent, and auto-cancel removes the notice when it
        // is tapped.
        manager.notify(NOTIFICATION_ID, new NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(title)
                .setContentText(content)
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT))
                .build());
    }
}
