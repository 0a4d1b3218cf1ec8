// Stand-in for XPage's PageConfig (com.xuexiang.xpage), written from this app's calls; not the library.
package com.xuexiang.xpage;

import android.app.Application;
import android.util.Log;

import com.xuexiang.xpage.model.PageInfo;

import java.util.List;

/**
 * Holds the page set-up made at application start. Pages are opened by class
 * (XPageActivity.openPage), so the registered pages are only counted in the debug log.
 */
public class PageConfig {

    private static final PageConfig sInstance = new PageConfig();

    private PageConfiguration mPageConfiguration;
    private String mLogTag;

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

    /**
     * Pages always open in the activity that asks (XPageActivity.openPage), so the class is not kept.
     */
    public PageConfig setContainActivityClazz(Class<?> clazz) {
        return this;
    }

    /**
     * Memory-leak watching is not part of this stand-in; the app turns it off anyway.
     */
    public PageConfig enableWatcher(boolean enable) {
        return this;
    }

    public void init(Application application) {
        List<PageInfo> pages = mPageConfiguration == null ? null : mPageConfiguration.registerPages(application);
        if (mLogTag != null) {
            Log.d(mLogTag, "registered " + (pages == null ? 0 : pages.size()) + " pages");
        }
    }
}
