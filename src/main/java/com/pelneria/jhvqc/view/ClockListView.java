/*
 * Keeps the alarm times in SettingInfo as one comma-joined string, sorted and without duplicates,
 * and shows them in a list. The static methods read and rewrite that string directly, so they work
 * without a view. refresh rebuilds the adapter from the stored value each time it is called.
 */
package com.pelneria.jhvqc.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.pelneria.jhvqc.FloatWindow.utils.SettingInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The saved alarm times ("HH:mm", kept sorted in SettingInfo under "alarmClocks") as a list.
 */
public class ClockListView extends ListView {
    private static final String KEY = "alarmClocks";

    public ClockListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static List<String> savedTimes() {
        String saved = SettingInfo.getStringInfo(KEY);
        // The stored value must not be null. An empty string means no times, and the returned list
        // is a fresh copy that callers may change.
        return saved.isEmpty() ? new ArrayList<>() : new ArrayList<>(Arrays.asList(saved.split(",")));
    }

    public static void addTime(String time) {
        List<String> times = savedTimes();
        if (times.contains(time)) return;
        times.add(time);
        // Plain string order equals time order because every entry is a zero-padded "HH:mm".
        Collections.sort(times);
        SettingInfo.setStringInfo(KEY, TextUtils.join(",", times));
    }

    /** The first saved time after "HH:mm" after, else the first of the next day; null when none is saved. */
    public static String nextTime(String after) {
        List<String> times = savedTimes();
        for (String time : times) {
            // Example with 07:30 and 22:00 saved: after 08:00 gives 22:00. After 22:00 or 23:10
            // nothing is strictly later, so it wraps to 07:30.
            if (time.compareTo(after) > 0) return time;
        }
        return times.isEmpty() ? null : times.get(0);
    }

    /** Shows the saved times again and returns them. */
    public List<String> refresh() {
        List<String> times = savedTimes();
        setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, times));
        return times;
    }
}
