/*
 * Converts one entered amount across a list of currencies. The top-bar button reads the amount and
 * sets it on every row of the list from UiModel.currencies(). It keeps that list in pendingList
 * and shows a video ad. The adapter only receives the list when the ad-close callback runs, so the
 * results appear after the ad. The back button closes the screen.
 */
package com.pelneria.jhvqc.activity;

import android.util.Log;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.pelneria.jhvqc.adapter.UiModelAdapter;
import com.pelneria.jhvqc.ads.AdBaseActivity;
import com.pelneria.jhvqc.entity.UiModel;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import czrz.pelneria.jhvqc.R;

import com.qmuiteam.qmui.util.QMUIKeyboardHelper;

import java.util.List;

/**
 * @描述 汇率换算
 */
public class HlActivity extends AdBaseActivity {
    @BindView(R.id.list)
    RecyclerView list;
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.et_put)
    EditText et_put;
    private UiModelAdapter adapter;
    /**
     * Holds the filled rows between the exchange click and the ad closing. It is null when nothing
     * is waiting.
     */
    private List<UiModel> pendingList;

    private void setupRecycler() {
        adapter = new UiModelAdapter();
        adapter.addData(UiModel.currencies());
        // Registers these item child ids for child-click callbacks; no handler is attached in this
        // class.
        adapter.addChildClickViewIds(R.id.et_jine, R.id.iv_to);
        list.setLayoutManager(new LinearLayoutManager(mActivity));
        list.setAdapter(adapter);
    }

    /**
     * 监听返回事件
     */
    private void onBackClick(View view) {
        finish();
    }

    /**
     * 监听换算事件
     */
    private void onExchangeClick(View view) {
        String amount = et_put.getText().toString();
        Log.d("TAG", "amount: --->" + amount);

        // Empty input shows a tip and returns before any ad is requested. Input made only of
        // spaces passes this check.
        if (amount.isEmpty()) {
            showErrorTip(topbar, "请输入金额");
            return;
        }
        pendingList = UiModel.currencies();
        QMUIKeyboardHelper.hideKeyboard(topbar);
        // Every row receives the same raw amount string. Nothing is handed to the adapter yet.
        for (UiModel uiModel : pendingList) {
            uiModel.setJine(amount);
        }
        showVideoAd();
    }

    @Override
    protected void adCloseCallBack() {
        super.adCloseCallBack();
        // Posting to the list defers the swap to the UI thread's queue. Clearing pendingList
        // afterwards means a later ad close with no new exchange leaves the rows as they are.
        list.post(new Runnable() {
            @Override
            public void run() {
                if (pendingList != null)
                    adapter.setNewInstance(pendingList);
                pendingList = null;
            }
        });
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_hl;
    }

    @Override
    protected void init() {
        topbar.setTitle("汇率换算");
        topbar.addLeftBackImageButton().setOnClickListener(this::onBackClick);
        setupRecycler();

        topbar.addRightTextButton("换算", R.id.top_bar_right_image).setOnClickListener(this::onExchangeClick);

        showSecondPageAd_TwoBanner(findViewById(R.id.bannerView), findViewById(R.id.bannerView2));
    }
}
