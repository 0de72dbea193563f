/*
 * Builds a camera screen on AdBaseActivity around one Camera2Helper held in cameraController. That
 * controller is created in one of three places: the granted branch of init(), the grant callback
 * of the permission prompt, or turnSystemPermissionBack(). Every view lookup goes through
 * findViewCached, which remembers findViewById results by id. Two paths can end the screen: a
 * capture reported through the CameraCallback methods, and a pick from the launcher registered in
 * init(). Both start RecognitionActivity with a file path and then finish this activity, and
 * onDestroy frees the controller's camera and thread.
 */
package com.pelneria.jhvqc.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;

import com.pelneria.jhvqc.App;
import com.pelneria.jhvqc.ViewIds;
import com.pelneria.jhvqc.ads.AdBaseActivity;
import com.pelneria.jhvqc.view.camera.Camera2Helper;
import com.pelneria.jhvqc.view.camera.CameraFocusView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.quexin.pickmedialib.PickerMediaContract;
import com.quexin.pickmedialib.PickerMediaParameter;
import com.quexin.pickmedialib.PickerMediaResult;
import com.quexin.pickmedialib.util.PermissionUtils;

import czrz.pelneria.jhvqc.R;

import com.hjq.permissions.XXPermissions;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Camera screen: shows the preview once camera and storage permissions are granted, and passes a
 * captured or picked image path to RecognitionActivity. It receives the controller's callbacks
 * onTakePictureFailed() and onTakePictureSuccess(path).
 */
@SuppressLint("all")
public final class PhotographActivity extends AdBaseActivity implements Camera2Helper.CameraCallback {
    /**
     * Null until camera and storage permission are both granted. Every button handler reads this
     * field, and onDestroy releases it.
     */
    private Camera2Helper cameraController;
    /**
     * Assigned once in init(); its callback opens RecognitionActivity with the first picked image.
     */
    private ActivityResultLauncher<PickerMediaParameter> pickLauncher;


