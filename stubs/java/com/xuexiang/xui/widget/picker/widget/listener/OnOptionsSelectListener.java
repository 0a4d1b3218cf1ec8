// Stand-in for XUI's OnOptionsSelectListener (com.xuexiang.xui), written from this app's calls; not the library.
package com.xuexiang.xui.widget.picker.widget.listener;

import android.view.View;

/**
 * Told the chosen index of each level when the picker's confirm button is tapped.
 */
public interface OnOptionsSelectListener {
    /**
     * @return true to keep the picker open, false to close it
     */
    boolean onOptionsSelect(View view, int options1, int options2, int options3);
}
