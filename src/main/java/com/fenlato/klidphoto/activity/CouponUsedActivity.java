/*
 * Hosts CouponUsedFragment, handing it the extras of the intent that started this activity, with
 * the status bar switched to light mode.
 */
package com.fenlato.klidphoto.activity;

import android.os.Bundle;

import com.fenlato.klidphoto.base.BaseActivity;
import com.fenlato.klidphoto.fragment.CouponUsedFragment;
import com.xuexiang.xui.utils.StatusBarUtils;

/**
 * 已使用优惠券展示页
 */
public class CouponUsedActivity extends BaseActivity {

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        openPage(CouponUsedFragment.class, getIntent().getExtras());
    }

    protected void initStatusBarStyle() {
        StatusBarUtils.setStatusBarLightMode(this);
    }

    /**
     * Returning false turns off slide-back for this screen.
     */
    protected boolean isSupportSlideBack() {
        return false;
    }
}
