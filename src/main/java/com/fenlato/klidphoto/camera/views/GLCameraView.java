/*
 * Camera preview view built on the android.hardware.Camera API. changeRecordingState and the
 * SurfaceHolder callbacks together decide when the camera runs: it opens only while recording is
 * wanted, and the preview starts only once the surface exists, whichever of the two happens last.
 * switchCamera changes sides by releasing the camera and opening it again. takePicture stores one
 * pending callback, which onPictureTaken takes and clears.
 */
package com.fenlato.klidphoto.camera.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.fenlato.klidphoto.camera.interfaces.FilteredBitmapCallback;

/**
 * 相机预览: the device camera (android.hardware.Camera) shown in a SurfaceView. takePicture hands
 * the JPEG the camera delivers to onPictureTaken, which passes it on as an upright Bitmap.
 */
public class GLCameraView extends FrameLayout implements SurfaceHolder.Callback, Camera.PictureCallback {

    private final SurfaceView mSurfaceView;
    private Camera mCamera;
    /**
     * Stays -1 until a camera opens, and keeps its value after release, so it always names the
     * last camera opened.
     */
    private int mCameraId = -1;
    private int mFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
    /**
     * Records the wanted state, not the actual one: it stays true even when opening failed, so a
     * later surfaceCreated tries again.
     */
    private boolean mRecording;
    /**
     * Set by the surface callbacks; startPreview does nothing while it is false, because
     * setPreviewDisplay needs a live surface.
     */
    private boolean mSurfaceReady;

    private FilteredBitmapCallback mBitmapCallback;

    public GLCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSurfaceView = new SurfaceView(context);
        mSurfaceView.getHolder().addCallback(this);
        addView(mSurfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * 美颜: no filter is applied, so the settings are ignored.
     */
    public void enableBeauty(boolean enable) {
    }

    public void setBeautyLevel(int level) {
    }

    /**
     * true opens the camera and starts the preview (again after a picture); false releases it.
     */
    public void changeRecordingState(boolean recording) {
        mRecording = recording;
        if (recording) {
            openCamera();
            startPreview();
        } else {
            releaseCamera();
        }
    }

    /**
     * 切换前后摄像头; nothing happens when the other side has no camera.
     */
    public void switchCamera() {
        // Example: with the back camera in use, facing becomes FRONT; on a device with only a back
        // camera, findCamera returns -1 and mFacing stays unchanged.
        int facing = mFacing == Camera.CameraInfo.CAMERA_FACING_BACK
                ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        if (findCamera(facing) < 0) {
            return;
        }
        mFacing = facing;
        // The release is required here, because openCamera returns early for as long as mCamera is
        // set.
        releaseCamera();
        if (mRecording) {
            openCamera();
            startPreview();
        }
    }

    /**
     * 拍照. The callback gets the picture once the camera delivers it to onPictureTaken. With no
     * camera open (permission refused, camera busy) or a failed capture it gets null, posted so
     * that it comes after the caller's own steps.
     */
    public void takePicture(FilteredBitmapCallback callback) {
        // Only one callback is held; a second call made before the camera answers replaces the
        // earlier one.
        mBitmapCallback = callback;
        if (mCamera != null) {
            try {
                mCamera.takePicture(null, null, this);
                return;
            } catch (RuntimeException e) {
                // answered below with no picture
            }
        }
        post(() -> onPictureTaken(null, null));
    }

    /**
     * The camera's JPEG picture: decoded, turned upright and given to the waiting callback.
     */
    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        FilteredBitmapCallback callback = mBitmapCallback;
        // The field is cleared before use, so a late or repeated delivery finds no callback and
        // returns at once.
        mBitmapCallback = null;
        if (callback == null) {
            return;
        }
        // decodeByteArray returns null for bytes it cannot decode, and that null reaches the
        // callback as "no picture".
        Bitmap bitmap = data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
        if (bitmap != null && mCameraId >= 0) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(mCameraId, info);
            // The sensor's mounting angle turns the JPEG upright. For example, a camera with
            // orientation 90 turns a 4000x3000 frame into 3000x4000, while orientation 0 skips the
            // copy.
            if (info.orientation != 0) {
                Matrix matrix = new Matrix();
                matrix.postRotate(info.orientation);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            }
        }
        callback.onData(bitmap);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The surface is marked usable before the open and start attempt, because startPreview
        // checks this flag.
        mSurfaceReady = true;
        if (mRecording) {
            openCamera();
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // The preview is stopped and restarted so that it attaches again to the changed surface.
        if (mCamera != null) {
            mCamera.stopPreview();
            startPreview();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The camera stays open after the surface is gone; only changeRecordingState(false) or
        // switchCamera releases it.
        mSurfaceReady = false;
        if (mCamera != null) {
            mCamera.stopPreview();
        }
    }

    private int findCamera(int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        // Returns the first camera, in index order, that has the wanted facing.
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                return i;
            }
        }
        return -1;
    }

    private void openCamera() {
        if (mCamera != null) {
            return;
        }
        int id = findCamera(mFacing);
        // If no camera has the wanted facing, camera 0 is used whenever any camera exists, so id
        // stays -1 only on a device with no cameras.
        if (id < 0 && Camera.getNumberOfCameras() > 0) {
            id = 0;
        }
        if (id < 0) {
            return;
        }
        try {
            mCamera = Camera.open(id);
            mCameraId = id;
            Camera.CameraInfo info = new Camera.CameraInfo();
            // Example: a front camera with orientation 270 gets display orientation (360 - 270) %
            // 360 = 90, while a back camera with orientation 90 keeps 90.
            Camera.getCameraInfo(id, info);
            // The screen stays in portrait, so only the sensor's mounting angle matters.
            mCamera.setDisplayOrientation(info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT
                    ? (360 - info.orientation) % 360 : info.orientation);
        } catch (RuntimeException e) {
            // If opening fails (camera busy, permission refused), mCamera stays null, so a later
            // takePicture answers with null.
            mCamera = null;
        }
    }

    private void startPreview() {
        if (mCamera == null || !mSurfaceReady) {
            return;
        }
        try {
            // The surface has to be attached before startPreview, or the preview has nowhere to
            // draw.
            mCamera.setPreviewDisplay(mSurfaceView.getHolder());
            mCamera.startPreview();
        } catch (Exception e) {
            // The preview stays black; a picture cannot be taken until it starts.
        }
    }

    private void releaseCamera() {
        if (mCamera != null) {
            // The field is nulled after release so that openCamera can open a camera again later.
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }
}
