/*
 * Loads and shows a rewarded video through the ad SDK, then reports the outcome either to a
 * task-screen callback or to the user presenter. initAd stores the caller's context, initialises
 * the SDK and starts a load. The load listener installs close, reward and download listeners on
 * the loaded ad, and shows the video once its material is cached locally. When the video closes,
 * the static rewardVerify flag written by onRewardVerify decides between the success and failure
 * path. Instance fields carry the activity, task, points and callback into these asynchronous
 * callbacks, so they must be set before any callback fires.
 */
package com.fenlato.klidphoto.core;

import android.app.Activity;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.fenlato.klidphoto.fragment.TaskFragment;
import com.fenlato.klidphoto.presenter.UserPresenter;
import com.fenlato.klidphoto.presenter.entity.UserTask;
import com.fenlato.klidphoto.utils.XToastUtils;

public class PangleRewardAd {

    private TTRewardVideoAd mttRewardVideoAd;
    private TTAdNative mTTAdNative;
    private Activity activity;
    private Boolean isDoubleIntegral;
    private UserPresenter userPresenter;
    private TaskFragment.CallBack callback;
    /**
     * Static, so every instance shares it. Cleared when an ad loads, so only that ad's
     * onRewardVerify counts.
     */
    private static int rewardAmount;
    private static boolean rewardVerify;
    private Integer integral;
    private UserTask task;
    private boolean mIsLoaded = false;
    private boolean mHasShowDownloadActive = false;

    /**
     * Must be the entry point: loadAd and every listener read the fields assigned here, and
     * mTTAdNative is only created here. Each call overwrites the stored task and callback, so with
     * two loads in flight both report to the latest ones.
     */
    public void initAd(Activity activity, UserPresenter userPresenter, Integer integral, Boolean isDoubleIntegral, UserTask task, TaskFragment.CallBack callback) {
        this.activity = activity;
        this.isDoubleIntegral = isDoubleIntegral;
        this.userPresenter = userPresenter;
        this.callback = callback;
        this.integral = integral;
        this.task = task;
        //初始化SDK
        TTAdManagerHolder.init(activity);
        //创建TTAdNative对象,用于调用广告请求接口
        mTTAdNative = TTAdManagerHolder.get().createAdNative(activity);
        //加载广告
        loadAd(Constant.ad_reward, 2);
    }

    //加载广告：缓存 激励视频广告
    private void loadAd(String codeId, int orientation) {
        //创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .build();
        //请求广告
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            // A failed load in double-points mode is reported to the callback as not rewarded
            // (integral, false) so the caller can continue. In normal mode the user only sees a
            // toast and the task is left unfinished.
            @Override
            public void onError(int code, String message) {
                if (isDoubleIntegral && callback != null) {
                    callback.execute(integral, false);
                } else {
                    XToastUtils.info("视频加载失败!");
                }
            }

            //视频广告加载后，视频资源缓存到本地的回调，在此回调后，play可以立即播放
            @Override
            public void onRewardVideoCached() {
                mIsLoaded = true;
            }

            //视频广告素材加载到本地的回调，在此直接播放
            @Override
            public void onRewardVideoCached(TTRewardVideoAd ad) {
                // Playback starts here as soon as the material is on the device, so no separate
                // show call is needed. Which outcome is reported on close comes from the listeners
                // attached in onRewardVideoAdLoad.
                mIsLoaded = true;
                ad.showRewardVideoAd(activity, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                mIsLoaded = false;
                // Clears the shared flag at the start of each load, so a verification left over
                // from an earlier ad cannot complete this task.
                rewardVerify = false;
                mttRewardVideoAd = ad;
                mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                    }

                    @Override
                    public void onAdVideoBarClick() {
                    }

                    @Override
                    public void onAdClose() {
                        // rewardVerify holds what onRewardVerify recorded for this ad. Without
                        // double points, an unverified close calls nothing.
                        if (rewardVerify) {
                            if (isDoubleIntegral && callback != null) {
                                // In double-points mode the callback receives the points with
                                // true. Otherwise the presenter marks the stored task finished, so
                                // that path needs userPresenter and task set.
                                callback.execute(integral, true);
                            } else {
                                userPresenter.finishTask(task);
                            }
                        } else {
                            if (isDoubleIntegral && callback != null) {
                                callback.execute(integral, false);
                            }
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                    }

                    @Override
                    public void onVideoError() {
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                        // The parameters shadow the static fields, which is why the class name is
                        // needed; without it the assignment would only change the parameter and
                        // onAdClose would never see the result.
                        PangleRewardAd.rewardVerify = rewardVerify;
                        PangleRewardAd.rewardAmount = rewardAmount;
                    }

                    @Override
                    public void onSkippedVideo() {
                    }
                });
                // Registers the same close and reward handling for a replay of the video, so a
                // reward verified during a play-again also triggers the task or callback when that
                // replay closes.
                mttRewardVideoAd.setRewardPlayAgainInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                    }

                    @Override
                    public void onAdVideoBarClick() {
                    }

                    @Override
                    public void onAdClose() {
                        if (rewardVerify) {
                            if (isDoubleIntegral && callback != null) {
                                callback.execute(integral, true);
                            } else {
                                userPresenter.finishTask(task);
                            }
                        } else {
                            if (isDoubleIntegral && callback != null) {
                                callback.execute(integral, false);
                            }
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                    }

                    @Override
                    public void onVideoError() {
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                        PangleRewardAd.rewardVerify = rewardVerify;
                        PangleRewardAd.rewardAmount = rewardAmount;
                    }

                    @Override
                    public void onSkippedVideo() {
                    }
                });
                // The download listener only tracks whether a download became active and logs
                // progress under the "DML" tag; it does not affect the reward outcome.
                mttRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                        mHasShowDownloadActive = false;
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.d("DML", "onDownloadActive==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
                        // The flag flips to true only on the first active callback and goes back
                        // to false in onIdle, so it marks one continuous active stretch.
                        if (!mHasShowDownloadActive) {
                            mHasShowDownloadActive = true;
                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.d("DML", "onDownloadPaused===totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.d("DML", "onDownloadFailed==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        Log.d("DML", "onDownloadFinished==totalBytes=" + totalBytes + ",fileName=" + fileName + ",appName=" + appName);
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                        Log.d("DML", "onInstalled==" + ",fileName=" + fileName + ",appName=" + appName);
                    }
                });
            }
        });
    }
}
