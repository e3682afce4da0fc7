/*
 * Stand-in for com.xwdz.http.callback.StringCallBack (part of QuietOkHttp; not served): takes
 * OkHttp's answer and calls onSuccess with the body of a successful response, or onFailure with
 * the error, on the main thread.
 */
package com.xwdz.http.callback;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public abstract class StringCallBack implements Callback {
    private final Handler main = new Handler(Looper.getMainLooper());

    protected abstract void onSuccess(Call call, String response);

    public abstract void onFailure(Call call, Exception e);

    @Override
    public final void onFailure(Call call, IOException e) {
        fail(call, e);
    }

    @Override
    public final void onResponse(final Call call, Response response) {
        try {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            final String body = response.body().string();
            main.post(new Runnable() {
                @Override
                public void run() {
                    onSuccess(call, body);
                }
            });
        } catch (IOException e) {
            fail(call, e);
        } finally {
            response.close();
        }
    }

    private void fail(final Call call, final Exception e) {
        main.post(new Runnable() {
            @Override
            public void run() {
                onFailure(call, e);
            }
        });
    }
}
