/*
 * Reads and writes the clock colour strings in a private SharedPreferences file.
 */
package com.pelneria.jhvqc.FloatWindow.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelneria.jhvqc.App;

/**
 * The clock colours shared by the home clock, the tool, the floating windows and the stopwatch.
 * Callers hand the values to Color.parseColor, so the colour keys default to valid colours.
 */
public final class SettingInfo {
    private SettingInfo() {
    }

    private static SharedPreferences prefs() {
        return App.getContext().getSharedPreferences("setting_info", Context.MODE_PRIVATE);
    }

    public static String getStringInfo(String key) {
        // Only textColor and bgColor have a colour default; any other key reads as empty when
        // unset.
        String def = "textColor".equals(key) ? "#f44336" : "bgColor".equals(key) ? "#ffffff" : "";
        return prefs().getString(key, def);
    }

    public static void setStringInfo(String key, String value) {
        // apply writes in the background, but a later getStringInfo in this process already sees
        // the new value.
        prefs().edit().putString(key, value).apply();
    }
}
