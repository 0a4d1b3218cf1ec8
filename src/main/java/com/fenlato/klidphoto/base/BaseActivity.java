/*
 * Base activity that applies the status bar style once the host activity has been created.
 * Subclasses change that style through a single overridable hook.
 */
package com.fenlato.klidphoto.base;

import android.os.Bundle;

import com.xuexiang.xpage.base.XPageActivity;
import com.xuexiang.xui.utils.StatusBarUtils;

/**
 * Base of the app's activities: a page host (openPage) that styles the status bar on creation.
 */
public abstract class BaseActivity extends XPageActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The style is applied only after super.onCreate, so the window and the page host already
        // exist.
        super.onCreate(savedInstanceState);
        initStatusBarStyle();
    }

    /**
     * 沉浸式状态栏样式. Subclasses override it to change the style or to skip it.
     */
    protected void initStatusBarStyle() {
        StatusBarUtils.translucent(this);
    }

    /**
     * Overridden by the activities; no slide-back gesture is installed, so nothing reads it.
     */
    protected boolean isSupportSlideBack() {
        return true;
    }
}
