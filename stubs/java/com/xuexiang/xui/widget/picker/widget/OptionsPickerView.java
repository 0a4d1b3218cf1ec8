// Stand-in for XUI's OptionsPickerView (com.xuexiang.xui), written from this app's calls; not the library.
package com.xuexiang.xui.widget.picker.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.xuexiang.xui.widget.picker.wheelview.interfaces.IPickerViewItem;
import com.xuexiang.xui.widget.picker.widget.listener.OnOptionsSelectListener;

import java.util.List;

/**
 * A dialog with three wheels (the app always gives three levels), a title, and "取消"/"确定"
 * buttons. Level 2 lists the entries of the chosen level-1 item, level 3 those of the chosen
 * level-2 item. "确定" hands the chosen indexes to the listener.
 */
public class OptionsPickerView {
    private final Context mContext;
    private final OnOptionsSelectListener mListener;
    private final String mTitle;
    private final int mDividerColor;
    private final boolean mRestoreItem;
    private final int mTextColor;
    private final int mTextSizeSp;
    private final boolean mIsDialog;
    private final int[] mSelect;

    private List<?> mOptions1;
    private List<? extends List<?>> mOptions2;
    private List<? extends List<? extends List<?>>> mOptions3;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, String title,
                             int dividerColor, boolean restoreItem, int textColor, int textSizeSp,
                             boolean isDialog, int option1, int option2, int option3) {
        mContext = context;
        mListener = listener;
        mTitle = title;
        mDividerColor = dividerColor;
        mRestoreItem = restoreItem;
        mTextColor = textColor;
        mTextSizeSp = textSizeSp;
        mIsDialog = isDialog;
        mSelect = new int[]{option1, option2, option3};
    }

    /**
     * @param options1 level 1 items
     * @param options2 per level-1 item, its level 2 items
     * @param options3 per level-1 and level-2 item, its level 3 items
     */
    public void setPicker(List<?> options1, List<? extends List<?>> options2,
                          List<? extends List<? extends List<?>>> options3) {
        mOptions1 = options1;
        mOptions2 = options2;
        mOptions3 = options3;
    }

    public void show() {
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = mContext.getResources().getDisplayMetrics().density;
        int padding = (int) (12 * density);

        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout top = new LinearLayout(mContext);
        top.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = button("取消", padding);
        TextView title = new TextView(mContext);
        title.setText(mTitle);
        title.setGravity(Gravity.CENTER);
        title.setTextColor(Color.BLACK);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        TextView confirm = button("确定", padding);
        top.addView(cancel);
        top.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        top.addView(confirm);
        root.addView(top);

        View divider = new View(mContext);
        // In this stub mDividerColor colours only this line under the title row; XUI's picker uses
        // it for the selection lines of its wheels.
        divider.setBackgroundColor(mDividerColor);
        root.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.max(1, (int) density)));

        LinearLayout wheels = new LinearLayout(mContext);
        wheels.setPadding(padding, 0, padding, 0);
        final NumberPicker picker1 = wheel(wheels);
        final NumberPicker picker2 = wheel(wheels);
        final NumberPicker picker3 = wheel(wheels);
        root.addView(wheels);

        fill(picker1, mOptions1, mSelect[0]);
        fill(picker2, item(mOptions2, picker1.getValue()), mSelect[1]);
        fill(picker3, item(item(mOptions3, picker1.getValue()), picker2.getValue()), mSelect[2]);
        picker1.setOnValueChangedListener((p, oldVal, newVal) -> {
            fill(picker2, item(mOptions2, newVal), mRestoreItem ? 0 : picker2.getValue());
            fill(picker3, item(item(mOptions3, newVal), picker2.getValue()), mRestoreItem ? 0 : picker3.getValue());
        });
        picker2.setOnValueChangedListener((p, oldVal, newVal) -> fill(picker3,
                item(item(mOptions3, picker1.getValue()), newVal), mRestoreItem ? 0 : picker3.getValue()));

        cancel.setOnClickListener(v -> dialog.dismiss());
        confirm.setOnClickListener(v -> {
            boolean keepOpen = mListener != null
                    && mListener.onOptionsSelect(v, picker1.getValue(), picker2.getValue(), picker3.getValue());
            if (!keepOpen) {
                dialog.dismiss();
            }
        });

        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(mIsDialog ? Gravity.CENTER : Gravity.BOTTOM);
        }
        dialog.show();
    }

    private TextView button(String text, int padding) {
        TextView view = new TextView(mContext);
        view.setText(text);
        view.setTextColor(0xFF299EE3);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setPadding(padding * 2, padding, padding * 2, padding);
        return view;
    }

    private NumberPicker wheel(LinearLayout parent) {
        NumberPicker picker = new NumberPicker(mContext);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        picker.setWrapSelectorWheel(false);
        picker.setTextColor(mTextColor);
        picker.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, mTextSizeSp,
                mContext.getResources().getDisplayMetrics()));
        parent.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    /**
     * The entry at index, or null when the list is null or shorter.
     */
    private static <T> T item(List<? extends T> list, int index) {
        return list != null && index < list.size() ? list.get(index) : null;
    }

    /**
     * Shows the items (an empty level shows one blank row at index 0) and selects one.
     */
    private static void fill(NumberPicker picker, List<?> items, int select) {
        int count = items == null ? 0 : items.size();
        String[] names = new String[Math.max(1, count)];
        names[0] = "";
        for (int i = 0; i < count; i++) {
            Object item = items.get(i);
            names[i] = item instanceof IPickerViewItem ? ((IPickerViewItem) item).getPickerViewText() : String.valueOf(item);
        }
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(names.length - 1);
        picker.setDisplayedValues(names);
        picker.setValue(Math.max(0, Math.min(select, names.length - 1)));
    }
}
