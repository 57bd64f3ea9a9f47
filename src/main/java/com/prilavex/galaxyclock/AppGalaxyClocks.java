/*
 * Creates the app's single PreferenceStore when the process starts and exposes it through a static
 * reference to the running application. It also turns a font index into a Typeface.
 */
package com.prilavex.galaxyclock;

import android.app.Application;
import android.graphics.Typeface;

import com.prilavex.galaxyclock.i.PreferenceStore;

/**
 * The application: holds the one settings store and the seven clock fonts, indexed 0 to 6 as the
 * font radio buttons are.
 */
public class AppGalaxyClocks extends Application {

    private static final String[] FONT_FAMILIES = {"sans-serif", "serif", "monospace", "sans-serif-light",
            "sans-serif-condensed", "casual", "cursive"};

    /**
     * Null until onCreate runs, so getInstance and getPreferences give nothing usable before the
     * application exists.
     */
    private static AppGalaxyClocks instance;
    private PreferenceStore preferences;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        preferences = new PreferenceStore(this);
    }

    public static AppGalaxyClocks getInstance() {
        return instance;
    }

    public static PreferenceStore getPreferences() {
        return instance.preferences;
    }

    /**
     * An index outside 0 to 6 throws ArrayIndexOutOfBoundsException.
     */
    public Typeface getTypeface(int index) {
        return Typeface.create(FONT_FAMILIES[index], Typeface.NORMAL);
    }
}
