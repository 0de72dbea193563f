/*
 * Reuses the horizontal clock with a vertical layout and three patterns, which gives one text each
 * for the hours, minutes and seconds.
 */
package com.pelneria.jhvqc.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Full-screen clock: the hour, minute and second stacked, for portrait. The time
 * shows from the first updateTime().
 */
public class ClockViewVertical extends ClockViewHorizontal {

    public ClockViewVertical(Context context, AttributeSet attrs) {
        super(context, attrs, VERTICAL, "HH", "mm", "ss");
    }
}
