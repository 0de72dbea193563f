// Stand-in for the camera controller PhotographActivity drives (a camera2 helper around a
// TextureView that no registry serves). A plain device with no
// camera2 session: a capture writes the frame its lens sees (one solid colour per lens) as a JPEG
// file and reports the path; focusing ends at once; only the back lens has a torch.
package com.pelneria.jhvqc.view.camera;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.TextureView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class Camera2Helper {
    public static final int BACK_LENS_COLOR = 0xFF3366CC;
    public static final int FRONT_LENS_COLOR = 0xFFCC6633;

    public interface CameraCallback {
        void onTakePictureFailed();

        void onTakePictureSuccess(String path);
    }

    private final Activity activity;
    private final TextureView textureView;
    private CameraCallback callback;
    private boolean front;
    private boolean torch;

    public Camera2Helper(Activity activity, TextureView textureView) {
        this.activity = activity;
        this.textureView = textureView;
    }

    public void setCameraCallback(CameraCallback callback) {
        this.callback = callback;
    }

    public void takePicture() {
        File file = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "IMG_" + System.currentTimeMillis() + ".jpg");
        Bitmap frame = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        frame.eraseColor(front ? FRONT_LENS_COLOR : BACK_LENS_COLOR);
        try (FileOutputStream out = new FileOutputStream(file)) {
            frame.compress(Bitmap.CompressFormat.JPEG, 95, out);
        } catch (IOException e) {
            if (callback != null) callback.onTakePictureFailed();
            return;
        }
        if (callback != null) callback.onTakePictureSuccess(file.getPath());
    }

    public void toggleCamera() {
        front = !front;
        torch = false;
    }

    public void handleFocus(int viewWidth, int viewHeight, float x, float y, Function0<Unit> onFocused) {
        textureView.post(onFocused::invoke);
    }

    public boolean openFlash(boolean on) {
        torch = on && !front;
        return torch;
    }

    public void releaseCamera() {
        torch = false;
    }

    public void releaseThread() {
    }
}
