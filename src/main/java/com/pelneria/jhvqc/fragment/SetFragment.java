/*
 * Sets up a settings screen whose initView does nothing. viewClick handles five click targets.
 * Feedback, about and ad settings each build an Intent that is started at the end. Share and
 * privacy launch their own screens and leave intent null. shareApp is static and takes a Context,
 * so it can be called without a fragment instance.
 */
package com.pelneria.jhvqc.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelneria.jhvqc.activity.AboutActivity;
import com.pelneria.jhvqc.activity.FeedbackActivity;
import com.pelneria.jhvqc.activity.PrivacyActivity;
import com.pelneria.jhvqc.activity.SetPersonalizedActivity;
import com.pelneria.jhvqc.ads.AdBaseFragment;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import czrz.pelneria.jhvqc.R;

public class SetFragment extends AdBaseFragment {
    @BindView(czrz.pelneria.jhvqc.R.id.topBar)
    QMUITopBarLayout topBar;

    /**
     * Builds a plain-text ACTION_SEND intent carrying the given content. It starts it through a
     * chooser titled with the app_name string.
     */
    public static void shareApp(Context mContext, String content) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, content);
        // setFlags replaces any existing flags on shareIntent with FLAG_ACTIVITY_NEW_TASK alone.
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(Intent.createChooser(shareIntent, mContext.getString(czrz.pelneria.jhvqc.R.string.app_name)));
    }

    @Override
    protected int getContentLayoutId() {
        return czrz.pelneria.jhvqc.R.layout.fragment_set;
    }

    @Override
    protected void initView() {
    }

    @OnClick({czrz.pelneria.jhvqc.R.id.qib_feedback, czrz.pelneria.jhvqc.R.id.qib_about, czrz.pelneria.jhvqc.R.id.qib_share,
            czrz.pelneria.jhvqc.R.id.qib_ad_set, czrz.pelneria.jhvqc.R.id.qib_private})
    public void viewClick(View view) {
        // Stays null for share, privacy and unmatched ids, so the final start is skipped for them.
        Intent intent = null;
        switch (view.getId()) {
            default:
                break;
            case czrz.pelneria.jhvqc.R.id.qib_feedback:
                intent = new Intent(mActivity, FeedbackActivity.class);
                break;
            case czrz.pelneria.jhvqc.R.id.qib_about:
                 intent = new Intent(mActivity, AboutActivity.class);
                break;
            case czrz.pelneria.jhvqc.R.id.qib_share:
                // The share text puts the app's own name from app_name between two fixed phrases.
                String shareText = "这么有趣的APP,赶快搜索" + mActivity.getString(czrz.pelneria.jhvqc.R.string.app_name) + "来下载体验下吧!";
                shareApp(mActivity, shareText);
                break;
            case czrz.pelneria.jhvqc.R.id.qib_ad_set:
                intent = new Intent(mActivity, SetPersonalizedActivity.class);
                break;
            case czrz.pelneria.jhvqc.R.id.qib_private:
                // Privacy opens with 0, the same argument that MineFragment passes for its privacy
                // entry.
                PrivacyActivity.start(mActivity, 0);
                break;
        }

        // Starts only the intents that the switch built.
        if (intent != null) {
            startActivity(intent);
        }

    }
}
