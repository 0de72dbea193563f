/*
 * Settings screen with one toggle for personalised ads. SetPersonalizedActivity_ViewBinding fills
 * both fields and routes clicks on the toggle to viewClick. init shows the icon for the stored
 * setting. Each click flips the setting through AdManager2 and swaps the icon to match.
 */
package com.pelneria.jhvqc.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelneria.jhvqc.ads.AdBaseActivity;
import com.pelneria.jhvqc.ads.AdManager2;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import czrz.pelneria.jhvqc.R;

public class SetPersonalizedActivity extends AdBaseActivity {

    /**
     * Package-visible so the binding class can assign it directly.
     */
    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(R.id.qib_personalized_ad)
    ImageView qibPersonalizedAd;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_set_personalized;
    }

    @Override
    protected void init() {
        topBar.setTitle("设置").setTextColor(Color.BLACK);
        // Uses R.id.top_bar_left_image as the back button's id; tapping it finishes the screen.
        topBar.addLeftImageButton(R.mipmap.feed_black_back, R.id.top_bar_left_image)
                .setOnClickListener(this::onBackClick);

        qibPersonalizedAd.setImageResource(AdManager2.isPersonalizedAdEnabled()
                ? R.mipmap.icon_set_notice_open : R.mipmap.icon_set_notice_close);
    }

    @OnClick({R.id.qib_personalized_ad})
    public void viewClick(View view) {
        switch (view.getId()) {
            case R.id.qib_personalized_ad:
                // Starts as false, so the enabled branch turns the setting off; only the else
                // branch sets it to true.
                boolean enabled = false;
                // The icon and the stored value are both flipped from the current setting.
                if (AdManager2.isPersonalizedAdEnabled()) {
                    qibPersonalizedAd.setImageResource(R.mipmap.icon_set_notice_close);

                } else {
                    enabled = true;
                    qibPersonalizedAd.setImageResource(R.mipmap.icon_set_notice_open);

                }
                // Stores the value matching the icon just shown.
                AdManager2.setPersonalizedAdEnabled(enabled);
                break;
        }

    }

    private void onBackClick(View v) {
        finish();
    }
}
