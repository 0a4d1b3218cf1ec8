/*
 * Hosts LoginFragment with the launching intent's extras. Each activity result is forwarded to the
 * fragment returned by getActiveFragment, after the base class has had it, so that fragment can
 * handle results of activities it started.
 */
package com.fenlato.klidphoto.activity;

import android.content.Intent;
import android.os.Bundle;

import com.fenlato.klidphoto.base.BaseActivity;
import com.fenlato.klidphoto.fragment.LoginFragment;

public class LoginActivity extends BaseActivity {

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        openPage(LoginFragment.class, getIntent().getExtras());
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getActiveFragment().onActivityResult(requestCode, resultCode, data);
    }

    protected boolean isSupportSlideBack() {
        return false;
    }
}
