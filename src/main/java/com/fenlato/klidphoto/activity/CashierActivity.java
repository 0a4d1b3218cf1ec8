package com.fenlato.klidphoto.activity;

import android.os.Bundle;

import com.fenlato.klidphoto.base.BaseActivity;
import com.fenlato.klidphoto.fragment.PayFragment;
import com.xuexiang.xui.utils.StatusBarUtils;

/**
 * Hosts PayFragment (收银台) with the intent extras, uses a light status bar, and turns off slide-back.
 */
public class CashierActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        openPage(PayFragment.class,getIntent().getExtras());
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
