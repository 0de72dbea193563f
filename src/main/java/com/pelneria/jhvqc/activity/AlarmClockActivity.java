/*
 * Lists the saved alarm times and opens AddclockActivity from ibStart. The add screen closes back
 * onto this page. onResume therefore rereads the list and reschedules every time the page shows,
 * so a new time appears without any other signal.
 */
package com.pelneria.jhvqc.activity;

import android.content.Intent;
import android.widget.ListView;

import com.pelneria.jhvqc.ads.AdBaseActivity;
import com.pelneria.jhvqc.util.AlarmReceiver;
import com.pelneria.jhvqc.view.ClockListView;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import czrz.pelneria.jhvqc.R;

/**
 * The saved alarm times as a plain list; ibStart opens the add screen.
 */
public class AlarmClockActivity extends AdBaseActivity {
    ListView clockItmesList;
    QMUITopBarLayout topBar;
    QMUIAlphaTextView ibStart;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_alarm_clock;
    }

    @Override
    protected void init() {
        topBar.setTitle("闹钟");
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        ibStart.setOnClickListener(v -> startActivity(new Intent(this, AddclockActivity.class)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        ((ClockListView) clockItmesList).refresh();
        AlarmReceiver.schedule(this);
    }
}
