// Stand-in for the com.qq.e ads SDK's SplashAD, written from this app's calls; not the library.
// No network: fetchAndShowIn posts, on the main Looper, loaded, then puts a blank view in the
// container (present, exposure), ticks once a second and is dismissed after SHOW_MILLIS.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

public class SplashAD {

    private static final long SHOW_MILLIS = 3000;
    private static final long TICK_MILLIS = 1000;
    private static final long VALID_MILLIS = 30 * 60 * 1000;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Activity activity;
    private final SplashADListener listener;

    /**
     * The blank ad is there at once, so posId and fetchDelay change nothing.
     */
    public SplashAD(Activity activity, String posId, SplashADListener listener, int fetchDelay) {
        this.activity = activity;
        this.listener = listener;
    }

    public void fetchAndShowIn(ViewGroup container) {
        main.post(() -> {
            listener.onADLoaded(SystemClock.elapsedRealtime() + VALID_MILLIS);
            View view = new View(activity);
            view.setBackgroundColor(Color.WHITE);
            container.removeAllViews();
            container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            listener.onADPresent();
            listener.onADExposure();
            for (long left = SHOW_MILLIS; left > 0; left -= TICK_MILLIS) {
                final long millisLeft = left;
                main.postDelayed(() -> listener.onADTick(millisLeft), SHOW_MILLIS - left);
            }
            main.postDelayed(listener::onADDismissed, SHOW_MILLIS);
        });
    }
}
