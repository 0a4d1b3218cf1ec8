/*
 * Hosts SaveElecPhotoFragment with the launching intent's extras. initStatusBarStyle is overridden
 * to use a light status bar, and isSupportSlideBack returns false to turn off slide-back.
 */
package com.fenlato.klidphoto.activity;

import android.os.Bundle;

import com.fenlato.klidphoto.base.BaseActivity;
import com.fenlato.klidphoto.fragment.SaveElecPhotoFragment;
import com.xuexiang.xui.utils.StatusBarUtils;

public class SaveElecPhotoActivity extends BaseActivity {

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        openPage(SaveElecPhotoFragment.class, getIntent().getExtras());
    }

    protected void initStatusBarStyle() {
        StatusBarUtils.setStatusBarLightMode(this);
    }

    protected boolean isSupportSlideBack() {
        return false;
    }
}
