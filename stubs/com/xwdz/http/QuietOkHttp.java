/*
 * Stand-in for com.xwdz.http.QuietOkHttp (a small wrapper over OkHttp; not served): builds a GET
 * request for the URL and hands it to okhttp3, whose answer reaches the StringCallBack on the
 * main thread. Only the members the app calls.
 */
package com.xwdz.http;

import com.xwdz.http.callback.StringCallBack;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class QuietOkHttp {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private final Request request;

    private QuietOkHttp(Request request) {
        this.request = request;
    }

    public static QuietOkHttp get(String url) {
        return new QuietOkHttp(new Request.Builder().url(url).get().build());
    }

    /** Sends the request in the background; the callback hears of it on the main thread. */
    public void execute(StringCallBack callBack) {
        CLIENT.newCall(request).enqueue(callBack);
    }
}
