package com.google.android.gms.ads;

/**
 * Stand-in for the ads service, which is not rebuilt here: it serves no ads of its own. An ad
 * request.
 */
public class c {

    public static class a_2 {

        public c a() {
            return new c();
        }
    }
}
