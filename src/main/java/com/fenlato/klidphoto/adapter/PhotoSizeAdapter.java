/*
 * Binds a list of PhotoSize records into rows of adapter_photo_size_item, showing each size's
 * name, its print dimensions in millimetres and its pixel dimensions. Data enters through the list
 * constructor, which hands it to the base adapter's refresh, and the base adapter then calls
 * bindData for each row.
 */
package com.fenlato.klidphoto.adapter;

import androidx.annotation.NonNull;

import com.fenlato.klidphoto.R;
import com.fenlato.klidphoto.presenter.entity.PhotoSize;
import com.xuexiang.xui.adapter.recyclerview.BaseRecyclerAdapter;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;

import java.util.List;

public class PhotoSizeAdapter extends BaseRecyclerAdapter<PhotoSize> {
    private List<PhotoSize> items = null;
    public PhotoSizeAdapter(){}
    public PhotoSizeAdapter(List<PhotoSize> items){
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
            holder.text(R.id.sizeName,model.getName());
            // Dimensions are joined as width x height plus unit, e.g. print width 35 and height 49
            // give "35x49mm".
            holder.text(R.id.photoSizeMM,model.getPrintWidth()+"x"+model.getPrintHeight()+"mm");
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
        return R.layout.adapter_photo_size_item;
    }
}
