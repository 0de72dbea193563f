/*
 * Shows an about screen. The inherited setup inflates the layout named by getContentViewId and
 * fills the annotated fields through AboutActivity_ViewBinding, and then init sets the top bar
 * title, a back button and the version label. Taps on the user and privacy entries open
 * PrivacyActivity with a mode number, while taps on either the tv or tv_icp view open IcpActivity.
 */
package com.pelneria.jhvqc.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelneria.jhvqc.base.BaseActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import czrz.pelneria.jhvqc.R;

public class AboutActivity extends BaseActivity {

    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;

    @BindView(R.id.version)
    TextView version;


    @Override
    protected int getContentViewId() {
        return R.layout.activity_about;
    }

    @BindView(R.id.tv)
    TextView tv;

    @Override
    protected void init() {
        topBar.setTitle("关于我们").setTextColor(Color.BLACK);
        // The back button only finishes this activity, which returns to whatever screen started
        // it.
        topBar.addLeftImageButton(R.mipmap.feed_black_back, R.id.top_bar_right_image).setOnClickListener(this::onBackClick);

        version.setText("V1.0.0");
    }

    private void onBackClick(View view) {
        finish();
    }

    @OnClick({R.id.qib_user, R.id.qib_private, R.id.tv, R.id.tv_icp})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.qib_user:
                // The user and privacy entries differ only in the number passed to
                // PrivacyActivity.start: 1 here and 0 for qib_private.
                PrivacyActivity.start(mActivity, 1);
                break;
            case R.id.qib_private:
                PrivacyActivity.start(mActivity, 0);
                break;
            // This case falls through, so tapping either tv_icp or tv starts IcpActivity the same
            // way.
            case R.id.tv_icp:
            case R.id.tv:
                startActivity(new Intent(mContext, IcpActivity.class));
                break;
        }
    }
}
