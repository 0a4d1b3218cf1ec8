/*
 * Turns a bitmap into full-quality JPEG bytes and then into Base64 text with no line breaks
 * (NO_WRAP), so it fits in one JSON string. A null bitmap gives "".
 */
package com.fenlato.klidphoto.utils;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * 图片转 Base64
 */
public final class ImageBase64 {
    private ImageBase64() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * The bitmap as JPEG in one-line Base64; "" for no bitmap.
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        if (bitmap == null) {
            return "";
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // JPEG keeps no alpha, so transparent areas lose their transparency. Quality 100 is the
        // highest setting.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        return Base64.encodeToString(baos.toByteArray(), Base64.NO_WRAP);
    }
}
