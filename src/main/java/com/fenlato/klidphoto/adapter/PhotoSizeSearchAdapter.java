/*
 * Binds PhotoSize records into the compact search-result rows of adapter_photo_size_search_item,
 * showing only the size name and pixel dimensions. The list constructor passes its items to the
 * base adapter's refresh, after which bindData fills each row.
 */
package com.fenlato.klidphoto.adapter;

import androidx.annotation.NonNull;

import com.fenlato.klidphoto.R;
import com.fenlato.klidphoto.presenter.entity.PhotoSize;
import com.xuexiang.xui.adapter.recyclerview.BaseRecyclerAdapter;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;

import java.util.List;

public class PhotoSizeSearchAdapter extends BaseRecyclerAdapter<PhotoSize> {
    private List<PhotoSize> items = null;
    public PhotoSizeSearchAdapter(){}
    /**
     * Stores the list and loads it into the base adapter at once; the no-argument constructor
     * starts with no items.
     */
    public PhotoSizeSearchAdapter(List<PhotoSize> items){
        this.items = items;
        refresh(this.items);
    }
    /**
     * 实现此方法，绑定自己的ViewHolder
     *
     * @param holder   RecyclerViewHolder
     * @param position position
     * @param model    item data model
     */
    @Override
    protected void bindData(@NonNull RecyclerViewHolder holder, int position, PhotoSize model) {
        if(model != null){
            holder.text(R.id.photoSizeName,model.getName());
            // Pixel size is shown as width x height, e.g. 295 by 413 pixels becomes "295x413px".
            holder.text(R.id.photoSizePX,model.getPixelWidth()+"x"+model.getPixelHeight()+"px");
        }
    }

    /**
     * 实现此方法，返回自定义item的布局文件
     *
     * @param position 位置
     * @return layout id
     */
    @Override
    protected int getItemLayoutId(int position) {
        return R.layout.adapter_photo_size_search_item;
    }
}
