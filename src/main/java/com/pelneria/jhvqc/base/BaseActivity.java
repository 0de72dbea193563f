/*
 * Base for the app's screens built on QMUIActivity. onCreate sets the status bar text colour,
 * plays the push-in animation, lets a subclass act before its layout is set, then inflates and
 * binds the layout with ButterKnife and calls init. Activity results are split: the permission
 * settings return goes to turnSystemPermissionBack and every other code to doOnActivityResult.
 * requestPermission drives XXPermissions and shows at most one retry or go-to-settings dialog per
 * request, while onDestroy cancels the tip and loading dialogs and drops any EventBus
 * registration.
 */
package com.pelneria.jhvqc.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import czrz.pelneria.jhvqc.R;

import com.hjq.permissions.XXPermissions;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseActivity extends com.qmuiteam.qmui.arch.QMUIActivity {

    /**
     * Both fields point at this activity and are set in onCreate before any subclass hook runs, so
     * they are null only if used before onCreate.
     */
    protected Context mContext;
    protected BaseActivity mActivity;
    /**
     * Holds the latest loading dialog; showLoading and showUncancelableLoading replace it, and
     * onDestroy cancels and clears it.
     */
    private QMUITipDialog loadingDialog;
    /**
     * Holds only the most recent tip; an earlier tip that is still showing is reached only through
     * its own delayed dismiss.
     */
    private QMUITipDialog tipDialog;
    /**
     * Tip的显示时间
     */
    public static final int TIP_DURATION = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Status bar mode is set before any content is laid out; a subclass returning false from
        // isStatusTextBlack gets white status text.
        if (isStatusTextBlack()) {
            QMUIStatusBarHelper.setStatusBarLightMode(this);
        } else {
            QMUIStatusBarHelper.setStatusBarDarkMode(this);
        }

        // Set before setContentViewBefore and init so those hooks can already use them, e.g. as
        // the context for dialog builders.
        mContext = this;
        mActivity = this;
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        setContentViewBefore();
        // The layout must be set before ButterKnife.bind looks up the annotated views in it, and
        // init runs last so it sees the bound fields.
        setContentView(getContentViewId());
        ButterKnife.bind(this);
        init();
    }

    /**
     * 获取contentView layout
     *
     * @return contentView layout
     */
    protected abstract int getContentViewId();

    /**
     * 初始化
     */
    protected abstract void init();

    /**
     * 在setContentView之前调用
     */
    protected void setContentViewBefore() {

    }
    /**
     *设置状态栏是否为黑字，如果不是，则为白字
     * @return
     */
    protected boolean isStatusTextBlack(){
        return true;
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish so the closing animation replaces the default exit transition,
        // mirroring the push animation set in onCreate.
        overridePendingTransition(R.anim.back_enter, R.anim.back_exit);
    }

    /**
     * 取消Tip显示
     */
    private void dismissTip(QMUITipDialog tip) {
        // The isShowing guard lets a delayed dismiss arrive after the tip was already closed, e.g.
        // cancelled in onDestroy, without acting on it again.
        if (tip.isShowing()) {
            tip.dismiss();
        }
    }

    /**
     * XXPermissions.REQUEST_CODE goes only to turnSystemPermissionBack, so an override of
     * doOnActivityResult never receives that code; all other codes reach it after the superclass
     * has handled the result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1025：从系统权限设置页返回
        if (requestCode == XXPermissions.REQUEST_CODE) {
            turnSystemPermissionBack();
        } else
            doOnActivityResult(requestCode, resultCode, data);
    }

    /**
     * 对于startActivityForResult的跳回
     *
     * @param requestCode requestCode
     * @param resultCode  resultCode
     * @param data        跳回数据
     */
    protected void doOnActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * 注册eventBus
     */
    protected void registerEventBus() {
        // EventBus refuses a second registration of the same subscriber, so this check makes
        // repeated calls harmless; the registration lasts until onDestroy.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        // Unregistering here keeps a destroyed activity from receiving events; the dialogs are
        // then cancelled and their fields cleared so no window outlives the activity.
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

    /**
     * The callback captures the original permissions array and reuses it for a retry, so a retry
     * asks for every permission again. Example: camera and storage requested, storage denied, the
     * retry dialog appears, and confirming it requests both.
     */
    protected void requestPermission(String... permissions) {
        XXPermissions permissionRequest = XXPermissions.with(this);
        permissionRequest.permission(permissions);
        permissionRequest.request(new com.hjq.permissions.OnPermissionCallback() {
            // XXPermissions may report both a partial grant and a denial for one request, and this
            // flag limits that to a single dialog. Each retry builds a new callback, so the flag
            // starts false again.
            boolean hasFormDialog = false;

            // never marks a permanent denial, which leads to the settings dialog; any other denial
            // leads to the retry dialog.
            @Override
            public void onDenied(List<String> denied, boolean never) {
                if (!hasFormDialog) {
                    hasFormDialog = true;
                    if (never) {
                        showPermissionNeverDialog(permissions);
                    } else {
                        showPermissionFailDialog(permissions);
                    }
                }
            }

            // permissionSuc runs only when all is true; a partial grant counts as a failure and
            // offers a retry.
            @Override
            public void onGranted(List<String> grand, boolean all) {
                if (all) BaseActivity.this.permissionSuc();
                else if (!hasFormDialog) {
                    hasFormDialog = true;
                    showPermissionFailDialog(permissions);
                }
            }
        });
    }

    /**
     * Subclass hook, run once every requested permission is granted; empty by default.
     */
    protected void permissionSuc() {

    }

    /**
     * Subclass hook for a result carrying XXPermissions.REQUEST_CODE; the default only prints a
     * line.
     */
    protected void turnSystemPermissionBack() {
        System.out.println("BaseActivity-turnSystemPermissionBack");
    }

    /**
     * Cancel just closes the dialog; confirm closes it and starts a fresh request for the same
     * permissions, which can lead back to this dialog.
     */
    private void showPermissionFailDialog(final String... permissions) {
        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(mActivity);
        builder.setTitle("相关权限获取失败，是否重新获取权限?");
        builder.addAction("取消", (dialog, index) -> dialog.dismiss());
        builder.addAction("确认", (dialog, index) -> {
            dialog.dismiss();
            requestPermission(permissions);
        });
        builder.show();
    }

    /**
     * Confirm opens the system permission page for these permissions through XXPermissions; the
     * return from that page arrives in onActivityResult under REQUEST_CODE.
     */
    private void showPermissionNeverDialog(final String... names) {
        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(mActivity);
        builder.setTitle("相关权限被禁止，是否跳转设置界面开启权限?");
        builder.addAction("取消", (dialog, index) -> dialog.dismiss());
        builder.addAction("确认", (dialog, index) -> {
            dialog.dismiss();
            XXPermissions.startPermissionActivity(this, names);
        });
        builder.show();
    }

    /**
     * The four show*Tip methods differ only in the icon type. Each tip dismisses itself
     * TIP_DURATION (1000 ms) later, and dismissTip skips a dialog that is no longer showing.
     */
    protected void showNormalTip(View view, String tipText) {
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(this);
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_INFO);
        builder.setTipWord(tipText);
        tipDialog = builder.create();
        tipDialog.show();
        // The local copy makes the delayed dismiss target this dialog even if a later tip replaces
        // tipDialog. Example: tips shown at 0 ms and 500 ms close at 1000 ms and 1500 ms. The
        // other tip methods do the same.
        QMUITipDialog shown = tipDialog;
        // The delay runs through the given view's message queue, so a null view throws here.
        view.postDelayed(() -> dismissTip(shown), TIP_DURATION);
    }

    protected void showSuccessTip(View view, String tipText) {
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(this);
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS);
        builder.setTipWord(tipText);
        tipDialog = builder.create();
        tipDialog.show();
        QMUITipDialog shown = tipDialog;
        view.postDelayed(() -> dismissTip(shown), TIP_DURATION);
    }

    protected void showErrorTip(View view, String tipText) {
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(this);
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_FAIL);
        builder.setTipWord(tipText);
        tipDialog = builder.create();
        tipDialog.show();
        QMUITipDialog shown = tipDialog;
        view.postDelayed(() -> dismissTip(shown), TIP_DURATION);
    }

    protected void showNoIconTip(View view, String tipText) {
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(this);
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_NOTHING);
        builder.setTipWord(tipText);
        tipDialog = builder.create();
        tipDialog.show();
        QMUITipDialog shown = tipDialog;
        view.postDelayed(() -> dismissTip(shown), TIP_DURATION);
    }

    protected void showToast(String msg) {
        // Uses mContext, so it works only after onCreate has run.
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Dismisses any earlier dialog and replaces its reference. hideLoading dismisses the dialog but
     * keeps the reference until onDestroy.
     */
    protected void showLoading(String tipText) {
        // Hiding first keeps at most one loading dialog visible before the field is overwritten.
        hideLoading();
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(this);
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING);
        builder.setTipWord(tipText);
        loadingDialog = builder.create();
        loadingDialog.show();
    }

    /**
     * Does nothing when no loading dialog has been created; otherwise it dismisses the current
     * one.
     */
    protected void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Same as showLoading, but the dialog is built through create(false), so it cannot be cancelled.
     */
    protected void showUncancelableLoading(String tipText) {
        hideLoading();
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(this);
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING);
        builder.setTipWord(tipText);
        loadingDialog = builder.create(false);
        loadingDialog.show();
    }
}
