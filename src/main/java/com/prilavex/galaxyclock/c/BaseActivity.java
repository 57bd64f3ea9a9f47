/*
 * Gives the screens a shared base that must handle View clicks, and findView, which passes
 * straight to findViewById.
 */
package com.prilavex.galaxyclock.c;

import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * Base of the app's screens. A screen registers itself as the click listener of its views.
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    protected View findView(int id) {
        return findViewById(id);
    }
}
