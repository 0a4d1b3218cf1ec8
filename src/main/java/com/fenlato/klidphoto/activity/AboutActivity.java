/*
 * Hosts AboutFragment and passes the launching intent's extras straight through to it. It also
 * puts the status bar in light mode and turns off the BaseActivity slide-back gesture.
 */
package com.fenlato.klidphoto.activity;

import android.os.Bundle;

import com.fenlato.klidphoto.base.BaseActivity;
import com.fenlato.klidphoto.fragment.AboutFragment;
import com.xuexiang.xui.utils.StatusBarUtils;

public class AboutActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        openPage(AboutFragment.class,getIntent().getExtras());
    }
    @Override
    protected void initStatusBarStyle() {
        StatusBarUtils.setStatusBarLightMode(this);
    }
    @Override
    protected boolean isSupportSlideBack() {
        return false;
    }
}
