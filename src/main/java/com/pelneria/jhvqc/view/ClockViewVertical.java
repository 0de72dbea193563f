package com.pelneria.jhvqc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Full-screen clock: the hour, minute and second stacked, for portrait. The time
 * shows from the first updateTime().
 */
public class ClockViewVertical extends LinearLayout {
    private static final String[] FORMATS = {"HH", "mm", "ss"};
    private final TextView[] parts = new TextView[FORMATS.length];

    public ClockViewVertical(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        for (int i = 0; i < parts.length; i++) {
            parts[i] = new TextView(context);
            addView(parts[i]);
        }
    }

    public void updateTime() {
        Date now = new Date();
        for (int i = 0; i < parts.length; i++) {
            parts[i].setText(new SimpleDateFormat(FORMATS[i], Locale.CHINA).format(now));
        }
    }

    public void updateFontColor(int color) {
        for (TextView part : parts) {
            part.setTextColor(color);
        }
    }

    public void updateBgColor(int color) {
        setBackgroundColor(color);
    }

    public void updateFontSize(int px) {
        for (TextView part : parts) {
            part.setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
        }
    }
}
