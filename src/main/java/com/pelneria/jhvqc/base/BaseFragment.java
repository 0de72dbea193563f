/*
 * Base for QMUI fragments: onCreateView inflates the layout from getContentLayoutId, binds it with
 * ButterKnife and calls initView, while initData runs only on the instance's first onViewCreated.
 * A result with XXPermissions.REQUEST_CODE calls turnSystemPermissionBack, and onDestroy drops any
 * EventBus registration.
 */
package com.pelneria.jhvqc.base;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

import com.hjq.permissions.XXPermissions;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragment extends com.qmuiteam.qmui.arch.QMUIFragment {
    protected FragmentActivity mActivity;
    protected Context mContext;
    private QMUITipDialog loadingDialog;
    private QMUITipDialog tipDialog;

    private boolean isFirstLoad = true;

    // 创建根视图
    @Override
    protected View onCreateView() {
        // Read each time the view is built, so they refer to the host the fragment is attached to
        // at that moment.
        mActivity = getActivity();
        mContext = getContext();
        // Inflating with a null root means the layout's root layout attributes are not resolved
        // against a parent.
        View view = LayoutInflater.from(mActivity).inflate(getContentLayoutId(), null);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    protected abstract int getContentLayoutId();

    protected void initView() {

    }

    protected void initData() {

    }

    // 仅在首次创建视图时加载数据
    @Override
    protected void onViewCreated(View view) {
        super.onViewCreated(view);
        // isFirstLoad lives on the instance, so a later rebuild of the view reruns initView but
        // not initData.
        if (isFirstLoad) {
            initData();
            isFirstLoad = false;
        }
    }

    protected void turnSystemPermissionBack() {
        System.out.println("BaseFragment-turnSystemPermissionBack");
    }

    /**
     * Only the permission code gets handling here; other results go to the superclass alone.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1025：从系统权限设置页返回
        if (requestCode == XXPermissions.REQUEST_CODE) {
            turnSystemPermissionBack();
        }
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        super.onDestroy();
        if (tipDialog != null) {
            tipDialog.cancel();
            tipDialog = null;
        }
        if (loadingDialog != null) {
            loadingDialog.cancel();
            loadingDialog = null;
        }
    }
}
