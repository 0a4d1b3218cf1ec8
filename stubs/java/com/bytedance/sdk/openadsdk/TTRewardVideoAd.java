// Stand-in for Pangle's TTRewardVideoAd (com.bytedance.sdk.openadsdk), written from this app's calls; not the library.
// A blank video of no length: showing it posts, on the main Looper, shown, video complete,
// reward verified and closed, in that order; or, after a test's setWatchedForTest(false), shown,
// skipped and closed, with no reward.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class TTRewardVideoAd {

    private static final int REWARD_AMOUNT = 1;
    private static final String REWARD_NAME = "奖励";

    private static boolean watched = true;

    private final Handler main = new Handler(Looper.getMainLooper());
    private RewardAdInteractionListener listener;

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onSkippedVideo();
    }

    TTRewardVideoAd() {
    }

    public static void setWatchedForTest(boolean watchedToTheEnd) {
        watched = watchedToTheEnd;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * The blank ad offers no second round, so the listener is never called.
     */
    public void setRewardPlayAgainInteractionListener(RewardAdInteractionListener listener) {
    }

    /**
     * The blank ad downloads nothing, so the listener is never called.
     */
    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public void showRewardVideoAd(Activity activity, TTAdConstant.RitScenes scenes, String scenesTag) {
        main.post(() -> {
            if (listener != null && watched) {
                listener.onAdShow();
                listener.onVideoComplete();
                listener.onRewardVerify(true, REWARD_AMOUNT, REWARD_NAME, 0, "");
                listener.onAdClose();
            } else if (listener != null) {
                listener.onAdShow();
                listener.onSkippedVideo();
                listener.onAdClose();
            }
        });
    }
}
