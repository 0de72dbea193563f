// Stand-in for AndroidPicker 4.1.x (WheelPicker module, not served): hour, minute and second
// wheels as Android NumberPickers; the second wheel shows only in the modes with seconds (1, 3).
package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Locale;

public class TimeWheelLayout extends LinearLayout {
    private final NumberPicker hour, minute, second;

    public TimeWheelLayout(Context context) {
        super(context);
        hour = wheel(23);
        minute = wheel(59);
        second = wheel(59);
        setTimeMode(0);
    }

    private NumberPicker wheel(int max) {
        NumberPicker wheel = new NumberPicker(getContext());
        wheel.setMaxValue(max);
        wheel.setFormatter(value -> String.format(Locale.CHINA, "%02d", value));
        addView(wheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    public void setTimeMode(int timeMode) {
        // Only the second wheel reacts to the mode here, so the 12-hour modes (2, 3) still show
        // hours 0–23 with no AM/PM wheel, unlike AndroidPicker.
        second.setVisibility(timeMode == 1 || timeMode == 3 ? VISIBLE : GONE);
    }

    public int getSelectedHour() {
        return hour.getValue();
    }

    public int getSelectedMinute() {
        return minute.getValue();
    }

    public int getSelectedSecond() {
        return second.getVisibility() == VISIBLE ? second.getValue() : 0;
    }
}
