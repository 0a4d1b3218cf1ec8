/*
 * Captures or picks one photo and sends it off for ID-photo processing. A shot from GLCameraView,
 * or an image chosen through PictureSelector, is turned into a Base64 string. That string is
 * stored in DataLink along with the image and passed, with the size id from DataLink.checkSize, to
 * PhotoPresenter.makePhoto while a loading dialog shows. Results come back through the IPhotoView
 * callbacks success and failed, which post Messages to the main-thread handler; it dismisses the
 * dialog and either opens MakePhotoActivity or reports the error. The camera preview runs between
 * onResume and onPause.
 */
package com.fenlato.klidphoto.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.fenlato.klidphoto.R;
import com.fenlato.klidphoto.camera.interfaces.FilteredBitmapCallback;
import com.fenlato.klidphoto.camera.views.GLCameraView;
import com.fenlato.klidphoto.core.Constant;
import com.fenlato.klidphoto.core.DataLink;
import com.fenlato.klidphoto.presenter.PhotoPresenter;
import com.fenlato.klidphoto.presenter.view.IPhotoView;
import com.fenlato.klidphoto.utils.ImageBase64;
import com.fenlato.klidphoto.utils.RotateSensorHelper;
import com.fenlato.klidphoto.utils.Utils;
import com.fenlato.klidphoto.utils.XToastUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.xuexiang.xaop.annotation.IOThread;
import com.xuexiang.xaop.annotation.Permission;
import com.xuexiang.xui.utils.StatusBarUtils;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xui.widget.alpha.XUIAlphaImageView;
import com.xuexiang.xui.widget.dialog.MiniLoadingDialog;
import com.xuexiang.xutil.app.ActivityUtils;
import com.xuexiang.xutil.common.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class CameraActivity extends AppCompatActivity implements IPhotoView {

    private static final int REQUEST_CAMERA_PERMISSION = 1;

    private static final int[] FLASH_ICONS = new int[]{R.drawable.ic_flash_auto, R.drawable.ic_flash_off, R.drawable.ic_flash_on};

    @BindView(R.id.camera_view)
    GLCameraView mCameraView;
    @BindView(R.id.iv_camera_close)
    XUIAlphaImageView ivCameraClose;
    @BindView(R.id.iv_take_photo)
    XUIAlphaImageView ivTakePhoto;
    @BindView(R.id.iv_picture_select)
    XUIAlphaImageView ivPictureSelect;

    private int mCurrentFlash;

    /**
     * 该类能高效的处理异步事件，你可以将它与线程或线程池一起使用，从而对用户的 UI 线程进行操作。
     * 通过它，可以轻松地将一个任务切换到Handler所在的线程中去执行。
     */
    private Handler handler = new Handler() {
        // The handler is built with the activity on the main thread, and a no-arg Handler uses
        // that thread's Looper. So handleMessage always runs on the UI thread, whichever thread
        // posts to it.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Dismisses the dialog for every message before branching, including codes it does not
            // handle.
            mLoadingDialog.dismiss();

            switch (msg.what) {
                // Code 100 comes only from failed. msg.obj holds the error text, and the preview
                // is switched back on so the user can try again.
                case 100:
                    mCameraView.changeRecordingState(true);

                    XToastUtils.error((String) msg.obj);

                    break;
                case 1:
                    // Code 1 comes through success, yet the result itself is read from
                    // DataLink.makePhotoRes. A null there is still treated as a failure and leaves
                    // the screen.
                    if (DataLink.makePhotoRes == null) {
                        XToastUtils.error(getResources().getString(R.string.makePhotoFail));

                        onBackPressed();

                    } else {
                        ActivityUtils.startActivity(MakePhotoActivity.class);
                        finish();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    MiniLoadingDialog mLoadingDialog;

    private Unbinder mUnbinder;
    /**
     * 相机方向变化辅助的工具
     */
    private RotateSensorHelper mSensorHelper;

    PhotoPresenter photoPresenter;

    public static final int REQUEST_CODE_OPEN_CAMERA = 1245;
    public static final int REQUEST_CODE_PICTURE_CROP = 1122;

    /**
     * Each open overload starts this activity for a result and is annotated with the camera and
     * storage permission groups. The overloads without a request code use REQUEST_CODE_OPEN_CAMERA
     * (1245).
     */
    @Permission({Manifest.permission_group.CAMERA, Manifest.permission_group.STORAGE})
    public static void open(Fragment fragment) {
        fragment.startActivityForResult(new Intent(fragment.getContext(), CameraActivity.class), REQUEST_CODE_OPEN_CAMERA);
    }

    @Permission({Manifest.permission_group.CAMERA, Manifest.permission_group.STORAGE})
    public static void open(Fragment fragment, int requestCode) {
        fragment.startActivityForResult(new Intent(fragment.getContext(), CameraActivity.class), requestCode);
    }

    @Permission({Manifest.permission_group.CAMERA, Manifest.permission_group.STORAGE})
    public static void open(Activity activity) {
        activity.startActivityForResult(new Intent(activity, CameraActivity.class), REQUEST_CODE_OPEN_CAMERA);
    }

    @Permission({Manifest.permission_group.CAMERA, Manifest.permission_group.STORAGE})
    public static void open(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, CameraActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        StatusBarUtils.translucent(this);

        // Created before any capture, so every later path can show or dismiss it.
        mLoadingDialog = WidgetUtils.getMiniLoadingDialog(this, "证件照制作中");
        photoPresenter = new PhotoPresenter(this);
        // Binding assigns mCameraView and the buttons, so it must come after setContentView and
        // before the beauty calls below, which would otherwise hit a null field.
        mUnbinder = ButterKnife.bind(this);
        mCameraView.enableBeauty(true);
        mCameraView.setBeautyLevel(1);

        List<View> viewList = new ArrayList<>();
        viewList.add(ivCameraClose);
        viewList.add(ivTakePhoto);
        viewList.add(ivPictureSelect);

        // Hands the close, shutter and gallery buttons to the sensor helper, which is recycled in
        // onRelease.
        mSensorHelper = new RotateSensorHelper(this, viewList);
    }

    @OnClick({R.id.iv_switch_camera, R.id.iv_camera_close, R.id.iv_picture_select, R.id.iv_take_photo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_camera_close:
                finish();
                break;
            case R.id.iv_take_photo:

                if (mCameraView != null) {
                    // The callback can run after the dialog is shown below. When Base64 conversion
                    // yields nothing, it dismisses the dialog itself, because makePhoto is never
                    // called and no presenter callback will follow.
                    mCameraView.takePicture(new FilteredBitmapCallback() {
                        @Override
                        public void onData(Bitmap bitmap) {
                            String imgBase64 = ImageBase64.bitmapToBase64(Constant.compressImage(bitmap));
                            if (StringUtils.isEmpty(imgBase64)) {
                                mLoadingDialog.dismiss();
                                XToastUtils.error("相片转换失败，请重试!");
                            } else {
                                DataLink.beMakeImgBase64 = imgBase64;
                                photoPresenter.makePhoto(DataLink.checkSize.getSizeId(), imgBase64);
                            }

                        }
                    });

                    mLoadingDialog.show();
                }
                break;
            case R.id.iv_switch_camera:
                mCameraView.switchCamera();
                break;
            case R.id.iv_picture_select:
                // Opens a single-image picker with no camera entry and no compression. The choice
                // comes back in onActivityResult under PictureConfig.CHOOSE_REQUEST.
                Utils.getPictureSelector(this)
                        .maxSelectNum(1)
                        .isCamera(false)
                        .compress(false)
                        .selectionMode(PictureConfig.SINGLE)
                        .forResult(PictureConfig.CHOOSE_REQUEST);

                break;
            default:
                break;
        }
    }

    /**
     * Overwrites the file at fileName with a rotated copy. Flag 0 with 90 degrees turns it 90
     * degrees; flag 1 turns it 270 degrees whatever currentDegrees is; any other input keeps the
     * orientation but still re-encodes as JPEG at quality 100. Example: flag 1 with degrees 0
     * gives a 270-degree turn. Write errors are printed and otherwise dropped.
     */
    private void rotateImageView(int currentFlag, int currentDegrees, String fileName) {
        Bitmap bitmap = BitmapFactory.decodeFile(fileName);
        Matrix matrix = new Matrix();
        if (currentFlag == 0) {
            if (currentDegrees == 90) {
                matrix.postRotate(90);
            }
        }
        if (currentFlag == 1) {
            matrix.postRotate(270);
        }
        //生成一个新的bitmap
        Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        //将它保存到手机里
        File file = new File(fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            rotatedBitmap.recycle();
            //通知媒体库扫描该文件
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file));
            // The media-scan broadcast lets other apps see the rewritten file.
            sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Runs on an IO thread through the annotation. It saves the raw bytes via
     * Utils.handleOnPictureTaken, then reloads the saved file, so the Base64 comes from the
     * decoded file rather than from the bytes directly.
     */
    @IOThread
    private void handlePictureTaken(byte[] data) {
        String path = Utils.handleOnPictureTaken(data);

        if (StringUtils.isEmpty(path)) {
            XToastUtils.error("图片保存失败！");
        } else {
            LocalMedia media = new LocalMedia();
            media.setPath(path);
            // Wrapping the path in LocalMedia gives DataLink.beMakeImg the same shape as a picker
            // result.
            DataLink.beMakeImg = media;
            String imgBase64 = ImageBase64.bitmapToBase64(Constant.getImage(DataLink.beMakeImg.getPath()));
            if (StringUtils.isEmpty(imgBase64)) {
                mLoadingDialog.dismiss();
                XToastUtils.error("相片转换失败，请重试!");
            } else {
                DataLink.beMakeImgBase64 = imgBase64;
                photoPresenter.makePhoto(DataLink.checkSize.getSizeId(), imgBase64);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, which leaves the camera screen open.
        if (resultCode == RESULT_OK) {
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);

                // Only the first item is read; the picker was limited to one selection.
                DataLink.beMakeImg = selectList.get(0);

                String imgBase64 = ImageBase64.bitmapToBase64(Constant.getImage(DataLink.beMakeImg.getPath()));

                if (StringUtils.isEmpty(imgBase64)) {
                    mLoadingDialog.dismiss();
                    XToastUtils.error("相片转换失败，请重试!");
                } else {
                    // Here the dialog is shown only once conversion has succeeded, whereas the
                    // shutter path shows it before its callback runs.
                    mLoadingDialog.show();
                    DataLink.beMakeImgBase64 = imgBase64;
                    photoPresenter.makePhoto(DataLink.checkSize.getSizeId(), imgBase64);
                }

            }

            // Crop results are handed back unchanged to whoever opened this activity, and then the
            // screen closes.
            if (requestCode == REQUEST_CODE_PICTURE_CROP) {
                setResult(Activity.RESULT_OK, data);
                finish();

                return;
            }
        }

    }

    @Override
    public void success(int request) {
        // The presenter's request code becomes the message code, so only request 1 does more than
        // dismiss the dialog in handleMessage.
        Message message = new Message();
        message.what = request;

        handler.sendMessage(message);
    }

    @Override
    public void failed(int request, String Msg) {
        Message message = new Message();
        // All failures share code 100, whatever request produced them.
        message.what = 100;
        message.obj = Msg;

        handler.sendMessage(message);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the preview each time the screen is shown. Since onPause stops it, the camera
        // is held only while the screen is visible.
        mCameraView.changeRecordingState(true);
    }

    @Override
    protected void onPause() {

        if (mCameraView != null) {
            mCameraView.changeRecordingState(false);
        }

        super.onPause();
    }


    @Override
    protected void onDestroy() {
        // Released here too: onStop releases the sensor helper only when finishing, not on recreation.
        onRelease();
        // Unbinding nulls mCameraView and the buttons, so nothing may touch those views after this
        // line.
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }

        super.onDestroy();


    }

    @Override
    protected void onStop() {
        // Releases early only when the activity is ending. A stop caused by backgrounding keeps
        // the sensor helper for the next resume.
        if (isFinishing()) {

            onRelease();

        }
        super.onStop();
    }

    protected void onRelease() {
        // When finishing, this runs twice, once from onStop and again from onDestroy, so recycle
        // is reached twice on the same helper.
        mSensorHelper.recycle();
    }

}
