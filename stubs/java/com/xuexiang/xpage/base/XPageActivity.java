// Stand-in for XPage's XPageActivity (com.xuexiang.xpage), written from this app's calls; not the library.
package com.xuexiang.xpage.base;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * Activity that shows pages (XPageFragments) one at a time in a container it creates itself.
 * The first page is added plainly; every later page replaces the shown one on the back stack.
 */
public class XPageActivity extends AppCompatActivity {

    private int mContainerId;

    /**
     * Shows a new page of the given class with the bundle as its arguments.
     */
    public <T extends XPageFragment> T openPage(Class<T> clazz, Bundle bundle) {
        FragmentManager fm = getSupportFragmentManager();
        T page = clazz.cast(fm.getFragmentFactory().instantiate(getClassLoader(), clazz.getName()));
        page.setArguments(bundle);
        FragmentTransaction ft = fm.beginTransaction();
        if (getActiveFragment() == null) {
            ft.add(getContainerId(), page, clazz.getName());
        } else {
            // Pages switch with no animation, because the @Page anim is never read, whereas XPage
            // plays it.
            ft.replace(mContainerId, page, clazz.getName()).addToBackStack(clazz.getName());
        }
        ft.commit();
        fm.executePendingTransactions();
        return page;
    }

    /**
     * The page shown now, or null when no page has been opened.
     */
    public XPageFragment getActiveFragment() {
        if (mContainerId == 0) {
            return null;
        }
        Fragment fragment = getSupportFragmentManager().findFragmentById(mContainerId);
        return fragment instanceof XPageFragment ? (XPageFragment) fragment : null;
    }

    /**
     * Keys go to the shown page first; a page that handles the key consumes it.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        XPageFragment page = getActiveFragment();
        if (page != null && page.onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Goes back one page; after the first page the activity finishes. Safe to call from any thread.
     */
    void popPage() {
        runOnUiThread(() -> {
            if (isFinishing() || isDestroyed()) {
                return;
            }
            FragmentManager fm = getSupportFragmentManager();
            if (fm.getBackStackEntryCount() > 0) {
                fm.popBackStackImmediate();
            } else {
                finish();
            }
        });
    }

    /**
     * Creates the page container on first use: it becomes the content view when the activity has
     * set none, otherwise it is laid over the existing content.
     */
    private int getContainerId() {
        if (mContainerId == 0) {
            FrameLayout container = new FrameLayout(this);
            mContainerId = View.generateViewId();
            container.setId(mContainerId);
            ViewGroup content = findViewById(android.R.id.content);
            if (content.getChildCount() == 0) {
                setContentView(container);
            } else {
                addContentView(container, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
        return mContainerId;
    }
}
