// Stand-in for ShareSDK's Platform (cn.sharesdk.framework), written from this app's calls; not the library.
// No share service here: share() keeps what was shared (read it with lastShared()) and reports
// completion to the listener, posted on the main Looper.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class Platform {

    public static final int SHARE_WEBPAGE = 4;
    private static final int ACTION_SHARE = 9;

    private static volatile HashMap<String, Object> lastShared;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final String name;
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void share(ShareParams params) {
        HashMap<String, Object> shared = new HashMap<>(params.values);
        shared.put("platform", name);
        lastShared = shared;
        final PlatformActionListener l = listener;
        // Completion is the only outcome in this stub: onError and onCancel are never called,
        // whereas the real ShareSDK reports a failed or cancelled share through them.
        main.post(() -> {
            if (l != null) {
                l.onComplete(this, ACTION_SHARE, new HashMap<>());
            }
        });
    }

    /**
     * Test-only: the fields of the last Platform.share (title, text, imageUrl, shareType, url,
     * titleUrl as set, and "platform" = the platform's name), or null before any share.
     */
    public static HashMap<String, Object> lastShared() {
        return lastShared;
    }

    public static class ShareParams {
        private final HashMap<String, Object> values = new HashMap<>();

        public void setTitle(String title) {
            values.put("title", title);
        }

        public void setText(String text) {
            values.put("text", text);
        }

        public void setImageUrl(String imageUrl) {
            values.put("imageUrl", imageUrl);
        }

        public void setShareType(int shareType) {
            values.put("shareType", shareType);
        }

        public void setUrl(String url) {
            values.put("url", url);
        }

        public void setTitleUrl(String titleUrl) {
            values.put("titleUrl", titleUrl);
        }
    }
}
