// Stand-in for XPage's XPageFragment (com.xuexiang.xpage), written from this app's calls; not the library.
package com.xuexiang.xpage.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * A page: inflates {@link #getLayoutId()} and then runs {@link #initViews()} once the view exists.
 */
public abstract class XPageFragment extends Fragment {

    /**
     * Kept after onDestroyView, so findViewById still answers from the last layout.
     */
    private View mRootView;

    protected abstract int getLayoutId();

    protected abstract void initViews();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(getLayoutId(), container, false);
        return mRootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    protected <T extends View> T findViewById(int id) {
        return mRootView == null ? null : mRootView.<T>findViewById(id);
    }

    /**
     * Goes back one page in the hosting activity, which finishes after its first page.
     */
    public void popToBack() {
        Activity activity = getActivity();
        if (activity instanceof XPageActivity) {
            ((XPageActivity) activity).popPage();
        } else if (activity != null) {
            activity.finish();
        }
    }

    /**
     * Hands the page's result to the hosting activity.
     */
    public void setFragmentResult(int resultCode, Intent data) {
        // The result only becomes the activity's result, unlike XPage, which hands it to the page
        // that opened this one for a result.
        Activity activity = getActivity();
        if (activity != null) {
            activity.setResult(resultCode, data);
        }
    }

    /**
     * Called by the hosting activity for each key press. Back goes back one page.
     *
     * @return true when the page consumed the key
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            popToBack();
            return true;
        }
        return false;
    }
}
