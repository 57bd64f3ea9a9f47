package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.NativeContentAd;

/**
 * Stand-in for the ads service, which is not rebuilt here: it serves no ads of its own. A load
 * reports no fill to the ad listener, unless a test has handed it an ad with serve(); that ad goes
 * to the content-ad listener.
 */
public class AdLoader {

    private static NativeContentAd servedAd;

    private final NativeContentAd.OnContentAdLoadedListener contentAdListener;
    private final AdListener adListener;

    private AdLoader(NativeContentAd.OnContentAdLoadedListener contentAdListener, AdListener adListener) {
        this.contentAdListener = contentAdListener;
        this.adListener = adListener;
    }

    /** Only tests call this: the ad that every load delivers from now on, or null for none. */
    public static void serve(NativeContentAd ad) {
        servedAd = ad;
    }

    /**
     * Answers inside loadAd and ignores the request, whereas the library fetches over the network
     * and calls back later.
     */
    public void loadAd(AdRequest request) {
        if (servedAd != null) {
            contentAdListener.onContentAdLoaded(servedAd);
        } else {
            adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
        }
    }

    public static class Builder {

        private NativeContentAd.OnContentAdLoadedListener contentAdListener;
        private AdListener adListener;

        /**
         * The context and ad unit id are ignored; the library's builder uses them to address the
         * ad service.
         */
        public Builder(Context context, String adUnitId) {
        }

        public Builder forContentAd(NativeContentAd.OnContentAdLoadedListener contentAdListener) {
            this.contentAdListener = contentAdListener;
            return this;
        }

        public Builder withAdListener(AdListener adListener) {
            this.adListener = adListener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(contentAdListener, adListener);
        }
    }
}
