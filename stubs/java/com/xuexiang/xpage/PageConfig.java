// Stand-in for XPage's PageConfig (com.xuexiang.xpage), written from this app's calls; not the library.
package com.xuexiang.xpage;

import android.app.Application;
import android.util.Log;

import com.xuexiang.xpage.model.PageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the page set-up made at application start. Pages are opened by class
 * (XPageActivity.openPage), so the registered list is only kept and logged.
 */
public class PageConfig {

    private static final PageConfig sInstance = new PageConfig();

    private PageConfiguration mPageConfiguration;
    private String mLogTag;
    private Class<?> mContainActivityClazz;
    private List<PageInfo> mPages = new ArrayList<>();

    public static PageConfig getInstance() {
        return sInstance;
    }

    public PageConfig setPageConfiguration(PageConfiguration pageConfiguration) {
        mPageConfiguration = pageConfiguration;
        return this;
    }

    /**
     * Turns on debug logging under the given tag.
     */
    public PageConfig debug(String tag) {
        mLogTag = tag;
        return this;
    }

    public PageConfig setContainActivityClazz(Class<?> clazz) {
        mContainActivityClazz = clazz;
        return this;
    }

    /**
     * Memory-leak watching is not part of this stand-in; the app turns it off anyway.
     */
    public PageConfig enableWatcher(boolean enable) {
        return this;
    }

    public void init(Application application) {
        if (mPageConfiguration != null) {
            List<PageInfo> pages = mPageConfiguration.registerPages(application);
            if (pages != null) {
                mPages = pages;
            }
        }
        if (mLogTag != null) {
            Log.d(mLogTag, "registered " + mPages.size() + " pages, container "
                    + (mContainActivityClazz == null ? null : mContainActivityClazz.getName()));
        }
    }
}
