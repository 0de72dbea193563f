/*
 * Counts down and shows the time left in a TextView. CountDownTimer calls onTick every
 * countDownInterval ms and calls onFinish at the end; onFinish stays abstract, so each subclass
 * must write it. The TextView is optional and can be attached before or during the count.
 */
package com.pelneria.jhvqc.util;

import android.os.CountDownTimer;
import android.widget.TextView;

import java.util.Locale;

/**
 * A countdown that writes the time left as "MM:SS" (minutes may pass 59) into its TextView;
 * subclasses decide what happens at the end.
 */
public abstract class TimeDownCount extends CountDownTimer {
    private TextView textView;

    public TimeDownCount(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Seconds are truncated to whole numbers: 125400 ms gives 125 s and "02:05", and 3700000
        // ms gives 3700 s and "61:40".
        long seconds = millisUntilFinished / 1000;
        // With no TextView attached, the tick shows nothing.
        if (textView != null) {
            textView.setText(String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60));
        }
    }
}
