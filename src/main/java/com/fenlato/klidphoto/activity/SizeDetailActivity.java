/*
 * Hosts SizeDetailFragment, so the extras the caller placed in the starting intent reach it;
 * slide-back is turned off.
 */
package com.fenlato.klidphoto.activity;

import android.os.Bundle;

import com.fenlato.klidphoto.base.BaseActivity;
import com.fenlato.klidphoto.fragment.SizeDetailFragment;

public class SizeDetailActivity extends BaseActivity {
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        openPage(SizeDetailFragment.class, getIntent().getExtras());
    }

    protected boolean isSupportSlideBack() {
        return false;
    }
}
