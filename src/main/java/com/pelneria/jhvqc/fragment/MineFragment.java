/*
 * Sets up a profile screen: it reads the provider string resource, shows or hides the provider
 * text to match, and shows a feed ad. viewClick routes four click targets. The provider entry
 * opens ProviderActivity with the cached name, advice opens AdviceActivity, and the two privacy
 * entries both open PrivacyActivity with different int arguments.
 */
package com.pelneria.jhvqc.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelneria.jhvqc.App;
import com.pelneria.jhvqc.activity.AdviceActivity;
import com.pelneria.jhvqc.activity.PrivacyActivity;
import com.pelneria.jhvqc.activity.ProviderActivity;
import com.pelneria.jhvqc.ads.AdBaseFragment;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import czrz.pelneria.jhvqc.R;

public class MineFragment extends AdBaseFragment {
    @BindView(R.id.tv_provider)
    TextView tvProvider;
    @BindView(R.id.fl_feed)
    FrameLayout flFeed;
    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;

    /**
     * Cached in initView so that viewClick tests the same value that decided visibility.
     */
    private String providerName = "";

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initView() {
        providerName = App.getContext().getString(R.string.provider);
        // TextUtils.isEmpty treats both null and the empty string as empty. The row is then set to
        // GONE so no blank line takes up space.
        if (TextUtils.isEmpty(providerName)) {
            tvProvider.setVisibility(View.GONE);
        } else {
            tvProvider.setVisibility(View.VISIBLE);
            tvProvider.setText(providerName);
        }

        showFeedAd(flFeed);
    }

    @OnClick({R.id.tv_provider, R.id.qib_advice, R.id.qib_private, R.id.qib_user})
    public void viewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_provider: //运行商
                // Repeats initView's emptiness check before the name is passed on to
                // ProviderActivity.
                if (TextUtils.isEmpty(providerName)) {
                    showToast("备案号为空");
                } else {
                    ProviderActivity.start(mContext, providerName);
                }
                break;
            case R.id.qib_advice: //反馈
                startActivity(new Intent(mContext, AdviceActivity.class));
                break;
            case R.id.qib_private:
                // The two privacy entries differ only in the int passed here, 0 versus 1 below.
                PrivacyActivity.start(mContext, 0);
                break;
            case R.id.qib_user:
                PrivacyActivity.start(mContext, 1);
                break;
            // Any unmatched id falls through and does nothing.
            default:
        }
    }
}
