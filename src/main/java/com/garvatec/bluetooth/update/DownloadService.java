/*
 * Handles download requests one at a time on IntentService's worker thread. The file name is the
 * last path segment of the URL, and the response body is streamed into that file under the app's
 * external Downloads folder. Any HTTP, network or file error during the request is logged rather
 * than thrown.
 */
package com.garvatec.bluetooth.update;

import android.app.IntentService;
import android.content.Intent;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;

/**
 * Downloads the "url" extra into the app's external Downloads folder, under the URL's file name.
 */
public class DownloadService extends IntentService {
    private static final String TAG = "DownloadService";

    public DownloadService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        HttpUrl url = HttpUrl.get(intent.getStringExtra("url"));
        // For example, an address ending in /app-release.apk gives a file named app-release.apk.
        File file = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), url.pathSegments().get(url.pathSize() - 1));
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            // Okio.sink opens the file from the start, so an earlier download with the same name
            // is overwritten.
            try (BufferedSink sink = Okio.buffer(Okio.sink(file))) {
                sink.writeAll(response.body().source());
            }
        } catch (Exception e) {
            Log.e(TAG, "download of " + url + " failed", e);
        }
    }
}
