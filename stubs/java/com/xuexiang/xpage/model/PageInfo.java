// Stand-in for XPage's PageInfo (com.xuexiang.xpage), written from this app's calls; not the library.
package com.xuexiang.xpage.model;

/**
 * One registered page: its name and the fragment class that shows it.
 */
public class PageInfo {

    /**
     * There are no getters, so the name and class path cannot be read back, unlike XPage's
     * PageInfo.
     */
    private final String mName;
    private final String mClassPath;

    public PageInfo(String name, String classPath) {
        mName = name;
        mClassPath = classPath;
    }
}
