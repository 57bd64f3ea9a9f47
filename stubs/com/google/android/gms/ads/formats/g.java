package com.google.android.gms.ads.formats;

/**
 * Stand-in for the ads service, which is not rebuilt here: it serves no ads of its own. A native
 * content ad: headline, body and call to action.
 */
public class g {

    private final String headline;
    private final String body;
    private final String callToAction;

    public g(String headline, String body, String callToAction) {
        this.headline = headline;
        this.body = body;
        this.callToAction = callToAction;
    }

    public String e() {
        return headline;
    }

    public String c() {
        return body;
    }

    public String d() {
        return callToAction;
    }

    public interface a_2 {
        void a(g ad);
    }
}
