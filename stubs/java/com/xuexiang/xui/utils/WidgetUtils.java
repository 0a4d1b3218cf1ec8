// Stand-in for XUI's WidgetUtils (com.xuexiang.xui), written from this app's calls; not the library.
package com.xuexiang.xui.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.xuexiang.xui.widget.dialog.LoadingDialog;
import com.xuexiang.xui.widget.dialog.MiniLoadingDialog;

public final class WidgetUtils {
    private WidgetUtils() {
    }

    /**
     * Gives the list a vertical LinearLayoutManager and, for a height above 0, a grey divider of
     * that many pixels between rows.
     */
    public static void initRecyclerView(RecyclerView recyclerView, int dividerHeight) {
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        if (dividerHeight > 0) {
            GradientDrawable line = new GradientDrawable();
            line.setColor(Color.parseColor("#EEEEEE"));
            line.setSize(0, dividerHeight);
            DividerItemDecoration decoration = new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL);
            decoration.setDrawable(line);
            recyclerView.addItemDecoration(decoration);
        }
    }

    public static MiniLoadingDialog getMiniLoadingDialog(Context context) {
        return new MiniLoadingDialog(context, "加载中...");
    }

    public static MiniLoadingDialog getMiniLoadingDialog(Context context, String message) {
        return new MiniLoadingDialog(context, message);
    }

    public static LoadingDialog getLoadingDialog(Context context, String message) {
        return new LoadingDialog(context, message);
    }
}
