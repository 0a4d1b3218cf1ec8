/*
 * Hosts PayDoneFragment and forwards the starting intent's extras to it. The status bar is set to
 * light mode, and isSupportSlideBack returns false to turn off slide-back.
 */
package com.fenlato.klidphoto.activity;

import android.os.Bundle;

import com.fenlato.klidphoto.base.BaseActivity;
import com.fenlato.klidphoto.fragment.PayDoneFragment;
import com.xuexiang.xui.utils.StatusBarUtils;

public class PayDoneActivity extends BaseActivity {

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        openPage(PayDoneFragment.class, getIntent().getExtras());
    }

    protected void initStatusBarStyle() {
        StatusBarUtils.setStatusBarLightMode(this);
    }

    protected boolean isSupportSlideBack() {
        return false;
    }
}
