/*
 * Receiving screen for a transfer between two devices on the same network. Once storage write
 * permission is granted, setupConnection shows this device's Wi-Fi IPv4 address as a QR code and
 * starts the polling thread unless ConnectionState.pollingStarted is already set. It also restores
 * any saved receive log and listens for connectivity changes so the code can be redrawn. Each
 * ReceiveFileEvent, delivered on the main thread, is appended to the log text and scrolled into
 * view. init clears ConnectionState.waitingPageClosed and onDestroy sets it again.
 */
package com.pelneria.jhvqc.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.pelneria.jhvqc.ViewIds;
import com.pelneria.jhvqc.ads.AdBaseActivity;
import com.pelneria.jhvqc.base.BaseActivity;
import com.pelneria.jhvqc.entity.event.ReceiveFileEvent;
import com.pelneria.jhvqc.transfer.ConnectionState;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.quexin.pickmedialib.util.PermissionUtils;

import czrz.pelneria.jhvqc.R;

import com.hjq.permissions.XXPermissions;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class WaitingConnectionActivity extends AdBaseActivity {

    private BroadcastReceiver networkReceiver;
    private WifiManager wifiManager;
    private boolean wifiWarningShown;
    /**
     * Raw map from view id to view, filled by findViewCached and created on its first call.
     */
    private HashMap cachedViews;

    @Override
    protected void turnSystemPermissionBack() {
        super.turnSystemPermissionBack();
        if (XXPermissions.isGranted(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            setupConnection();
        } else {
            showPermissionDialog();
        }
    }

    @Override
    protected void onDestroy() {
        // The flag is set before the super call, so it already reads true while the rest of
        // teardown runs.
        ConnectionState.waitingPageClosed = true;
        super.onDestroy();
        // The receiver exists only after setupConnection, so this check skips a page that closed
        // before permission was granted.
        if (this.networkReceiver != null) {
            this.unregisterReceiver(this.networkReceiver);
            this.networkReceiver = null;
        }

    }

    private final void registerNetworkReceiver() {
        // setupConnection can run more than once through the permission paths, and this guard
        // stops a second receiver from being registered.
        if (this.networkReceiver != null) return;
        this.networkReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Legacy connectivity broadcast action; any change of this kind redraws the
                // address and QR code.
                if ("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())) {
                    WaitingConnectionActivity.refreshIpAddress(WaitingConnectionActivity.this);
                }

            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        this.registerReceiver(this.networkReceiver, filter);
    }

    private final void setupConnection() {
        ((QMUIEmptyView) this.findViewCached(ViewIds.empty_view)).hide();
        // Must be set before showIpAddress, which does nothing while it is null.
        this.wifiManager = this.getSystemService(WifiManager.class);
        this.showIpAddress();
        this.startPollingThread();
        // Restores the existing receive log and scrolls it to the bottom.
        if (ConnectionState.status == 1) {
            ScrollView scrollView = (ScrollView) this.findViewCached(ViewIds.sl_waiting_connection);
            // Switches from the waiting layout to the log only once; if the log is already
            // visible, its text is left alone.
            if (scrollView.getVisibility() != View.VISIBLE) {
                LinearLayout linearLayout = (LinearLayout) this.findViewCached(ViewIds.ll_waiting_connection);
                linearLayout.setVisibility(View.GONE);
                scrollView = (ScrollView) this.findViewCached(ViewIds.sl_waiting_connection);
                scrollView.setVisibility(View.VISIBLE);
                TextView textView = (TextView) this.findViewCached(ViewIds.tv_waiting_connection);
                textView.setText(ConnectionState.receiveLog);
                textView = (TextView) this.findViewCached(ViewIds.tv_waiting_connection);
                Runnable scrollToBottom = new Runnable() {
                    @Override
                    public final void run() {
                        ((ScrollView) WaitingConnectionActivity.this.findViewCached(ViewIds.sl_waiting_connection)).fullScroll(View.FOCUS_DOWN);
                    }
                };
                // Posted so the scroll runs after the restored text has been laid out.
                textView.post(scrollToBottom);
            }
        }

        this.registerNetworkReceiver();
    }

    private final void showPermissionDialog() {
        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(this);
        builder.setMessage("未授予存储权限，无法进行接收！是否需要去授权？");
        // The dialog cannot be dismissed without a choice: cancel closes the page, and the other
        // action opens the permission settings.
        builder.setCanceledOnTouchOutside(false);
        builder.setCancelable(false);
        builder.addAction("取消", new com.qmuiteam.qmui.widget.dialog.QMUIDialogAction.ActionListener() {
            @Override
            public final void onClick(QMUIDialog dialog, int index) {
                dialog.dismiss();
                WaitingConnectionActivity.this.finish();
            }
        });
        builder.addAction("去授权", new com.qmuiteam.qmui.widget.dialog.QMUIDialogAction.ActionListener() {
            @Override
            public final void onClick(QMUIDialog dialog, int index) {
                dialog.dismiss();
                XXPermissions.startPermissionActivity(WaitingConnectionActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        });
        builder.show();
    }

    private final void startPollingThread() {
        // pollingStarted is static, so once it is set here, later setups on this or a new instance
        // of the page start no further thread while it stays set.
        if (!ConnectionState.pollingStarted) {
            ConnectionState.pollingStarted = true;
            new Thread(ConnectionPollTask.instance).start();
        }

    }

    private final void showIpAddress() {
        if (this.wifiManager != null) {
            WifiInfo connectionInfo = this.wifiManager.getConnectionInfo();
            int ipAddress = connectionInfo.getIpAddress();
            StringBuilder builder = new StringBuilder();
            builder.append(ipAddress & 255);
            builder.append('.');
            builder.append(ipAddress >> 8 & 255);
            builder.append('.');
            builder.append(ipAddress >> 16 & 255);
            builder.append('.');
            builder.append(ipAddress >> 24 & 255);
            String ip = builder.toString();
            builder = new StringBuilder();
            builder.append("WaitingConnection: ");
            builder.append(ip);
            String message = builder.toString();
            System.out.println(message);

            ((ImageView) this.findViewCached(ViewIds.iv_qr_code)).setImageBitmap(com.king.zxing.util.CodeUtils.createQRCode(ip, 800, ContextCompat.getColor(this, R.color.colorPrimary)));
            if ("0.0.0.0".equals(ip) && !wifiWarningShown) {
                wifiWarningShown = true;
                QMUIDialog.MessageDialogBuilder dialogBuilder = new QMUIDialog.MessageDialogBuilder(this);
                dialogBuilder.setMessage("请保证两台设备同一热点或Wifi下，否则无法传输！");
                dialogBuilder.setCanceledOnTouchOutside(false);
                dialogBuilder.setCancelable(false);
                dialogBuilder.addAction("知道了", new com.qmuiteam.qmui.widget.dialog.QMUIDialogAction.ActionListener() {
                    @Override
                    public final void onClick(QMUIDialog dialog, int index) {
                        wifiWarningShown = false;
                        dialog.dismiss();
                    }
                });
                dialogBuilder.show();
            }
        }

    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public final void doReceiveFileEvent(ReceiveFileEvent event) {
        ScrollView scrollView = (ScrollView) this.findViewCached(ViewIds.sl_waiting_connection);
        // The first event swaps the waiting layout for the log and empties any text in it; later
        // events skip this and only append.
        if (scrollView.getVisibility() != View.VISIBLE) {
            LinearLayout linearLayout = (LinearLayout) this.findViewCached(ViewIds.ll_waiting_connection);
            linearLayout.setVisibility(View.GONE);
            scrollView = (ScrollView) this.findViewCached(ViewIds.sl_waiting_connection);
            scrollView.setVisibility(View.VISIBLE);
            TextView textView = (TextView) this.findViewCached(ViewIds.tv_waiting_connection);
            textView.setText("");
        }

        ((TextView) this.findViewCached(ViewIds.tv_waiting_connection)).append(event.getInfo());
        TextView tv = (TextView) this.findViewCached(ViewIds.tv_waiting_connection);
        Runnable r = new Runnable() {
            @Override
            public final void run () {
                ((ScrollView) findViewCached(ViewIds.sl_waiting_connection)).fullScroll(View.FOCUS_DOWN);
            }
        };
        // The scroll to the bottom waits until the appended text has been measured, otherwise it
        // would stop short of the new line.
        tv.post(r);

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_waiting_connection;
    }

    @Override
    protected void init() {
        // Reset each time the page is created; onDestroy sets it back to true.
        ConnectionState.waitingPageClosed = false;
        ((QMUITopBarLayout) this.findViewCached(ViewIds.top_bar)).setTitle("数据接收");
        ((QMUITopBarLayout) this.findViewCached(ViewIds.top_bar)).addLeftImageButton(R.mipmap.back_w, R.id.qmui_topbar_item_left_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                WaitingConnectionActivity.this.finish();
            }
        });
        // Without permission the setup waits. The empty view offers a button whose permission
        // request, once granted, calls setupConnection through triggerSetup.
        if (!XXPermissions.isGranted(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            ((QMUIEmptyView) this.findViewCached(ViewIds.empty_view)).show(false, "未授予访问存储权限，无法访问本地文件", "", "去授权", new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    PermissionUtils.requestPermissions(WaitingConnectionActivity.getHostActivity(WaitingConnectionActivity.this), "互传", new PermissionUtils.PermissionCallback() {
                        @Override
                        public final void onPermissionGranted() {
                            WaitingConnectionActivity.triggerSetup(WaitingConnectionActivity.this);
                        }
                    }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
            });
        } else {
            this.setupConnection();
        }

    }

    /**
     * Caches each lookup by id. A null result is stored too but counts as a miss, so that id is
     * searched again on the next call. A view replaced under the same id would not be seen, since
     * the cached one keeps being returned.
     */
    public View findViewCached(int id) {
        if (this.cachedViews == null) {
            this.cachedViews = new HashMap();
        }

        View view = (View) this.cachedViews.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.cachedViews.put(id, view);
        }

        return view;
    }

    /**
     * Static forwarders let the anonymous listeners reach private members; each one calls or sets
     * the same member on the given activity.
     */
    public static final void triggerSetup(WaitingConnectionActivity activity) {
        activity.setupConnection();
    }

    public static final BaseActivity getHostActivity(WaitingConnectionActivity activity) {
        return activity.mActivity;
    }

    public static final void refreshIpAddress(WaitingConnectionActivity activity) {
        activity.showIpAddress();
    }

    public static final void setWifiWarningShown(WaitingConnectionActivity activity, boolean shown) {
        activity.wifiWarningShown = shown;
    }
}
