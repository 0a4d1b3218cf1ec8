/*
 * Base page that wires up ButterKnife, adds a default title bar and offers two shortcuts back to
 * the main screen. Views are bound first, then initTitle adds its bar, then the library's
 * onViewCreated continues; onDestroyView releases the bindings. Both shortcuts pass the wanted tab
 * through static DataLink fields and restart MainActivity in a cleared task.
 */
package com.fenlato.klidphoto.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenlato.klidphoto.activity.MainActivity;
import com.fenlato.klidphoto.core.DataLink;
import com.xuexiang.xpage.base.XPageFragment;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xutil.app.ActivityUtils;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the app's pages. After the layout is inflated it binds the views (ButterKnife), adds the
 * title bar from initTitle() at the top of the root view and then runs initViews().
 */
public abstract class BaseFragment extends XPageFragment {

    private Unbinder mUnbinder;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Binding comes before initTitle and super.onViewCreated, so the bound fields are already
        // set when initTitle and initViews run.
        mUnbinder = ButterKnife.bind(this, view);
        initTitle();
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Guards against a view destroyed before binding, and makes unbind run only once per bind,
        // since a binding throws when it is cleared twice.
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
        super.onDestroyView();
    }

    /**
     * Adds a title bar at the top of the page whose left button goes back one page. Pages that
     * want no title bar override this and return null.
     */
    protected TitleBar initTitle() {
        TitleBar titleBar = new TitleBar(getContext());
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popToBack();
            }
        });
        // If the root is not a ViewGroup, the bar is still returned but never shown, so a subclass
        // that styles it sees no change on screen.
        if (getView() instanceof ViewGroup) {
            ((ViewGroup) getView()).addView(titleBar, 0, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return titleBar;
    }

    /**
     * 回到订单页: a fresh MainActivity on the order tab (2) replaces every open screen.
     */
    protected void goOrderFragment() {
        DataLink.isLowOrderDetailPage = false;
        goMainTab(2);
    }

    /**
     * 回到首页: a fresh MainActivity on the home tab (1) replaces every open screen.
     */
    protected void goHomeFragment() {
        goMainTab(1);
    }

    private void goMainTab(int tab) {
        // The tab goes through the static field instead of an intent extra, so it must be set
        // before the activity starts. For example, goOrderFragment sets 2, and MainActivity then
        // opens on the order tab.
        DataLink.mainLoadLayout = tab;
        Intent intent = new Intent(getActivity(), MainActivity.class);
        // NEW_TASK combined with CLEAR_TASK finishes every activity in the task, so pressing back
        // in MainActivity cannot return to this page.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        ActivityUtils.startActivity(intent);
    }
}
