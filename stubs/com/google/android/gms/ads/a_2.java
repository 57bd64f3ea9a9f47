package com.google.android.gms.ads;

/**
 * Stand-in for the ads service, which is not rebuilt here: it serves no ads of its own. Told
 * when a load fails.
 */
public abstract class a_2 {

    public void a(int errorCode) {
    }
}
