// Stand-in for XPage's CoreAnim (com.xuexiang.xpage), written from this app's calls; not the library.
package com.xuexiang.xpage.enums;

/**
 * Page-switch animations. The app only uses {@link #none}.
 */
public enum CoreAnim {
    /**
     * XPage's CoreAnim also defines other animations, such as slide, which are missing here.
     */
    none
}