    /**
     * True only when both CAMERA and WRITE_EXTERNAL_STORAGE are granted, so a grant of just one
     * leaves the preview hidden and the prompt showing.
     */
    private boolean hasCameraPermission() {
        return XXPermissions.isGranted(mContext, Manifest.permission.CAMERA) && XXPermissions.isGranted(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Called from init() before any controller may exist, so each handler reads cameraController
     * when the event fires rather than when the listener is attached.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void bindClickListeners() {
        findViewCached(ViewIds.qib_capture).setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View view) {
                // With no controller the tap only passes the tapped view to showErrorTip and takes
                // no picture.
                if (PhotographActivity.this.cameraController == null) {
                    PhotographActivity.this.showErrorTip(view, "请先授权");
                    return;
                }
                Camera2Helper controller = PhotographActivity.this.cameraController;
                if (controller != null) {
                    controller.takePicture();
                }
            }
        });
        // Tap-to-focus handler: only ACTION_DOWN starts focusing, and other actions pass through
        // without effect.
        findViewCached(ViewIds.camera_focus_view).setOnTouchListener(new View.OnTouchListener() {

            @Override
            public final boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    if (PhotographActivity.this.cameraController == null) {
                        PhotographActivity.this.showErrorTip(view, "请先授权");
                    } else {
                        ((CameraFocusView) PhotographActivity.this.findViewCached(ViewIds.camera_focus_view)).setTouchFoucusRect(motionEvent.getX(), motionEvent.getY());
                        // The focus rectangle is drawn first, then the controller gets the view
                        // size and the raw touch point. For example, a tap at x=540, y=960 on a
                        // 1080 by 1920 view passes exactly those four numbers, the middle of the
                        // view.
                        Camera2Helper controller = PhotographActivity.this.cameraController;
                        if (controller != null) {
                            CameraFocusView cameraFocusView = (CameraFocusView) PhotographActivity.this.findViewCached(ViewIds.camera_focus_view);
                            int width = cameraFocusView.getWidth();
                            int height = cameraFocusView.getHeight();
                            float x = motionEvent.getX();
                            float y = motionEvent.getY();
                            // Hides the focus rectangle once focusing is done
                            Function0<Unit> onFocusDone = new Function0<Unit>() {

                                public final void hideFocusRect() {
                                    ((CameraFocusView) PhotographActivity.this.findViewCached(ViewIds.camera_focus_view)).disDrawTouchFocusRect();
                                }

                                // Kotlin's Function0 must return Unit, so invoke() clears the
                                // rectangle and then returns Unit.INSTANCE.
                                @Override
                                public Unit invoke() {
                                    hideFocusRect();
                                    return Unit.INSTANCE;
                                }
                            };
                            controller.handleFocus(width, height, x, y, onFocusDone);
                        }
                    }
                }
                // True is returned for every action, including ignored ones, so the view keeps
                // receiving the rest of the gesture after ACTION_DOWN.
                return true;
            }
        });
        // Switch button follows the capture pattern, with toggleCamera() in place of
        // takePicture().
        findViewCached(ViewIds.qib_switch).setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View view) {
                if (PhotographActivity.this.cameraController == null) {
                    PhotographActivity.this.showErrorTip(view, "请先授权");
                    return;
                }
                Camera2Helper controller = PhotographActivity.this.cameraController;
                if (controller != null) {
                    controller.toggleCamera();
                }
            }
        });
        findViewCached(ViewIds.qib_capture).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                Camera2Helper controller = PhotographActivity.this.cameraController;
                if (controller != null) {
                    controller.takePicture();
                }
            }

        });
        findViewCached(ViewIds.qib_switch).setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View view) {
                Camera2Helper controller = PhotographActivity.this.cameraController;
                if (controller != null) {
                    controller.toggleCamera();
                }
            }
        });
    }



    /**
     * Called by Camera2Helper when a capture fails; the error tip is given the top bar as its
     * view.
     */
    @Override
    public void onTakePictureFailed() {
        showErrorTip(findViewCached(ViewIds.topbar), "拍摄异常！");
    }


    /**
     * Finishes right after starting RecognitionActivity, so going back from there does not return
     * to the camera.
     */
    @Override
    public void onTakePictureSuccess(String path) {
        RecognitionActivity.Companion.start(this, path);
        finish();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_photograph;
    }

    /**
     * Setup runs in a fixed order: top bar, picker registration, album and flash listeners,
     * bindClickListeners(), then the permission-dependent preview and the prompt's click handler.
     */
    @Override
    protected void init() {
        ((QMUITopBarLayout) findViewCached(ViewIds.topbar)).setTitle("拍照识图").setTextColor(Color.BLACK);
        ((QMUITopBarLayout) findViewCached(ViewIds.topbar)).addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View view) {
                PhotographActivity.this.finish();
            }
        });
        // Registered in init() because AndroidX requires registerForActivityResult before the
        // activity is started. Only the first picked item is used, and nothing happens unless
        // result.isPicked() is true.
        this.pickLauncher = registerForActivityResult(new PickerMediaContract(), new ActivityResultCallback<PickerMediaResult>() {

            @Override
            public final void onActivityResult(PickerMediaResult result) {
                if (result.isPicked()) {
                   // get(0) relies on the picked list holding at least one item whenever
                   // isPicked() is true.
                   RecognitionActivity.Companion.start(PhotographActivity.this, result.getData().get(0).getPath());
                   PhotographActivity.this.finish();
                }
            }
        });
        // The album button is gated on cameraController like the camera buttons, so picking from
        // the gallery stays unavailable until both permissions are granted.
        findViewCached(ViewIds.qib_album).setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View view) {
                if (PhotographActivity.this.cameraController == null) {
                    PhotographActivity.this.showErrorTip(view, "请先授权");
                    return;
                }
                ActivityResultLauncher<PickerMediaParameter> launcher = PhotographActivity.this.pickLauncher;
                if (launcher != null) {
                    // onlyImage() limits the picker to images before it is launched.
                    PickerMediaParameter pickOptions = new PickerMediaParameter();
                    pickOptions.onlyImage();
                    launcher.launch(pickOptions);
                }
            }
        });
        // The flash handler asks for the opposite of the icon's selected state and stores what
        // openFlash returns, so the icon follows the controller's answer. With no controller the
        // icon falls back to off.
        findViewCached(ViewIds.qib_flash).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ImageView imageView = (ImageView) PhotographActivity.this.findViewCached(ViewIds.qib_flash);
                // Example: the icon is unselected, so openFlash(true) is called. If that returns
                // false, the icon stays unselected and keeps the off image.
                boolean flashOn = cameraController != null ? cameraController.openFlash(!imageView.isSelected()) : false;
                imageView.setSelected(flashOn);
                if (imageView.isSelected()) {
                    ((ImageView) PhotographActivity.this.findViewCached(ViewIds.qib_flash)).setImageResource(R.mipmap.ic_photograph_flash);
                } else {
                    ((ImageView) PhotographActivity.this.findViewCached(ViewIds.qib_flash)).setImageResource(R.mipmap.ic_photograph_flash_f);
                }
            }
        });
        // Runs after the album and flash listeners, so every button is wired before a controller
        // may be created below.
        bindClickListeners();
        // The controller exists only on this branch or
        // after a later grant, so every null check on cameraController means "permission not
        // granted yet".
        if (hasCameraPermission()) {
            TextureView textureView = (TextureView) findViewCached(ViewIds.texture_view);
            textureView.setVisibility(View.VISIBLE);
            TextView textView = (TextView) findViewCached(ViewIds.tv_permission);
            textView.setVisibility(View.GONE);
            // The controller is built on the TextureView that was just made visible.
            // setCameraCallback follows so that capture results reach this activity.
            this.cameraController = new Camera2Helper(this, textureView);
            Camera2Helper controller = this.cameraController;
            if (controller != null) {
                controller.setCameraCallback(this);
            }
        } else {
            // Without both grants the preview is left as laid out, and the visible prompt becomes
            // the place to request permission.
            TextView textView2 = (TextView) findViewCached(ViewIds.tv_permission);
            textView2.setVisibility(View.VISIBLE);
        }
        // Attached in both branches, but once permission is granted the prompt is GONE and can no
        // longer be tapped.
        findViewCached(ViewIds.tv_permission).setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View view) {
                // onPermissionGranted repeats the granted branch of init(): show the preview, hide the
                // prompt, then create the controller and pass this activity to setCameraCallback().
                PermissionUtils.requestPermissions(mActivity, App.getContext().getString(R.string.permission_camera_storage), new PermissionUtils.PermissionCallback() {

                    // Storage and camera are requested together, the same pair that
                    // hasCameraPermission() checks.
                    @Override
                    public void onPermissionGranted() {
                        TextureView textureView = (TextureView) PhotographActivity.this.findViewCached(ViewIds.texture_view);
                        textureView.setVisibility(View.VISIBLE);
                        TextView textView = (TextView) PhotographActivity.this.findViewCached(ViewIds.tv_permission);
                        textView.setVisibility(View.GONE);
                        cameraController = new Camera2Helper(PhotographActivity.this, textureView);
                        Camera2Helper controller = PhotographActivity.this.cameraController;
                        if (controller != null) {
                            controller.setCameraCallback(PhotographActivity.this);
                        }
                    }
                }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
            }
        });
    }

    /**
     * Created on first use by findViewCached and maps each view id, autoboxed, to its View.
     */
    private HashMap viewCache;

    /**
     * Each id is looked up with findViewById once and later calls are served from viewCache. A
     * null result is stored but counts as a miss, so a missing view is looked up again on every
     * call.
     */
    public View findViewCached(int viewId) {
        if (this.viewCache == null) this.viewCache = new HashMap();
        View view = (View) this.viewCache.get(viewId);
        if (view == null) {
            view = this.findViewById(viewId);
            this.viewCache.put(viewId, view);
        }
        return view;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Calls releaseCamera() and then releaseThread(), keeping that order. Both are skipped when
        // permission was never granted.
        Camera2Helper controller = this.cameraController;
        if (controller != null) {
            controller.releaseCamera();
        }
        Camera2Helper controller2 = this.cameraController;
        if (controller2 != null) {
            controller2.releaseThread();
        }
    }


    /**
     * Runs the same setup as the granted branch of init() whenever the permission check now
     * passes and no controller exists yet.
     */
    @Override
    protected void turnSystemPermissionBack() {
        super.turnSystemPermissionBack();
        // The null check keeps a later return to this screen from building a second controller
        // over one that already exists.
        if (hasCameraPermission() && this.cameraController == null) {
            TextureView textureView = (TextureView) findViewCached(ViewIds.texture_view);
            textureView.setVisibility(View.VISIBLE);
            TextView textView = (TextView) findViewCached(ViewIds.tv_permission);
            textView.setVisibility(View.GONE);
            this.cameraController = new Camera2Helper(this, textureView);
            Camera2Helper controller = this.cameraController;
            if (controller != null) {
                controller.setCameraCallback(this);
            }
        }
    }
}
