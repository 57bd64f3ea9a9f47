/*
 * Wraps one private SharedPreferences file named after the package, with typed get and put calls
 * keyed by string. Callers reach the application's single instance through getInstance.
 */
package com.prilavex.galaxyclock.i;

import android.content.Context;
import android.content.SharedPreferences;

import com.prilavex.galaxyclock.AppGalaxyClocks;

/**
 * The app's settings, kept in its SharedPreferences so that they outlast the screen and the app.
 */
public class PreferenceStore {

    private final SharedPreferences preferences;

    public PreferenceStore(Context context) {
        preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public static PreferenceStore getInstance() {
        // Works only after AppGalaxyClocks.onCreate has run, and every call returns that same
        // store.
        return AppGalaxyClocks.getPreferences();
    }

    public int get(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public boolean get(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public String get(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public void put(String key, int value) {
        // apply() updates the in-memory values at once, so a get right after a put sees the new
        // value; the write to disk happens in the background.
        preferences.edit().putInt(key, value).apply();
    }

    public void put(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public void put(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void clear() {
        preferences.edit().clear().apply();
    }
}
