// Stand-in for ShareSDK's OnekeyShare (cn.sharesdk.onekeyshare), written from this app's calls; not the library.
// No share screen and no share service here: show() keeps what was shared (read it with
// lastShared()) and reports completion to the callback, posted on the main Looper, with no
// platform chosen (null).
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

import cn.sharesdk.framework.PlatformActionListener;

public class OnekeyShare {

    private static final int ACTION_SHARE = 9;

    private static volatile HashMap<String, Object> lastShared;

    private final HashMap<String, Object> values = new HashMap<>();
    private PlatformActionListener callback;

    public void setTitle(String title) {
        values.put("title", title);
    }

    public void setTitleUrl(String titleUrl) {
        values.put("titleUrl", titleUrl);
    }

    public void setText(String text) {
        values.put("text", text);
    }

    public void setImageUrl(String imageUrl) {
        values.put("imageUrl", imageUrl);
    }

    public void setUrl(String url) {
        values.put("url", url);
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void show(Context context) {
        lastShared = new HashMap<>(values);
        final PlatformActionListener l = callback;
        // onError and onCancel are never called in this stub, whereas the real OnekeyShare reports
        // a failed or cancelled share through them.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (l != null) {
                l.onComplete(null, ACTION_SHARE, new HashMap<>());
            }
        });
    }

    /**
     * Test-only: the fields of the last show() (title, titleUrl, text, imageUrl, url as set), or
     * null before any share.
     */
    public static HashMap<String, Object> lastShared() {
        return lastShared;
    }
}
