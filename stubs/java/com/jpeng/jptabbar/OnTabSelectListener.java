// Stand-in for JPTabBar's OnTabSelectListener (com.jpeng.jptabbar), written from this app's calls; not the library.
package com.jpeng.jptabbar;

public interface OnTabSelectListener {

    /**
     * A tab was selected by a tap.
     */
    void onTabSelect(int index);

    /**
     * Asked before a tapped tab is selected; true stops the selection.
     */
    boolean onInterruptSelect(int index);
}
