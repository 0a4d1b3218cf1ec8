// Stand-in for Pangle's TTSplashAd (com.bytedance.sdk.openadsdk), written from this app's calls; not the library.
// A blank splash: once its view is in a window it is shown, then after SHOW_MILLIS its time is
// over; tapping its "跳过" label skips it. Events are posted on the main Looper.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class TTSplashAd {

    private static final long SHOW_MILLIS = 3000;
    private static final int INTERACTION_TYPE_BROWSER = 2;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final FrameLayout view;
    private AdInteractionListener listener;
    private boolean shown;
    private boolean over;

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    TTSplashAd(Context context) {
        view = new FrameLayout(context);
        view.setBackgroundColor(Color.WHITE);
        TextView skip = new TextView(context);
        skip.setText("跳过");
        // Only this label takes taps: onAdClicked is never called here, while Pangle's splash
        // reports taps on the ad itself.
        skip.setOnClickListener(v -> end(true));
        view.addView(skip, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                main.post(TTSplashAd.this::show);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                main.removeCallbacksAndMessages(null);
            }
        });
    }

    public View getSplashView() {
        return view;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Always the browser type here; Pangle returns the loaded ad's own type, which can be another,
     * such as INTERACTION_TYPE_DOWNLOAD.
     */
    public int getInteractionType() {
        return INTERACTION_TYPE_BROWSER;
    }

    /**
     * The blank ad downloads nothing, so the listener is never called.
     */
    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    private void show() {
        if (shown) {
            return;
        }
        shown = true;
        if (listener != null) {
            listener.onAdShow(view, INTERACTION_TYPE_BROWSER);
        }
        main.postDelayed(() -> end(false), SHOW_MILLIS);
    }

    private void end(boolean skipped) {
        if (!shown || over) {
            return;
        }
        over = true;
        main.removeCallbacksAndMessages(null);
        if (listener == null) {
            return;
        }
        if (skipped) {
            listener.onAdSkip();
        } else {
            listener.onAdTimeOver();
        }
    }
}
