package com.tapsdk.tapad.internal.utils;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

public final class FileUriUtils {
    /**
     * A content:// Uri from the manifest's FileProvider; Android 7 and later refuse file:// in an
     * Intent.
     */
    public static Uri getFileUri(Context context, File file) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".tapad.fileprovider", file);
    }
}
