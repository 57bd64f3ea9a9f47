package com.google.android.gms.ads.formats;

/**
 * Stand-in for the ads service, which is not rebuilt here: it serves no ads of its own. A native
 * content ad: headline, body and call to action.
 */
public class NativeContentAd {

    private final String headline;
    private final String body;
    private final String callToAction;

    /**
     * Tests build ads directly here; the library's ads come only from a load and also carry
     * images, a logo and an advertiser.
     */
    public NativeContentAd(String headline, String body, String callToAction) {
        this.headline = headline;
        this.body = body;
        this.callToAction = callToAction;
    }

    public String getHeadline() {
        return headline;
    }

    public String getBody() {
        return body;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public interface OnContentAdLoadedListener {
        void onContentAdLoaded(NativeContentAd ad);
    }
}
