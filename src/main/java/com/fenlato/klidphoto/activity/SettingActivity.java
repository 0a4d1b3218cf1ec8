/*
 * Hosts SettingFragment with the launching intent's extras and returns false from
 * isSupportSlideBack to turn off slide-back.
 */
package com.fenlato.klidphoto.activity;

import android.os.Bundle;

import com.fenlato.klidphoto.base.BaseActivity;
import com.fenlato.klidphoto.fragment.SettingFragment;

public class SettingActivity extends BaseActivity {

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        openPage(SettingFragment.class, getIntent().getExtras());
    }

    protected boolean isSupportSlideBack() {
        return false;
    }
}
