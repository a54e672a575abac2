/*
 * Picks a writable app directory and builds an audio cache folder inside a ".nomedia" subdirectory
 * of it, creating the folder when it is absent. getPathByCacheSdData tries the app-specific
 * external files directory first. Next it tries a package-named folder on mounted shared storage,
 * and last the internal cache directory.
 */
package com.brinotia.poemxxx.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.brinotia.base.util.L;

import java.io.File;

public class PlayerUtil {
    public static String getMySetAudioCachePath(Context context){
        String path = getPathByCacheSdData(context) + File.separator + ".nomedia" + File.separator + "audio";
        File file = new File(path);
        // mkdirs also creates any missing parents, including the ".nomedia" directory. Its boolean
        // result is ignored, and the path is returned either way.
        if(!file.exists() || !file.isDirectory()){
            file.mkdirs();
        }
        L.d("getMySetAudioCachePath path="+path);
        return path;
    }

    public static String getPathByCacheSdData(Context context) {
        // getExternalFilesDir returns null when shared storage is unavailable, and that case
        // becomes an empty string here.
        String dirPath = context.getExternalFilesDir(null) == null ? "" : context
                .getExternalFilesDir(null).getPath();
        if (TextUtils.isEmpty(dirPath)) {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                dirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
                        + context.getPackageName();
            }
        }
        if (TextUtils.isEmpty(dirPath)) {
            // The internal cache directory is the last fallback when both external choices give an
            // empty path.
            dirPath = context.getCacheDir().getAbsolutePath();
        }
        return dirPath;
    }
}
