/*
 * Hosts FeedbackFragment and hands it the extras of the intent that started this activity.
 */
package com.fenlato.klidphoto.activity;

import android.os.Bundle;

import com.fenlato.klidphoto.base.BaseActivity;
import com.fenlato.klidphoto.fragment.FeedbackFragment;

public class FeedbackActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        openPage(FeedbackFragment.class, getIntent().getExtras());
    }

    /**
     * Returning false from this base-class hook turns off slide-back for this screen.
     */
    protected boolean isSupportSlideBack() {
        return false;
    }
}
