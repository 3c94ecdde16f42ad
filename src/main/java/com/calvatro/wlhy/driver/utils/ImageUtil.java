/*
 * Saves a bitmap as a JPEG file in the app's own storage and hands back the path, for callers that
 * need a file instead of an in-memory image.
 */
package com.calvatro.wlhy.driver.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import com.calvatro.wlhy.driver.DriverApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 图片保存
 */
public class ImageUtil {

    /**
     * Writes the bitmap as a JPEG into the app's picture folder and returns its path; null on
     * failure.
     */
    public static String bitmapToFilePath(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        Context context = DriverApplication.getContext();
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // getExternalFilesDir gives null when shared storage is not available, so the file goes to
        // the internal cache folder instead.
        if (dir == null) {
            dir = context.getCacheDir();
        }
        dir.mkdirs();
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            // JPEG quality is 90 of 100; the try block closes the stream, and a folder that cannot
            // be written surfaces as an IOException that yields null.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            LogUtils.e("ImageUtil", e.getMessage());
            return null;
        }
    }
}
