package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.g;

/**
 * Stand-in for the ads service, which is not rebuilt here: it serves no ads of its own. A load
 * reports no fill to the ad listener, unless a test has handed it an ad with serve(); that ad goes
 * to the content-ad listener.
 */
public class b_2 {

    public static final int ERROR_CODE_NO_FILL = 3;

    private static g servedAd;

    private final g.a_2 contentAdListener;
    private final com.google.android.gms.ads.a_2 adListener;

    private b_2(g.a_2 contentAdListener, com.google.android.gms.ads.a_2 adListener) {
        this.contentAdListener = contentAdListener;
        this.adListener = adListener;
    }

    /** Only tests call this: the ad that every load delivers from now on, or null for none. */
    public static void serve(g ad) {
        servedAd = ad;
    }

    public void a(c request) {
        if (servedAd != null) {
            contentAdListener.a(servedAd);
        } else {
            adListener.a(ERROR_CODE_NO_FILL);
        }
    }

    public static class a_2 {

        private g.a_2 contentAdListener;
        private com.google.android.gms.ads.a_2 adListener;

        public a_2(Context context, String adUnitId) {
        }

        public a_2 a(g.a_2 contentAdListener) {
            this.contentAdListener = contentAdListener;
            return this;
        }

        public a_2 a(com.google.android.gms.ads.a_2 adListener) {
            this.adListener = adListener;
            return this;
        }

        public b_2 a() {
            return new b_2(contentAdListener, adListener);
        }
    }
}
