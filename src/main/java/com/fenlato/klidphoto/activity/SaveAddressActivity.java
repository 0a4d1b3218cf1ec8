/*
 * Hosts SaveAddressFragment and passes it the launching intent's extras. Slide-back is turned off.
 */
package com.fenlato.klidphoto.activity;

import android.os.Bundle;

import com.fenlato.klidphoto.base.BaseActivity;
import com.fenlato.klidphoto.fragment.SaveAddressFragment;

public class SaveAddressActivity extends BaseActivity {
    @Override
    protected boolean isSupportSlideBack() {
        return false;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        openPage(SaveAddressFragment.class,getIntent().getExtras());
    }
}
