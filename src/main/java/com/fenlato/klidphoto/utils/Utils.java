/*
 * Static helpers shared across screens: the privacy consent dialog, opening links, the clipboard,
 * screen metrics, saving a camera frame to a file, and image-only gallery pickers. Both pickers
 * share one PictureImageEngine. It decodes the chosen images itself with BitmapFactory, sampling
 * them down to about the target view's size instead of loading full-resolution photos.
 * handleOnPictureTaken takes its Context from IdPhotoApplication.mInstance, so that field must
 * already be set.
 */
package com.fenlato.klidphoto.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.fenlato.klidphoto.IdPhotoApplication;
import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * 工具类
 */
public final class Utils {
    private Utils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    private static final String PRIVACY_TEXT = "欢迎使用！我们非常重视您的个人信息和隐私保护。"
            + "在您使用本应用前，请务必仔细阅读《用户协议》和《隐私政策》，"
            + "了解我们如何收集、使用和保护您的个人信息。"
            + "如您同意上述协议的全部内容，请点击“同意”开始使用我们的服务。";

    /**
     * 隐私政策弹窗. 同意 calls onAgree, which closes the dialog; 不同意 closes it and the page.
     */
    public static void showPrivacyDialog(Context context, DialogInterface.OnClickListener onAgree) {
        // Because setCancelable is false, neither back nor a tap outside closes the dialog; the
        // user has to press one of the two buttons.
        new AlertDialog.Builder(context)
                .setTitle("用户协议和隐私政策")
                .setMessage(PRIVACY_TEXT)
                .setCancelable(false)
                .setPositiveButton("同意", onAgree)
                .setNegativeButton("不同意", (dialog, which) -> {
                    dialog.dismiss();
                    // Only an Activity can be finished. With any other Context, 不同意 just closes
                    // the dialog and the screen stays.
                    if (context instanceof Activity) {
                        ((Activity) context).finish();
                    }
                })
                .show();
    }

    /**
     * 打开网页
     */
    public static void goWeb(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
        // Context. If no app can open the URL, startActivity throws ActivityNotFoundException to
        // the caller.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 复制到剪贴板
     */
    public static void copy(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Replaces the whole primary clip; "text" is only the clip's label.
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    /**
     * 相册选择 (images only).
     */
    public static PictureSelectionModel getPictureSelector(Activity activity) {
        // Returns the builder unfinished, so the caller adds its own options and starts it, for
        // example with forResult.
        return PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(PictureImageEngine.INSTANCE);
    }

    public static PictureSelectionModel getPictureSelector(Fragment fragment) {
        return PictureSelector.create(fragment)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(PictureImageEngine.INSTANCE);
    }

    /**
     * Saves the JPEG bytes of a taken picture and returns the file's path, "" on failure.
     */
    public static String handleOnPictureTaken(byte[] data) {
        Context context = IdPhotoApplication.mInstance;
        // getExternalFilesDir returns null when external storage is not available, so the app's
        // internal files directory is used instead.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        // The name is "IMG_" plus the millisecond clock, giving a new file for each capture taken
        // at a different millisecond.
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream fos = new FileOutputStream(file)) {
            fos.write(data);
            return file.getAbsolutePath();
        } catch (Exception e) {
            // Any write failure gives "", so callers must check for an empty path, not null.
            return "";
        }
    }

    public static float getScreenWidthDp(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Converts pixels to dp: 1080 px at density 3.0 gives 360 dp.
        return dm.widthPixels / dm.density;
    }

    public static int getScreenWidthInPx(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 屏幕高度 (px)
     */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static float px2dip(Context context, int px) {
        // Dividing by density gives dp as an unrounded float: 300 px at density 2.0 gives 150.0.
        return px / context.getResources().getDisplayMetrics().density;
    }

    /**
     * Loads the picker's images with BitmapFactory, scaled down to about the view's size.
     */
    private static class PictureImageEngine implements ImageEngine {
        /**
         * The engine holds no state, so one shared instance serves every picker.
         */
        static final PictureImageEngine INSTANCE = new PictureImageEngine();

        /**
         * Used when the view has not been measured yet and both its sides are 0.
         */
        private static final int DEFAULT_SIZE = 400;

        @Override
        public void loadImage(Context context, String url, ImageView imageView) {
            // The larger side of the view is the target, so the decoded image's shorter side stays
            // at least that size.
            int size = Math.max(imageView.getWidth(), imageView.getHeight());
            // decode returns null on any failure, which leaves the view cleared.
            imageView.setImageBitmap(decode(context, url, size > 0 ? size : DEFAULT_SIZE));
        }

        @Override
        public void loadImage(Context context, String url, ImageView imageView, SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
            // Only the plain ImageView is filled here; when it is null, nothing is loaded.
            if (imageView != null) {
                loadImage(context, url, imageView);
            }
        }

        @Override
        public void loadFolderImage(Context context, String url, ImageView imageView) {
            loadImage(context, url, imageView);
        }

        @Override
        public void loadGridImage(Context context, String url, ImageView imageView) {
            loadImage(context, url, imageView);
        }

        private static Bitmap decode(Context context, String url, int size) {
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // This first pass fills only outWidth and outHeight and allocates no pixels.
                options.inJustDecodeBounds = true;
                InputStream in = open(context, url);
                BitmapFactory.decodeStream(in, null, options);
                in.close();
                int sample = 1;
                // The sample size doubles only while the next halving would still keep the shorter
                // side at or above size. For a 4000x3000 image with size 400: 3000/2=1500 gives 2,
                // 3000/4=750 gives 4, and 3000/8=375 stops, so the image decodes at 1000x750. If
                // the bounds could not be read, outWidth is negative and the sample stays 1.
                while (Math.min(options.outWidth, options.outHeight) / (sample * 2) >= size) {
                    sample *= 2;
                }
                options.inJustDecodeBounds = false;
                options.inSampleSize = sample;
                in = open(context, url);
                Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
                in.close();
                return bitmap;
            } catch (Exception e) {
                return null;
            }
        }

        private static InputStream open(Context context, String url) throws Exception {
            if (url.startsWith("content://") || url.startsWith("file://")) {
                return context.getContentResolver().openInputStream(Uri.parse(url));
            }
            return new FileInputStream(url);
        }
    }
}
