// Stand-in for XUI's OptionsPickerBuilder (com.xuexiang.xui), written from this app's calls; not the library.
package com.xuexiang.xui.widget.picker.widget.builder;

import android.content.Context;
import android.graphics.Color;

import com.xuexiang.xui.widget.picker.widget.OptionsPickerView;
import com.xuexiang.xui.widget.picker.widget.listener.OnOptionsSelectListener;

/**
 * Collects the picker's settings; build() makes the OptionsPickerView.
 */
public class OptionsPickerBuilder {
    private final Context mContext;
    private final OnOptionsSelectListener mListener;
    private String mTitle = "";
    private int mDividerColor = Color.LTGRAY;
    private boolean mRestoreItem;
    private int mTextColorCenter = Color.BLACK;
    private int mContentTextSize = 18;
    private boolean mIsDialog;
    private int mOption1;
    private int mOption2;
    private int mOption3;

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        mContext = context;
        mListener = listener;
    }

    public OptionsPickerBuilder setTitleText(String title) {
        mTitle = title;
        return this;
    }

    public OptionsPickerBuilder setDividerColor(int dividerColor) {
        mDividerColor = dividerColor;
        return this;
    }

    /**
     * @param restoreItem true: choosing another upper level resets the lower levels to their first item
     */
    public OptionsPickerBuilder isRestoreItem(boolean restoreItem) {
        mRestoreItem = restoreItem;
        return this;
    }

    public OptionsPickerBuilder setTextColorCenter(int textColorCenter) {
        mTextColorCenter = textColorCenter;
        return this;
    }

    /**
     * @param textSize in sp
     */
    public OptionsPickerBuilder setContentTextSize(int textSize) {
        mContentTextSize = textSize;
        return this;
    }

    /**
     * @param isDialog true: shown in the middle of the screen; false: at the bottom
     */
    public OptionsPickerBuilder isDialog(boolean isDialog) {
        mIsDialog = isDialog;
        return this;
    }

    public OptionsPickerBuilder setSelectOptions(int option1, int option2, int option3) {
        mOption1 = option1;
        mOption2 = option2;
        mOption3 = option3;
        return this;
    }

    public OptionsPickerView build() {
        return new OptionsPickerView(mContext, mListener, mTitle, mDividerColor, mRestoreItem,
                mTextColorCenter, mContentTextSize, mIsDialog, mOption1, mOption2, mOption3);
    }
}
