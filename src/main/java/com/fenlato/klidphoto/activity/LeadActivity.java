/*
 * Launch screen that waits for privacy consent, may then ask for runtime permissions, and then
 * shows a full-screen splash ad before handing over to MainActivity. onCreate either calls init
 * directly or leaves it to the privacy dialog's accept callback. init goes to
 * checkAndRequestPermission or straight to initView, and the permission result also ends in
 * initView. initView loads the splash ad only when Constant.checkAdState() is true and otherwise
 * calls toMain. A load error, a timeout, an unusable splash view, a skip or the end of the
 * countdown each open MainActivity and finish this activity.
 */
package com.fenlato.klidphoto.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.fenlato.klidphoto.R;
import com.fenlato.klidphoto.base.BaseActivity;
import com.fenlato.klidphoto.core.Constant;
import com.fenlato.klidphoto.core.TTAdManagerHolder;
import com.fenlato.klidphoto.core.YlhSplashAd;
import com.fenlato.klidphoto.utils.SettingUtils;
import com.fenlato.klidphoto.utils.Utils;
import com.mob.MobSDK;
import com.xuexiang.xui.utils.StatusBarUtils;
import com.xuexiang.xutil.app.ActivityUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class LeadActivity extends BaseActivity {

    /**
     * Passed to loadSplashAd as its timeout; if no ad arrives in time, onTimeout sends the user on
     * to MainActivity.
     */
    private static final int AD_TIME_OUT = 3000;
    private FrameLayout mSplashContainer;
    private TTAdNative mTTAdNative;

    YlhSplashAd ylhHolder;      //优量汇广告入口类

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        //透明状态栏
        StatusBarUtils.translucent(this);
        StatusBarUtils.setStatusBarLightMode(this);

        //检查用户是否同意隐私政策协议
        if (SettingUtils.isAgreePrivacy()) {
            init();
        } else {
            // On this branch, init is reached only from the dialog's callback. Accepting reports
            // the grant to MobSDK and saves the agreement, so later launches take the direct
            // branch above.
            Utils.showPrivacyDialog(this, (dialog, action) -> {
                MobSDK.submitPolicyGrantResult(true, null);
                dialog.dismiss();
                SettingUtils.setIsAgreePrivacy(true);
                init();
            });
        }
    }

    /**
     * 检查并申请权限
     */
    private void init() {
        //版本判断。当手机系统大于等于 23 时，才有必要去判断权限是否获取
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && SettingUtils.getIsAlterPermissionKey()) {
            checkAndRequestPermission();
        } else {
            initView();
        }
    }

    /**
     * 检查权限并且申请，在Android 6.0 以上版本需要
     */
    private void checkAndRequestPermission() {
        // Only permissions not yet granted are collected, so an empty list means both are already
        // held and no request is made.
        List<String> lackedPermission = new ArrayList<>();
        if (!(checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (!(checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (lackedPermission.size() == 0) {
            initView();
        } else {
            // 请求权限方法
            String[] requestPermissions = new String[lackedPermission.size()];
            lackedPermission.toArray(requestPermissions);
            //这个触发下面onRequestPermissionsResult这个回调
            requestPermissions(requestPermissions, 1024);
        }
    }

    /**
     * 检查权限回调接口
     *
     * @param requestCode  请求码
     * @param permissions  权限
     * @param grantResults 授权结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // initView runs whatever the user chose, so startup continues even when a permission is
        // denied.
        initView();
    }

    private void initView() {
        mSplashContainer = findViewById(R.id.splash_container);
        //初始化sdk
        if (Constant.checkAdState()) {
            TTAdManagerHolder.init(this);
            loadSplashAd();
        } else {
            toMain();
        }
    }

    private void loadSplashAd() {
        //请求广告，对请求回调的广告作渲染处理
        mTTAdNative = TTAdManagerHolder.get().createAdNative(this);
        final DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        // The express size is given in dp (the screen width in dp, and the pixel screen height
        // converted with px2dip), while the image size uses the raw pixel width and height.
        float expressViewWidth = Utils.getScreenWidthDp(this);
        int width = Utils.getScreenWidthInPx(this);
        int height = Utils.getScreenHeight(this);
        float expressViewHeight = Utils.px2dip(this, height);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(Constant.ad_kp)
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                .setImageAcceptedSize(width, height)
                .build();

        // Created with the click-eye flag off; it holds this activity only through a weak
        // reference.
        TTSplashAd.AdInteractionListener listener = new SplashAdInteractionListener(this, false);
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                toMain();
            }

            @Override
            public void onTimeout() {
                toMain();
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                // A null ad ends the callback without calling toMain.
                if (ad == null) {
                    return;
                }
                //获取SplashView
                View view = ad.getSplashView();
                // The ad view is shown only when the SDK supplied one, the container was found and
                // this activity is not already finishing; otherwise the user moves on at once.
                if (view != null && mSplashContainer != null && !LeadActivity.this.isFinishing()) {
                    mSplashContainer.setVisibility(View.VISIBLE);
                    //把SplashView 添加到ViewGroup中
                    mSplashContainer.removeAllViews();
                    mSplashContainer.addView(view);
                } else {
                    toMain();
                }
                ad.setSplashInteractionListener(listener);
                // A download listener is added only for ads whose interaction type is a download.
                if (ad.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                    ad.setDownloadListener(new SplashDownloadListener());
                }
            }

        }, AD_TIME_OUT);
    }

    /**
     * Static, and it holds the activity through a WeakReference, so the SDK keeping this listener
     * does not keep a finished activity in memory.
     */
    public static class SplashAdInteractionListener implements TTSplashAd.AdInteractionListener {

        public WeakReference<Activity> mContextRef;
        private boolean mIsSplashClickEye;

        public SplashAdInteractionListener(Activity activity, boolean isSplashClickEye) {
            mContextRef = new WeakReference<Activity>(activity);
            mIsSplashClickEye = isSplashClickEye;
        }

        @Override
        public void onAdClicked(View view, int type) {
        }

        @Override
        public void onAdShow(View view, int type) {
        }

        @Override
        public void onAdSkip() {
            goToMainActivity();
        }

        @Override
        public void onAdTimeOver() {
            goToMainActivity();
        }

        private void showToast(Context context, String msg) {
            if (context != null && TextUtils.isEmpty(msg)) {
                return;
            }

        }

        private void goToMainActivity() {
            // Returns quietly if the activity has already been garbage-collected.
            if (mContextRef.get() == null) {
                return;
            }
            Intent intent = new Intent(mContextRef.get(), MainActivity.class);
            mContextRef.get().startActivity(intent);
            mContextRef.get().finish();
        }
    }

    public static class SplashDownloadListener implements TTAppDownloadListener {

        /**
         * Set on the first onDownloadActive call and never reset.
         */
        private boolean hasShow = false;

        @Override
        public void onIdle() {

        }

        @Override
        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
            if (!hasShow) {
                hasShow = true;
            }
        }

        @Override
        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

        }

        @Override
        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

        }

        @Override
        public void onInstalled(String fileName, String appName) {

        }

        @Override
        public void onDownloadFinished(long totalBytes, String fileName, String appName) {

        }

    }

    /**
     * 禁用返回键和Home键
     *
     * @return true:禁用  其余按键交给父类处理
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void toMain() {
        // Finishing right after starting MainActivity takes the launch screen off the back stack,
        // so pressing back in MainActivity does not return here.
        ActivityUtils.startActivity(MainActivity.class);
        this.finish();
    }
}
