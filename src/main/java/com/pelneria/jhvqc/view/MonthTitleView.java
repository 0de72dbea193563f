/*
 * Builds a three-part title row in code: two arrow texts around a month text. The arrows are
 * exposed so the owner can attach click handlers, and the owner writes the new month with setTime.
 */
package com.pelneria.jhvqc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A month title ("yyyy-MM") between a left and a right arrow; the owner moves the month. */
public class MonthTitleView extends LinearLayout {
    private final TextView ivArrowLeft, tvTime, ivArrowRight;

    public MonthTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        ivArrowLeft = add("‹");
        tvTime = add("");
        ivArrowRight = add("›");
    }

    private TextView add(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        // 18 is in sp, while the padding is in raw pixels.
        view.setTextSize(18);
        view.setPadding(24, 8, 24, 8);
        addView(view);
        return view;
    }

    /**
     * Returned as a View so callers can attach listeners; nothing here changes the month.
     */
    public View getIvArrowLeft() {
        return ivArrowLeft;
    }

    public View getIvArrowRight() {
        return ivArrowRight;
    }

    public void setTime(String time) {
        tvTime.setText(time);
    }

    public String getTime() {
        return tvTime.getText().toString();
    }
}
