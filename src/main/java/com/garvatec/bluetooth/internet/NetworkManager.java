package com.garvatec.bluetooth.internet;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the phone has a network: one instance for the app, initialized with a Context.
 */
public class NetworkManager {
    private static final NetworkManager INSTANCE = new NetworkManager();
    private ConnectivityManager connectivityManager;

    public static NetworkManager getInstance() {
        return INSTANCE;
    }

    public void initialized(Context context) {
        connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public boolean isNetworkConnected() {
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
