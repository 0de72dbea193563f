/*
 * Plays a full-screen, landscape scrolling text whose text, colors, font size and speed come from
 * a BarrageModel stored as JSON in shared preferences under "barrage". init applies that style,
 * then posts the animation start so it runs once the text view has a width; onDestroy cancels the
 * animator kept in the field. A close button finishes the screen, and two banner ad slots are
 * filled.
 */
package com.pelneria.jhvqc.activity;

import android.animation.ObjectAnimator;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.pelneria.jhvqc.ViewIds;
import com.pelneria.jhvqc.ads.AdBaseActivity;
import com.pelneria.jhvqc.entity.BarrageModel;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout2;

import czrz.pelneria.jhvqc.R;

import com.google.gson.Gson;

import java.util.HashMap;

public final class BarrageFullActivity extends AdBaseActivity {

    private BarrageModel model;
    private HashMap viewCache;
    private ObjectAnimator anim;

    private final void applyBarrageStyle() {
        String json = SPUtils.getInstance().getString("barrage");
        // An empty stored string means nothing was saved yet, so a default model is used.
        if ("".equals(json)) model = new BarrageModel();
        else model = new Gson().fromJson(json, BarrageModel.class);
        TextView textView = (TextView) findCachedView(ViewIds.tv_barrage);
        String fontColor;
        // Empty colors fall back to white text on a black background; any other string must parse
        // with Color.parseColor, or it throws.
        if ("".equals(model.getFontColor())) fontColor = DEF_FONT_COLOR;
        else fontColor = model.getFontColor();
        textView.setTextColor(Color.parseColor(fontColor));
        ((QMUIWindowInsetLayout2) findCachedView(ViewIds.root_layout)).setBackgroundColor("".equals(model.getBgColor()) ? Color.parseColor(DEF_BG_COLOR) : Color.parseColor(model.getBgColor()));
        TextView barrage = (TextView) findCachedView(ViewIds.tv_barrage);
        barrage.setTextSize(model.getFontSize());
        ((TextView) findCachedView(ViewIds.tv_barrage)).setText(model.getText());
    }

    private final void startBarrageAnimation() {
        float screenWidth = ScreenUtils.getScreenWidth();
        TextView barrage = (TextView) findCachedView(ViewIds.tv_barrage);
        // Starts at the right screen edge and ends at minus the view width, so the text fully
        // leaves on the left; e.g. a 1920-wide screen and a 600-wide text run from 1920 to -600.
        anim = ObjectAnimator.ofFloat(barrage, "translationX", screenWidth, (float) -barrage.getWidth());
        // Speed -1 gives 6 seconds per pass, 0 gives 4 seconds, and any other value 2 seconds.
        anim.setDuration(model.getSpeed() == -1 ? 6000L : model.getSpeed() == 0 ? 4000L : 2000L);
        anim.setRepeatCount(Animation.INFINITE);
        anim.start();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_barrage_full;
    }

    @Override
    protected void init() {
        QMUIDisplayHelper.setFullScreen(this);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        applyBarrageStyle();
        // Posted so it runs after layout; before that the width is 0, and the text would stop on
        // screen at x 0.
        findCachedView(ViewIds.tv_barrage).post(new Runnable() {
            @Override
            public void run() {
                startBarrageAnimation();
            }
        });
        findCachedView(ViewIds.ib_close).setOnClickListener(v -> finish());
        showSecondPageAd_TwoBanner((FrameLayout) findCachedView(ViewIds.fl_ad_top), (FrameLayout) findCachedView(ViewIds.fl_ad_bottom));
    }

    // Looks a view up by id once and keeps it for later calls.
    public View findCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = (View) viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    @Override
    protected void onDestroy() {
        // The animation repeats forever, so it must be cancelled here to stop it.
        if (anim != null) anim.cancel();
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Keeps the display on for as long as this window is showing.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
    }

    private static final String DEF_FONT_COLOR = "#ffffff";
    private static final String DEF_BG_COLOR = "#000000";
}
