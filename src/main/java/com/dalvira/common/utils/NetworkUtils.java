/*
 * Reports whether the device has a connected active network, using ConnectivityManager.
 */
package com.dalvira.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态
 */
public class NetworkUtils {

    /**
     * 是否有可用的网络连接
     */
    public static boolean isNetwork(Context context) {
        if (context != null) {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (manager != null) {
                NetworkInfo info = manager.getActiveNetworkInfo();
                // A null context, a missing service or no active network all give false. Being
                // connected does not prove that a server can be reached.
                return info != null && info.isConnected();
            }
        }
        return false;
    }
}
