/*
 * Shows a live clock, the saved alarm list and the next alarm to come. A self-reposting Runnable
 * updates tvTime every second from init until onDestroy removes it. onResume refreshes the list
 * and asks ClockListView for the next time after the current "HH:mm". It passes that same minute
 * string to AlarmReceiver, so the label and the schedule start from one reading of the clock.
 */
package com.pelneria.jhvqc.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.pelneria.jhvqc.ads.AdBaseActivity;
import com.pelneria.jhvqc.util.AlarmReceiver;
import com.pelneria.jhvqc.view.ClockListView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import czrz.pelneria.jhvqc.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The alarm list: the current time each second, the saved alarm times and the next one to come.
 */
public class ClockAlarmActivity extends AdBaseActivity {
    TextView tvTime;
    TextView tvClock;
    ClockListView clockList;
    QMUITopBarLayout topBar;

    /**
     * Each run reposts itself on tvTime's queue one second later, so it keeps ticking until the
     * removeCallbacks in onDestroy.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            tvTime.setText(new SimpleDateFormat("HH:mm:ss", Locale.CHINA).format(new Date()));
            tvTime.postDelayed(this, 1000);
        }
    };

    @Override
    protected int getContentViewId() {
        return R.layout.activity_clock_alarm;
    }

    @Override
    protected void init() {
        topBar.setTitle("闹钟");
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        tick.run();
    }

    @Override
    protected void onResume() {
        super.onResume();
        clockList.refresh();
        String now = new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date());
        String next = ClockListView.nextTime(now);
        // A null from nextTime means there is no alarm to show, and the placeholder text is used
        // instead.
        tvClock.setText(next == null ? "暂无闹钟" : "下一个闹钟 " + next);
        AlarmReceiver.schedule(this, now);
    }

    void onClick(View view) {
        startActivity(new Intent(this, AddclockActivity.class));
    }

    @Override
    protected void onDestroy() {
        tvTime.removeCallbacks(tick);
        super.onDestroy();
    }
}
