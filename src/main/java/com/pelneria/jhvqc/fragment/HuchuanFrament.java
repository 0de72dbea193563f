/*
 * Offers two buttons, qib1 and qib2, below a feed ad container. A click records the button in
 * pendingAction and requests a video ad. When the base class invokes adCloseCallBack, handleAction
 * reads the static fields of ConnectionState to choose a screen to open or a short toast to show.
 * It then resets pendingAction.
 */
package com.pelneria.jhvqc.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelneria.jhvqc.activity.SendMiddleActivity;
import com.pelneria.jhvqc.activity.TransmissionActivity;
import com.pelneria.jhvqc.activity.WaitingConnectionActivity;
import com.pelneria.jhvqc.ads.AdBaseFragment;
import com.pelneria.jhvqc.transfer.ConnectionState;

import czrz.pelneria.jhvqc.R;

public class HuchuanFrament extends AdBaseFragment {

    @BindView(R.id.fl_feed)
    FrameLayout flFeed;
    /**
     * Any value other than 1 or 2, including -1, makes handleAction skip both cases and only reset
     * this field.
     */
    private int pendingAction = -1; // 1: qib1, 2: qib2, -1: 无

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_huchuan;
    }

    @Override
    protected void initView() {
        showFeedAd(flFeed);
    }

    @Override
    protected void adCloseCallBack() {
        // Runs handleAction later on flFeed's UI message queue, not inside the callback.
        flFeed.post(() -> handleAction());
    }

    private void handleAction() {
        Intent intent;
        switch (pendingAction) {
            case 1:
                // Action 1 opens the waiting screen only when the address or the content is empty.
                // When both are set, it shows the toast instead of opening anything.
                if (ConnectionState.sendAddress.isEmpty() || ConnectionState.sendContent.isEmpty()) {
                    //使用意图开启Activity的那个界面
                    intent = new Intent(mActivity, WaitingConnectionActivity.class);
                    startActivity(intent);
                } else {
                    Toast.makeText(mActivity, "正在发送中，请稍后...", Toast.LENGTH_SHORT).show();
                }
                break;
            case 2:
                // When both are set, action 2 goes to the transmission screen. Otherwise it opens
                // SendMiddleActivity, unless ConnectionState.status is 1.
                if (!ConnectionState.sendAddress.isEmpty() && !ConnectionState.sendContent.isEmpty()) {
                    intent = new Intent(mActivity, TransmissionActivity.class);
                    startActivity(intent);
                } else if (ConnectionState.status != 1) {
                    intent = new Intent(mActivity, SendMiddleActivity.class);
                    startActivity(intent);
                } else {
                    Toast.makeText(mActivity, "正在接收中，请稍后...", Toast.LENGTH_SHORT).show();
                }
                break;
        }
        // Reset after either case runs, so a later ad close without a new click does nothing.
        pendingAction = -1;
    }

    @OnClick({R.id.qib1, R.id.qib2})
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
            case R.id.qib1:
                pendingAction = 1;
                break;
            case R.id.qib2:
                pendingAction = 2;
                break;
        }
        // showVideoAd is called for every id, including ones the switch ignores. For those,
        // pendingAction keeps its previous value.
        showVideoAd();
    }
}
