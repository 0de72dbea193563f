/*
 * Lets the user pick a time on a 24-hour TimePicker. Saving formats the time as zero-padded
 * "HH:mm" and hands it to ClockListView.addTime. It then calls AlarmReceiver.schedule and closes
 * the screen.
 */
package com.pelneria.jhvqc.activity;

import android.widget.FrameLayout;
import android.widget.TimePicker;

import com.pelneria.jhvqc.ads.AdBaseActivity;
import com.pelneria.jhvqc.util.AlarmReceiver;
import com.pelneria.jhvqc.view.ClockListView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import czrz.pelneria.jhvqc.R;

import java.util.Locale;

/**
 * Adds one alarm time: the picked hour and minute are saved and the screen closes.
 */
public class AddclockActivity extends AdBaseActivity {
    QMUITopBarLayout topbar;
    FrameLayout bannerView;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_add_clock;
    }

    @Override
    protected void init() {
        topbar.setTitle("添加闹钟");
        topbar.addLeftBackImageButton().setOnClickListener(v -> finish());
        TimePicker picker = findViewById(R.id.time_picker);
        picker.setIs24HourView(true);
        findViewById(R.id.btn_save).setOnClickListener(v -> {
            // %02d pads both parts, so 7:05 is stored as "07:05", the same "HH:mm" shape
            // ClockAlarmActivity formats the current time in.
            ClockListView.addTime(String.format(Locale.CHINA, "%02d:%02d", picker.getCurrentHour(), picker.getCurrentMinute()));
            // Runs after addTime, so the time just added is already stored when scheduling
            // happens.
            AlarmReceiver.schedule(AddclockActivity.this);
            finish();
        });
        showSecondPage_OneBanner(bannerView);
    }
}
