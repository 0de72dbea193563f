/*
 * Stores string values in one private SharedPreferences file, which the constructor opens by name.
 */
package com.pelneria.jhvqc.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** String values in one named SharedPreferences file. */
public class Prefs {
    private final SharedPreferences preferences;

    public Prefs(Context context, String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String get(String key, String def) {
        return preferences.getString(key, def);
    }

    public void put(String key, String value) {
        // apply() makes the value visible to get at once and saves it in the background.
        preferences.edit().putString(key, value).apply();
    }
}
