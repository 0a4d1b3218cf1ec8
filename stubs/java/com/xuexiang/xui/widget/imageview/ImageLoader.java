// Stand-in for XUI's ImageLoader (com.xuexiang.xui), written from this app's calls; not the library.
package com.xuexiang.xui.widget.imageview;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Puts an image into an ImageView: an Integer is a drawable/mipmap resource id, a String starting
 * with http:// or https:// is downloaded, any other String is a file path. Downloads and file
 * reads run on a background thread; the bitmap is set on the main thread, and only if the view
 * has not been given another image meanwhile (rows of a list are reused).
 */
public final class ImageLoader {
    private static final ImageLoader INSTANCE = new ImageLoader();

    private final ExecutorService mExecutor = Executors.newFixedThreadPool(3);
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private ImageLoader() {
    }

    public static ImageLoader get() {
        return INSTANCE;
    }

    public void loadImage(final ImageView imageView, final Object path) {
        imageView.setTag(path);
        if (path instanceof Integer) {
            imageView.setImageResource((Integer) path);
            return;
        }
        imageView.setImageDrawable(null);
        if (!(path instanceof String) || ((String) path).isEmpty()) {
            return;
        }
        final String source = (String) path;
        mExecutor.execute(() -> {
            final Bitmap bitmap = decode(source);
            mMainHandler.post(() -> {
                if (bitmap != null && path.equals(imageView.getTag())) {
                    imageView.setImageBitmap(bitmap);
                }
            });
        });
    }

    private static Bitmap decode(String source) {
        if (!source.startsWith("http://") && !source.startsWith("https://")) {
            return BitmapFactory.decodeFile(source);
        }
        try (InputStream in = new URL(source).openStream()) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }
}
