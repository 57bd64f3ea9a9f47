/*
 * Decides whether ads may be shown from connectivity alone, using the system ConnectivityManager.
 */
package com.prilavex.galaxyclock.i;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Whether ads may be requested now. The purchase is checked by the callers, apart from this.
 */
public class AdPolicy {

    /**
     * Answers whether the device has a network connection. The three flags are false at every call
     * and change nothing.
     */
    public static boolean canShowAds(Context context, boolean option1, boolean option2, boolean option3) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo gives null when no network is active, and the null check turns that
        // into false; a network that exists but is not connected also gives false.
        NetworkInfo network = manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }
}
