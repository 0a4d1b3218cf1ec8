/*
 * Hosts MyAddressFragment and passes it the launching intent's extras. Slide-back is turned off.
 */
package com.fenlato.klidphoto.activity;

import android.os.Bundle;

import com.fenlato.klidphoto.base.BaseActivity;
import com.fenlato.klidphoto.fragment.MyAddressFragment;

public class MyAddressActivity extends BaseActivity {
    @Override
    protected boolean isSupportSlideBack() {
        return false;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        openPage(MyAddressFragment.class,getIntent().getExtras());
    }
}
