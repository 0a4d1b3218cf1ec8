/*
 * Hosts VipPrivilegeFragment and passes along the starting intent's extras, which are null if none
 * were attached; slide-back is turned off.
 */
package com.fenlato.klidphoto.activity;

import android.os.Bundle;

import com.fenlato.klidphoto.base.BaseActivity;
import com.fenlato.klidphoto.fragment.VipPrivilegeFragment;

public class VipPrivilegeActivity extends BaseActivity {
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        openPage(VipPrivilegeFragment.class, getIntent().getExtras());
    }

    protected boolean isSupportSlideBack() {
        return false;
    }
}
