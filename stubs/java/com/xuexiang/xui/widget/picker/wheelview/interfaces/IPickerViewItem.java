// Stand-in for XUI's IPickerViewItem (com.xuexiang.xui), written from this app's calls; not the library.
package com.xuexiang.xui.widget.picker.wheelview.interfaces;

/**
 * An item that gives the text the picker shows for it (other items show String.valueOf(item)).
 */
public interface IPickerViewItem {
    String getPickerViewText();
}
