/*
 * Countdown timer screen where each button press first shows a video ad and only takes effect once
 * the ad closes. onClick stores the button id in pendingClickId. adCloseCallBack then posts
 * handleButtonClick, which runs the matching set, reset or start action and clears the id. The
 * time picker writes hours, minutes, seconds and totalMillis. handleStart runs a CountDownTimer
 * from leftMillis if a pause left time over, otherwise from totalMillis, and onTick keeps
 * leftMillis current so a later start resumes from there.
 */
package com.pelneria.jhvqc.activity;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelneria.jhvqc.ads.AdBaseActivity;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import czrz.pelneria.jhvqc.R;

import com.github.gzuliyujiang.wheelpicker.TimePicker;
import com.github.gzuliyujiang.wheelpicker.annotation.TimeMode;
import com.github.gzuliyujiang.wheelpicker.contract.OnTimePickedListener;

import java.util.Locale;

public class TimerActivity extends AdBaseActivity {

    @BindView(R.id.showtime)
    TextView showtime;
    @BindView(R.id.settime)
    TextView setTime;
    @BindView(R.id.reset)
    QMUIAlphaImageButton reset;
    @BindView(R.id.start)
    QMUIAlphaImageButton start;
    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;

    private String timeText;//倒计时字符串
    private int totalMillis;//倒计时毫秒数
    private long leftMillis;//暂停时剩余的毫秒数，0 表示从头开始
    private int hours=0, minutes=10, seconds=0;
    private CountDownTimer timer;//计时器
    private boolean running;

    private int pendingClickId = -1; //表示广告关闭回调中应该处理的按钮id

    @Override
    protected int getContentViewId() {
        return R.layout.activity_timer;
    }

    @Override
    protected void init() {
        topBar.addLeftBackImageButton().setOnClickListener(this::onBackClick);
        topBar.setTitle("倒计时");

        //时间选择器
        timePicker = new TimePicker(mActivity);
        timePicker.getWheelLayout().setTimeMode(TimeMode.HOUR_24_HAS_SECOND);
        //显示设定时间
        String text = String.format(Locale.CHINA, "%02d:%02d:%02d", hours, minutes, seconds);
        setTime.setText(text);
        showtime.setText(text);
        // 600000 ms, the 10 minutes of the default fields; it is not derived from them here, so it
        // must be changed along with them.
        totalMillis = (10) * 60 * 1000;

        setupTimePicker();
    }

    private TimePicker timePicker;

    private void setupTimePicker() {
        timePicker.setOnTimePickedListener(new OnTimePickedListener(){
            @Override
            public void onTimePicked(int selectedHour, int selectedMinute, int selectedSecond) {

                timeText = String.format(Locale.CHINA, "%02d:%02d:%02d", selectedHour, selectedMinute, selectedSecond);

                hours = selectedHour;
                minutes = selectedMinute;
                seconds = selectedSecond;
                showtime.setText(timeText);
                setTime.setText(timeText);

                // Whole duration in ms; for example 01:02:03 gives (3600 + 120 + 3) * 1000 =
                // 3723000.
                totalMillis = (hours * 60 * 60 + minutes * 60 + seconds) * 1000;
                // Clearing leftMillis makes the next start use the new duration instead of
                // resuming the old countdown.
                leftMillis = 0;
            }
        });
    }


    /**
     * 设置、开始和重置  点击
     */
    @OnClick({R.id.qib_set, R.id.reset, R.id.start})
    public void onClick(View view) {
        // The id is stored rather than handled now, because the action runs only after the ad is
        // closed.
        pendingClickId = view.getId();
        showVideoAd();
    }

    private void onBackClick(View view) {
        finish();
    }

    @Override
    protected void adCloseCallBack() {
        super.adCloseCallBack();
        // Posted to the top bar so the action runs on the UI thread after the ad callback has
        // returned.
        topBar.post(() -> handleButtonClick());
    }

    /**
     * 这里处理按钮点击逻辑
     */
    private void handleButtonClick() {
        // -1 means no button press is waiting, so an ad close without one does nothing.
        if (pendingClickId == -1) {
            return;
        }

        switch (pendingClickId) {
            case R.id.qib_set:
                handleSetTime();
                break;
            case R.id.reset:
                handleReset();
                break;
            case R.id.start:
                handleStart();
                break;
        }

        // Cleared so that a later ad close does not repeat this action.
        pendingClickId = -1;
    }

    //启动和停止
    private void handleStart() {
        if (!running) {
            start.setImageResource(R.mipmap.time_icon_pause);
            // 启动计时器
            timer = new CountDownTimer(leftMillis > 0 ? leftMillis : totalMillis, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {

                    // Splits the remaining ms into h:m:s; for example 3723000 gives 3723 s, 62 min
                    // and 1 h, then 2 min and 3 s after the modulo steps, shown as 01:02:03.
                    int seconds = (int) (millisUntilFinished / 1000); // 秒部分
                    int minutes = (seconds / 60);
                    int hours = (minutes / 60);
                    minutes = minutes % 60; // 剩余的分钟
                    seconds = seconds % 60; // 剩余的秒钟

                    String timeText = String.format(Locale.CHINA, "%02d:%02d:%02d", hours, minutes, seconds);
                    showtime.setText(timeText);
                    // Kept so that a start after a pause goes on from here.
                    leftMillis = millisUntilFinished;
                }

                @Override
                public void onFinish() {
                    showtime.setText("00:00:00");
                    start.setImageResource(R.mipmap.time_icon_start);
                    running = false;
                    // Zero so that the next start runs the full duration again.
                    leftMillis = 0;
                }
            }.start();
            running = true;
        } else {
            start.setImageResource(R.mipmap.time_icon_start);
            // 停止计时器
            timer.cancel();
            running = false;
        }
    }

    //重置
    private void handleReset() {
        showtime.setText("00:00:00");
        // The next start runs the full set duration; the picked time itself is kept.
        leftMillis = 0;
        // If no timer was ever created there is nothing to cancel, and the start icon and the
        // running flag are left unchanged.
        if (timer != null) {
            timer.cancel();
            start.setImageResource(R.mipmap.time_icon_start);
            running = false;
        }
    }


    //设置时间
    private void handleSetTime() {
        timePicker.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            // Stops further ticks so that no callback touches this screen's views after it is
            // destroyed.
            timer.cancel();
        }
    }


}
