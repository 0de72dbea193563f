/*
 * Shows the current time in one or more TextViews, one per date pattern, and lets the owner
 * restyle them. The subclass reuses the protected constructor to change the orientation and the
 * patterns. Nothing here schedules updates, so the owner must call updateTime repeatedly to keep
 * the time current.
 */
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
 * Full-screen clock: "HH:mm:ss" on one line, for landscape. The time shows
 * from the first updateTime().
 */
public class ClockViewHorizontal extends LinearLayout {
    /**
     * formats[i] drives parts[i], and both arrays always have the same length.
     */
    private final String[] formats;
    private final TextView[] parts;

    public ClockViewHorizontal(Context context, AttributeSet attrs) {
        this(context, attrs, HORIZONTAL, "HH:mm:ss");
    }

    /** One text per format, laid out in the given orientation. */
    protected ClockViewHorizontal(Context context, AttributeSet attrs, int orientation, String... formats) {
        super(context, attrs);
        this.formats = formats;
        parts = new TextView[formats.length];
        setOrientation(orientation);
        setGravity(Gravity.CENTER);
        for (int i = 0; i < parts.length; i++) {
            parts[i] = new TextView(context);
            addView(parts[i]);
        }
    }

    public void updateTime() {
        // All parts use one Date, so the stacked hour, minute and second always come from the same
        // instant.
        Date now = new Date();
        for (int i = 0; i < parts.length; i++) {
            parts[i].setText(new SimpleDateFormat(formats[i], Locale.CHINA).format(now));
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
            // The size is in raw pixels, not sp, so it does not follow the user's font scale.
            part.setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
        }
    }
}
