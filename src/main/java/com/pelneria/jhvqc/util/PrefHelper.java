/*
 * Stores boolean flags in one private SharedPreferences file, which the constructor opens by name
 * once.
 */
package com.pelneria.jhvqc.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One named SharedPreferences file.
 */
public class PrefHelper {
    private final SharedPreferences prefs;

    public PrefHelper(Context context, String name) {
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean def) {
        return prefs.getBoolean(key, def);
    }

    public void putBoolean(String key, boolean value) {
        // apply() makes the value readable at once and writes it to disk in the background.
        prefs.edit().putBoolean(key, value).apply();
    }
}
