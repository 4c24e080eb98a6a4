/*
 * Checks only that an active network exists and is connected, without looking at its type, so any
 * connected network counts, not only Wi-Fi.
 */
package com.zalvara.amoled4kwallpapers;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a connected active network.
 */
public class WifiChecker {

    public static boolean isConnected(Context context) {
        ConnectivityManager manager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no default network. The null check turns
        // that case into false instead of a crash.
        return info != null && info.isConnected();
    }
}
