/*
 * Reads the prize rows titled 幸运转盘 from LitePal, builds one TextView per prize and highlights them
 * in turn. A spin picks the winner first. It then steps the highlight through the list on the
 * main-thread Handler, with a delay that grows each step, and stops exactly on the chosen index.
 * spinning blocks a second spin until the last step ends, and onDestroy drops any pending steps.
 */
package com.pelneria.jhvqc.activity;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelneria.jhvqc.base.BaseActivity;
import com.pelneria.jhvqc.entity.ZhutiContent;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import czrz.pelneria.jhvqc.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.litepal.LitePal;

/**
 * The lucky wheel over the prizes stored under the title 幸运转盘: a spin runs the highlight round
 * the prizes, slowing down, and stops on one picked at random.
 */
public class TurnActivity extends BaseActivity {
    /**
     * Same order as prizes, so one index selects both the prize text and its row view.
     */
    private final List<TextView> prizeViews = new ArrayList<>();
    private final Random random = new Random();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Not reread while the page is open; prizes added elsewhere appear only when the page is
     * created again.
     */
    private List<ZhutiContent> prizes;
    private TextView result;
    private boolean spinning;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_turn;
    }

    @Override
    protected void init() {
        QMUITopBarLayout topBar = findViewById(R.id.topBar);
        topBar.setTitle("幸运转盘");
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        result = findViewById(R.id.tv_result);
        prizes = LitePal.where("title=?", "幸运转盘").find(ZhutiContent.class);
        LinearLayout list = findViewById(R.id.ll_prizes);
        for (ZhutiContent prize : prizes) {
            TextView view = new TextView(this);
            view.setText(prize.getContent());
            view.setGravity(Gravity.CENTER);
            view.setTextSize(18);
            list.addView(view, LinearLayout.LayoutParams.MATCH_PARENT, QMUIDisplayHelper.dp2px(this, 48));
            prizeViews.add(view);
        }
        // -1 matches no index, so every row starts in the plain colours.
        highlight(-1);
        findViewById(R.id.btn_spin).setOnClickListener(v -> spin());
    }

    private void spin() {
        // With no prizes, nextInt would throw on a bound of 0, so the spin is refused.
        if (spinning || prizes.isEmpty()) {
            return;
        }
        spinning = true;
        result.setText("转动中...");
        int picked = random.nextInt(prizes.size());
        // Three full rounds plus the pick, counting from step 0: with 5 prizes and pick 2,
        // lastStep is 17, and 17 % 5 = 2 lands the highlight on the winner.
        step(0, prizes.size() * 3 + picked);
    }

    private void step(int step, int lastStep) {
        int index = step % prizes.size();
        highlight(index);
        // Only the final step clears spinning and shows the result; every earlier step just moves
        // the highlight and schedules the next one.
        if (step == lastStep) {
            spinning = false;
            result.setText("抽中：" + prizes.get(index).getContent());
            return;
        }
        // The delay grows by 10 ms a step, 50 ms after step 0 up to 210 ms after step 16, so a
        // lastStep of 17 takes about 2.2 s in all.
        handler.postDelayed(() -> step(step + 1, lastStep), 50 + 10L * step);
    }

    private void highlight(int index) {
        for (int i = 0; i < prizeViews.size(); i++) {
            prizeViews.get(i).setBackgroundColor(i == index ? Color.parseColor("#27941F") : Color.parseColor("#EEEEEE"));
            prizeViews.get(i).setTextColor(i == index ? Color.WHITE : Color.parseColor("#333333"));
        }
    }

    @Override
    protected void onDestroy() {
        // Removes every pending step, so none runs against the views after the page is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
