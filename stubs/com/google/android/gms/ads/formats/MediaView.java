package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the ads service, which is not rebuilt here: it serves no ads of its own. Where an
 * ad's image or video would show.
 */
public class MediaView extends FrameLayout {

    /**
     * Shows nothing here, unlike the library's MediaView, which draws the ad's main image or
     * video.
     */
    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
