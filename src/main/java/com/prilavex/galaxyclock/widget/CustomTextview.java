/*
 * An AppCompatTextView that adds nothing; it only forwards the constructor that layout inflation
 * uses.
 */
package com.prilavex.galaxyclock.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class CustomTextview extends AppCompatTextView {

    public CustomTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
