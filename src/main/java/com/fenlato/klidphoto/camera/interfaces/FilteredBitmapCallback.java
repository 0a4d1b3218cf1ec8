package com.fenlato.klidphoto.camera.interfaces;

import android.graphics.Bitmap;

/**
 * Receives the picture GLCameraView took.
 */
public interface FilteredBitmapCallback {
    /**
     * @param bitmap the picture, upright; null when it could not be taken
     */
    void onData(Bitmap bitmap);
}
