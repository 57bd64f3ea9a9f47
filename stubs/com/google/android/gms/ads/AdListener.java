package com.google.android.gms.ads;

/**
 * Stand-in for the ads service, which is not rebuilt here: it serves no ads of its own. Told
 * when a load fails.
 */
public abstract class AdListener {

    /**
     * Only the failure callback exists here; the library's AdListener also has onAdLoaded,
     * onAdOpened, onAdClosed and others.
     */
    public void onAdFailedToLoad(int errorCode) {
    }
}
