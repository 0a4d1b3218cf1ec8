// Stand-in for XPage's PageConfiguration (com.xuexiang.xpage), written from this app's calls; not the library.
package com.xuexiang.xpage;

import android.content.Context;

import com.xuexiang.xpage.model.PageInfo;

import java.util.List;

/**
 * Supplies the pages to register when {@link PageConfig#init} runs.
 */
public interface PageConfiguration {
    List<PageInfo> registerPages(Context context);
}
