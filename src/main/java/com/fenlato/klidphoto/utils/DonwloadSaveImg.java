/*
 * Saves remote images into the device's pictures folder. donwloadImg keeps the application
 * context, then on one new thread fetches each url in turn with HttpURLConnection. Each image is
 * written to its own jpg, announced to the media scanner and counted. When the loop ends, the
 * thread posts to the main looper to dismiss the caller's dialog and show one success or failure
 * toast. The caller shows the dialog first, and should not change the urls list while the thread
 * runs.
 */
package com.fenlato.klidphoto.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * 导出相片: downloads images into the pictures folder.
 */
public final class DonwloadSaveImg {
    private DonwloadSaveImg() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * Downloads every url on a background thread into the pictures folder, tells the media
     * scanner, then closes the dialog the caller showed and reports the result.
     */
    public static void donwloadImg(Context context, List<String> urls, Dialog dialog) {
        // The application context is kept instead of the given one, so the thread does not hold an
        // activity that may close meanwhile.
        Context appContext = context.getApplicationContext();
        new Thread(() -> {
            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            // If the public folder is missing and cannot be made, the app's own external pictures
            // folder is used. That call can return null when external storage is unavailable.
            if (!dir.exists() && !dir.mkdirs()) {
                dir = appContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            }
            int saved = 0;
            for (int i = 0; i < urls.size(); i++) {
                // The millisecond time plus the index keeps names distinct within one call even
                // when files are made in the same millisecond, e.g. IMG_<ms>_0.jpg and
                // IMG_<ms>_1.jpg.
                File file = new File(dir, "IMG_" + System.currentTimeMillis() + "_" + i + ".jpg");
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(urls.get(i)).openConnection();
                    // try-with-resources closes both streams, and the finally block disconnects
                    // even when reading fails.
                    try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        int len;
                        while ((len = in.read(buffer)) != -1) {
                            out.write(buffer, 0, len);
                        }
                    } finally {
                        connection.disconnect();
                    }
                    //通知媒体库扫描该文件
                    appContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                    // Counted only after the copy and the scan broadcast both finished without
                    // throwing.
                    saved++;
                } catch (Exception e) {
                    // A failure on one url deletes its partial file and moves on, so one bad link
                    // does not stop the rest.
                    file.delete();
                }
            }
            // Success needs every url saved. An empty list also counts as failure, because saved >
            // 0 is required. Example: 3 urls with 2 saved shows the failure toast.
            boolean success = saved > 0 && saved == urls.size();
            // The dialog and toast are touched through a main-looper Handler, since view calls
            // must run on the UI thread.
            new Handler(Looper.getMainLooper()).post(() -> {
                dialog.dismiss();
                if (success) {
                    XToastUtils.success("已保存到相册");
                } else {
                    XToastUtils.error("保存失败，请重试");
                }
            });
        }).start();
    }
}
