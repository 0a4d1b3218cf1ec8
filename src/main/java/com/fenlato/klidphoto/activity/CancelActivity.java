/*
 * Hosts CancelFragment and passes the launching intent's extras through as its arguments. It also
 * turns off the BaseActivity slide-back gesture and sets the status bar to light mode.
 */
package com.fenlato.klidphoto.activity;

import android.os.Bundle;

import com.fenlato.klidphoto.base.BaseActivity;
import com.fenlato.klidphoto.fragment.CancelFragment;
import com.xuexiang.xui.utils.StatusBarUtils;

public class CancelActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        openPage(CancelFragment.class,getIntent().getExtras());
    }
    @Override
    protected boolean isSupportSlideBack() {
        return false;
    }

    @Override
    protected void initStatusBarStyle() {
        StatusBarUtils.setStatusBarLightMode(this);
    }
}
