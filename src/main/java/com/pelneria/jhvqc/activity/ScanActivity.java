/*
 * Scans codes with the camera and returns a scanned IPv4 address to the caller. If camera
 * permission is already held, init starts the scanner at once; otherwise an empty view offers a
 * button that requests permission and starts scanning once it is granted. Each result is checked
 * against a dotted-quad pattern. A match becomes the RESULT_OK result and the activity finishes;
 * any other text shows a toast. When turnSystemPermissionBack runs, permission is checked again,
 * and either scanning starts or a dialog lets the user leave or reopen the settings.
 */
package com.pelneria.jhvqc.activity;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.camera.view.PreviewView;

import com.google.zxing.Result;
import com.hjq.permissions.XXPermissions;
import com.pelneria.jhvqc.ViewIds;
import com.pelneria.jhvqc.ads.AdBaseActivity;
import com.king.zxing.CameraScan;
import com.king.zxing.DefaultCameraScan;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.quexin.pickmedialib.util.PermissionUtils;

import czrz.pelneria.jhvqc.R;

import java.util.HashMap;

import kotlin.text.Regex;

public final class ScanActivity extends AdBaseActivity {

    /**
     * Created on the first startScan and kept, so later calls reuse it; onDestroy releases it.
     */
    private CameraScan scanner;

    
    /**
     * Created on first use; maps a view id to the view found for it, as getView below does.
     */
    private HashMap viewCache;

    /**
     * startScan
     */
    private final void startScan() {
        ((QMUIEmptyView)this.getView(ViewIds.empty_view)).hide();
        // The empty view is hidden first so the camera preview is visible. Later calls reuse the
        // scanner.
        if (this.scanner == null) this.scanner = new DefaultCameraScan(this, (PreviewView)this.getView(ViewIds.preview_view));
        CameraScan scan = this.scanner;
        if (scan != null) {
            scan.setOnScanResultCallback((new CameraScan.OnScanResultCallback() {
                @Override
                public final boolean onScanResultCallback(Result result) {
                    // Every decoded code is checked; nothing stops the scanner here. true keeps the
                    // library from finishing with its own result.
                    ScanActivity.this.handleIpResult(result.getText());
                    return true;
                }
            }));
        }

        scan = this.scanner;
        if (scan != null) {
            // Runs on every startScan call, including after a return from the permission settings.
            scan.startCamera();
        }

    }


    
    /**
     * Cannot be dismissed by back or an outside touch, so the user must either close the screen or
     * go to the camera permission settings.
     */
    private final void showPermissionDialog() {
        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(this.mContext);
        builder.setMessage("未授予相机权限，无法进行扫描！");
        builder.addAction("取消", new QMUIDialogAction.ActionListener() {
            @Override
            public final void onClick(QMUIDialog dialog, int index) {
                dialog.dismiss();
                ScanActivity.this.finish();
            }
        });
        builder.addAction("去授权", new QMUIDialogAction.ActionListener() {
            @Override
            public final void onClick(QMUIDialog dialog, int index) {
                dialog.dismiss();
                // Opens the system settings for the camera permission; the check is repeated when
                // turnSystemPermissionBack runs.
                XXPermissions.startPermissionActivity(ScanActivity.this, Manifest.permission.CAMERA);
            }
        });
        builder.setCancelable(false);
        builder.setCanceledOnTouchOutside(false);
        builder.show();
    }

    private final void handleIpResult(String result) {



        // The raw scanned text is printed to standard output before it is checked.
        String message = "result=" + result;
        System.out.println(message);
        // Each octet alternative covers 250-255, 200-249 and 0-199 (leading zeros allowed), with
        // exactly four octets. matches needs the whole text to fit, so a port suffix, surrounding
        // spaces or an octet of 256 are rejected.
        Regex ipRegex = new Regex("((2[0-4]\\d|25[0-5]|[01]?\\d\\d?)\\.){3}(2[0-4]\\d|25[0-5]|[01]?\\d\\d?)");

        if (ipRegex.matches(result)) {

           Intent intent = new Intent();
            intent.putExtra("ipAddress", result);
            // The caller reads the address from the "ipAddress" extra.
            this.setResult(RESULT_OK, intent);
            this.finish();
        } else {
            // The scanner keeps running, so another code can be tried.
            Toast.makeText(this, "未识别的设备！", Toast.LENGTH_SHORT).show();
        }

     }

    
    @Override
    protected int getContentViewId() {
        return R.layout.activity_scan;
     }

     @Override
     protected void init() {

        ((QMUITopBarLayout)this.getView(ViewIds.topBar)).addLeftBackImageButton()
                .setOnClickListener((new View.OnClickListener() {
                    @Override
                    public final void onClick(View it) {
                        ScanActivity.this.finish();
                    }
                }));



        QMUIStatusBarHelper.setStatusBarLightMode(this);
         // With the permission already held, scanning starts at once; otherwise the empty view
         // covers the preview until permission is granted.
         if (XXPermissions.isGranted(this, Manifest.permission.CAMERA)) {
            this.startScan();
         } else {
            ((QMUIEmptyView)this.getView(ViewIds.empty_view)).show(false,"",
                    "未授予相机权限及储存权限，无法使用",
                    "去授权", new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Only the grant path is handled here, and it starts the scanner the
                            // same way init does.
                            PermissionUtils.requestPermissions(ScanActivity.this, "扫码", new PermissionUtils.PermissionCallback() {
                                @Override
                                public void onPermissionGranted() {
                                    ScanActivity.this.startScan();
                                }
                            }, new String[]{Manifest.permission.CAMERA});

                        }
                    });

         }
        // Both banner containers go to the base class for this page's ads, whether or not scanning
        // started.
        FrameLayout bannerView1 = (FrameLayout)this.getView(ViewIds.banner_view1);

        FrameLayout bannerView2 = (FrameLayout)this.getView(ViewIds.banner_view2);

        this.showSecondPageAd_TwoBanner(bannerView1,bannerView2);
         
     }


    /**
     * Returns the cached view for the id, calling findViewById only on a miss; a null result is
     * cached but looked up again on the next call.
     */
    public View getView(int viewId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(viewId);
        if (view == null) {
            view = this.findViewById(viewId);
            this.viewCache.put(viewId, view);
        }
       return view;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // scanner is null if scanning never started, for example when permission was never
        // granted.
        if (this.scanner != null) this.scanner.release();
    }

    @Override
    protected void turnSystemPermissionBack() {
        super.turnSystemPermissionBack();
        if (XXPermissions.isGranted(this, Manifest.permission.CAMERA)) {
            this.startScan();
        } else {
            this.showPermissionDialog();
        }
    }
}
