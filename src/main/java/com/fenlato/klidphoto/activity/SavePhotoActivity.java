/*
 * Hosts SavePhotoFragment and passes it the launching intent's extras. Slide-back is turned off,
 * and the base class's status bar styling is replaced by an empty override.
 */
package com.fenlato.klidphoto.activity;

import android.os.Bundle;

import com.fenlato.klidphoto.base.BaseActivity;
import com.fenlato.klidphoto.fragment.SavePhotoFragment;

public class SavePhotoActivity extends BaseActivity {
    @Override
    protected boolean isSupportSlideBack() {
        return false;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        openPage(SavePhotoFragment.class,getIntent().getExtras());
    }

    /**
     * 不做沉浸式状态栏样式处理
     */
    @Override
    protected void initStatusBarStyle() {

    }
}
