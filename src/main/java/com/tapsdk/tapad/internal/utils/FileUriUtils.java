package com.tapsdk.tapad.internal.utils;

import android.content.Context;
import android.net.Uri;

import java.io.File;

public final class FileUriUtils {
    /**
     * A file:// Uri; this build has no FileProvider.
     */
    public static Uri getFileUri(Context context, File file) {
        return Uri.fromFile(file);
    }
}
