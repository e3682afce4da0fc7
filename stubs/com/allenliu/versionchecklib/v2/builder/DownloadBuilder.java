/*
 * Stand-in for the version-check library's download mission (com.allenliu.versionchecklib, not
 * served): shows the UIData's title and content in a dialog; its OK button downloads the file
 * through okhttp3 into the app's external Downloads folder, under the URL's file name.
 */
package com.allenliu.versionchecklib.v2.builder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;

public class DownloadBuilder {
    private static final String TAG = "DownloadBuilder";
    private final UIData data;

    public DownloadBuilder(UIData data) {
        this.data = data;
    }

    public void executeMission(final Context context) {
        new AlertDialog.Builder(context)
                .setTitle(data.title)
                .setMessage(data.content)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        download(context);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * Unlike the version-check library, this only writes the file: it shows no download progress
     * and never opens the package installer afterwards, and a failed download is only logged.
     */
    private void download(Context context) {
        HttpUrl url = HttpUrl.get(data.downloadUrl);
        final File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), url.pathSegments().get(url.pathSize() - 1));
        new OkHttpClient().newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "download failed", e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try (Response r = response) {
                    if (!r.isSuccessful()) {
                        Log.e(TAG, "download failed: HTTP " + r.code());
                        return;
                    }
                    try (BufferedSink sink = Okio.buffer(Okio.sink(file))) {
                        sink.writeAll(r.body().source());
                    }
                }
            }
        });
    }
}
