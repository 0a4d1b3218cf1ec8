/*
 * Hosts SearchFragment and passes along the extras of the intent that started this activity, with
 * slide-back turned off.
 */
package com.fenlato.klidphoto.activity;

import android.os.Bundle;

import com.fenlato.klidphoto.base.BaseActivity;
import com.fenlato.klidphoto.fragment.SearchFragment;

public class SearchActivity extends BaseActivity {

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        openPage(SearchFragment.class, getIntent().getExtras());
    }

    protected boolean isSupportSlideBack() {
        return false;
    }
}
