// Stand-in for the private media picker library's com.quexin.pickmedialib.util.PermissionUtils:
// asks for the permissions (through XXPermissions) and calls back once all are granted; a refusal
// shows the given description.
package com.quexin.pickmedialib.util;

import android.app.Activity;
import android.widget.Toast;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import java.util.List;

public final class PermissionUtils {
    private PermissionUtils() {
    }

    public interface PermissionCallback {
        void onPermissionGranted();
    }

    public static void requestPermissions(Activity activity, String desc, PermissionCallback callback, String... permissions) {
        XXPermissions.with(activity).permission(permissions).request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> granted, boolean all) {
                if (all) callback.onPermissionGranted();
            }

            @Override
            public void onDenied(List<String> denied, boolean never) {
                Toast.makeText(activity, desc, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
