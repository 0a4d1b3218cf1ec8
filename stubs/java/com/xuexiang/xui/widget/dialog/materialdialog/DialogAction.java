// Stand-in for XUI's DialogAction (com.xuexiang.xui), written from this app's calls; not the library.
package com.xuexiang.xui.widget.dialog.materialdialog;

/**
 * Which button of a MaterialDialog was tapped.
 */
public enum DialogAction {
    /**
     * This stub has only POSITIVE; XUI's enum also has NEUTRAL and NEGATIVE.
     */
    POSITIVE
}
