/*
 * Shows a list of image path strings, loading each into its row's photoImg view through
 * ImageLoader.
 */
package com.fenlato.klidphoto.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.fenlato.klidphoto.R;
import com.xuexiang.xui.adapter.recyclerview.BaseRecyclerAdapter;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;
import com.xuexiang.xui.widget.imageview.ImageLoader;

import java.util.List;

public class PhotoAdapter extends BaseRecyclerAdapter<String> {

    private List<String> items;

    /**
     * Starts with no rows.
     */
    public PhotoAdapter() {
    }

    public PhotoAdapter(List<String> items) {
        this.items = items;
        refresh(items);
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.adapter_photo_item;
    }

    @Override
    protected void bindData(@NonNull RecyclerViewHolder holder, int position, String path) {
        ImageView img = holder.findViewById(R.id.photoImg);
        // The path string is handed to ImageLoader as is.
        ImageLoader.get().loadImage(img, path);
    }
}
