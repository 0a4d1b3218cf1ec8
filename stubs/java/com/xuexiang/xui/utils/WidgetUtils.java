// Stand-in for XUI's WidgetUtils (com.xuexiang.xui), written from this app's calls; not the library.
package com.xuexiang.xui.utils;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.xuexiang.xui.widget.dialog.LoadingDialog;
import com.xuexiang.xui.widget.dialog.MiniLoadingDialog;

public final class WidgetUtils {
    private WidgetUtils() {
    }

    /**
     * Gives the list a vertical LinearLayoutManager. The app always asks for no divider (height 0).
     */
    public static void initRecyclerView(RecyclerView recyclerView, int dividerHeight) {
        // dividerHeight is ignored in this stub; XUI's version draws a divider of that height
        // between rows.
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
    }

    public static MiniLoadingDialog getMiniLoadingDialog(Context context) {
        return getMiniLoadingDialog(context, "加载中...");
    }

    public static MiniLoadingDialog getMiniLoadingDialog(Context context, String message) {
        return new MiniLoadingDialog(context, message);
    }

    public static LoadingDialog getLoadingDialog(Context context, String message) {
        return new LoadingDialog(context, message);
    }
}
