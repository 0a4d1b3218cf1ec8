/*
 * Shows a splash ad in the given container and then moves on to MainActivity, finishing the splash
 * activity. loadAd records the fetch start time and hands this object to the SDK as its listener.
 * When the ad is dismissed the app goes on at once. When no ad is available it waits until at
 * least two seconds have passed since the fetch began, so the splash screen does not vanish
 * immediately.
 */
package com.fenlato.klidphoto.core;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.fenlato.klidphoto.activity.MainActivity;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.xuexiang.xutil.app.ActivityUtils;

public class YlhSplashAd implements SplashADListener {
    Activity activity;
    private ViewGroup container;
    private SplashAD splashAD;
    private boolean needStartList = true;
    /**
     * Minimum time in milliseconds that the splash screen stays up when no ad is returned.
     */
    private int minSplashTimeWhenNoAD = 2000;
    private long fetchSplashADTime = 0;
    /**
     * Bound to the main looper, so the delayed navigation in onNoAD runs on the UI thread
     * whichever thread reports the failure.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public void loadAd(Activity activity, ViewGroup container) {
        this.activity = activity;
        this.container = container;
        fetchSplashAD(activity,container,"YOUR_SPLASH_POS_ID",this,0);
    }
    private void fetchSplashAD(Activity activity,ViewGroup container, String posId, SplashADListener adListener, int fetchDelay) {
        // The start time has to be taken before the SDK is called, because onNoAD measures the
        // elapsed time from this value.
        fetchSplashADTime = System.currentTimeMillis();
        splashAD = new SplashAD(activity, posId, adListener, fetchDelay);
        splashAD.fetchAndShowIn(container);
    }



    @Override
    public void onADDismissed() {
        next();
    }

    @Override
    public void onNoAD(AdError adError) {
        long alreadyDelayMills = System.currentTimeMillis() - fetchSplashADTime;//从拉广告开始到onNoAD已经消耗了多少时间
        // For example, a failure after 500 ms gives a delay of 2000 − 500 = 1500 ms. A failure
        // after 2500 ms gives 0, so navigation happens at once.
        long shouldDelayMills = alreadyDelayMills > minSplashTimeWhenNoAD ? 0 : minSplashTimeWhenNoAD - alreadyDelayMills;//为了防止加载广告失败后立即跳过广告页面，这里设置一个最小的展示时间
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (needStartList){
                    ActivityUtils.startActivity(MainActivity.class);
                }
                activity.finish();
            }
        }, shouldDelayMills);
    }

    private void next(){
        if (needStartList){
            ActivityUtils.startActivity(MainActivity.class);
        }
        activity.finish();
    }

    @Override
    public void onADExposure() {

    }

    @Override
    public void onADPresent() {

    }

    @Override
    public void onADClicked() {

    }

    @Override
    public void onADTick(long millisUntilFinished) {

    }

    @Override
    public void onADLoaded(long expireTimestamp) {

    }
}
