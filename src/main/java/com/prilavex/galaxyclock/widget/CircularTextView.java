/*
 * A text view whose background becomes a filled oval of the colour passed to setSolidColor.
 */
package com.prilavex.galaxyclock.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * A round colour swatch.
 */
public class CircularTextView extends AppCompatTextView {

    public CircularTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSolidColor(int color) {
        GradientDrawable circle = new GradientDrawable();
        // OVAL fills the view's bounds, so the swatch is a circle only when the view is square.
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(color);
        setBackground(circle);
    }
}
