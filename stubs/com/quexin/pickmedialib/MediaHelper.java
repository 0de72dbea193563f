// Stand-in for the private media picker library com.quexin.pickmedialib: its media-scan helper.
package com.quexin.pickmedialib;

import android.content.Context;
import android.media.MediaScannerConnection;

public final class MediaHelper {
    private MediaHelper() {
    }

    public static void scanFile(Context context, String path) {
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }
}
