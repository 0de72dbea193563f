/*
 * Shows text that the launching code passes in the "Content" extra, with a back button in the top
 * bar and two banner ad slots above and below. The nested Companion is the entry point that packs
 * the text into the intent. init reads the text back and closes the screen when it is missing or
 * empty; otherwise it fills the text view and requests the ads.
 */
package com.pelneria.jhvqc.activity;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pelneria.jhvqc.ViewIds;
import com.pelneria.jhvqc.ads.AdBaseActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import czrz.pelneria.jhvqc.R;

import kotlin.Pair;
import kotlin.TuplesKt;

import java.util.HashMap;

public final class BaikeActivity extends AdBaseActivity {
    public static final Companion Companion = new Companion();

    private HashMap viewCache;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_baike;
    }

    @Override
    protected void init() {
        ((QMUITopBarLayout) findCachedView(ViewIds.topBar)).addLeftBackImageButton().setOnClickListener(view -> finish());
        String content = getIntent().getStringExtra("Content");
        // Null or empty text closes the screen at once, and returning here skips setting the text
        // and loading the ads.
        if (content == null || content.length() == 0) {
            finish();
            return;
        }
        TextView tvContent = (TextView) findCachedView(ViewIds.tv_content);
        tvContent.setText(content);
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

    public static final class Companion {
        private Companion() {}

        /**
         * A null context is ignored and nothing starts.
         */
        public final void start(Context context, String content) {
            if (context != null) {
                org.jetbrains.anko.internals.AnkoInternals.internalStartActivity(context, BaikeActivity.class, new Pair[]{TuplesKt.to("Content", content)});
            }
        }
    }
}
