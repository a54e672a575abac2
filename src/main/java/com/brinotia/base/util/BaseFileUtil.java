package com.brinotia.base.util;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Files: bundled databases copied to the app's database folder, images saved and deleted.
 */
public class BaseFileUtil {

    /**
     * Copies the raw resource rawResId to context.getDatabasePath(dbFileName), replacing any old
     * file. False when the copy fails.
     */
    public static boolean copyDbToDefaultPath(Context context, int rawResId, String dbFileName) {
        File dbFile = context.getDatabasePath(dbFileName);
        dbFile.getParentFile().mkdirs();
        try (InputStream in = context.getResources().openRawResource(rawResId);
             OutputStream out = new FileOutputStream(dbFile)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }
            return true;
        } catch (IOException e) {
            L.e("BaseFileUtil", "copy " + dbFileName + " failed: " + e.getMessage());
            return false;
        }
    }

    public static boolean isDBEzisted(Context context, String dbFileName) {
        return context.getDatabasePath(dbFileName).exists();
    }

    /**
     * Writes bitmap to path (PNG when the path ends in .png, else JPEG), creating the folders.
     * Null when it cannot be written.
     */
    public static File saveImageToFile(Bitmap bitmap, String path) {
        File file = new File(path);
        file.getParentFile().mkdirs();
        Bitmap.CompressFormat format = path.toLowerCase().endsWith(".png")
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(format, 100, out);
            return file;
        } catch (IOException e) {
            L.e("BaseFileUtil", "save " + path + " failed: " + e.getMessage());
            return null;
        }
    }

    public static boolean deleteFile(String path) {
        return new File(path).delete();
    }
}
