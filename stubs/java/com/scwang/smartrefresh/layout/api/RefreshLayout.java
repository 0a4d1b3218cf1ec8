// Stand-in for SmartRefreshLayout 1.x's RefreshLayout (com.scwang.smartrefresh.layout), written from this
// app's calls; not the library.
package com.scwang.smartrefresh.layout.api;

import android.view.ViewGroup;

/**
 * The refresh container as its listeners see it.
 */
public interface RefreshLayout {

    ViewGroup getLayout();

    /**
     * Ends the running refresh.
     */
    void finishRefresh();

    /**
     * Ends the running load-more.
     */
    void finishLoadMore(boolean success);
}
