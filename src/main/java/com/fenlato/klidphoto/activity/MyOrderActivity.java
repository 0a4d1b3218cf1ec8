/*
 * Hosts MyOrderFragment, handing it the extras of the intent that started this activity, and
 * returns false from isSupportSlideBack so slide-back is off.
 */
package com.fenlato.klidphoto.activity;

import android.os.Bundle;

import com.fenlato.klidphoto.base.BaseActivity;
import com.fenlato.klidphoto.fragment.MyOrderFragment;

public class MyOrderActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        openPage(MyOrderFragment.class, getIntent().getExtras());
    }

    @Override
    protected boolean isSupportSlideBack() {
        return false;
    }
}
