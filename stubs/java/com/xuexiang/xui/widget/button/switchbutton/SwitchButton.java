// Stand-in for XUI's SwitchButton (com.xuexiang.xui), written from this app's calls; not the library.
package com.xuexiang.xui.widget.button.switchbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

/**
 * An on/off switch; all the app uses (checked state, its listener, enabled) comes from
 * CompoundButton.
 */
public class SwitchButton extends Switch {

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
