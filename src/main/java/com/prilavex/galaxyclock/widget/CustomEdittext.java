/*
 * An AppCompatEditText that adds nothing; it only forwards the constructor that layout inflation
 * uses.
 */
package com.prilavex.galaxyclock.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

public class CustomEdittext extends AppCompatEditText {

    public CustomEdittext(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
