/*
 * Renders selectable size-category chips, each an icon plus a name, whose look depends on the
 * model's isSelect flag. Lists come in through the constructor or setInfos, both of which keep the
 * list in the public infos field and push it to the base adapter's refresh. Selection state lives
 * in the PhotoSizeType objects themselves, so a change shows only when rows are rebound.
 */
package com.fenlato.klidphoto.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.fenlato.klidphoto.R;
import com.fenlato.klidphoto.entity.PhotoSizeType;
import com.fenlato.klidphoto.enums.PhotoSizeTypeEnum;
import com.xuexiang.xui.adapter.recyclerview.BaseRecyclerAdapter;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;
import com.xuexiang.xui.widget.imageview.ImageLoader;

import java.util.List;

public class PhotoSizeTypeListAdapter extends BaseRecyclerAdapter<PhotoSizeType> {
    public List<PhotoSizeType> infos;
    public PhotoSizeTypeListAdapter(){}
    public PhotoSizeTypeListAdapter(List<PhotoSizeType> infos){
        this.infos = infos;
        refresh(this.infos);
    }
    /**
     * Replaces the displayed list; refresh re-renders the rows from the new list.
     */
    public void setInfos(List<PhotoSizeType> infos){
        this.infos = infos;
        refresh(this.infos);
    }
    /**
     * 实现此方法，绑定自己的ViewHolder
     *
     * @param holder   RecyclerViewHolder
     * @param position position
     * @param model    item data model
     */
    @Override
    protected void bindData(@NonNull RecyclerViewHolder holder, int position, PhotoSizeType model) {
        if(model != null){
            ImageView img = holder.findViewById(R.id.icon);
            holder.text(R.id.sizeName,model.getSizeName());
            // Selected items get white text on the check background; the rest get the home title
            // colour on the normal background.
            holder.textColorId(R.id.sizeName,model.isSelect() ? R.color.white : R.color.home_title_text);
            ImageLoader.get().loadImage(img, PhotoSizeTypeEnum.getIcon(model.getSizeType()));
            holder.backgroundResId(R.id.layout,model.isSelect() ? R.drawable.photo_size_type_check_bg : R.drawable.photo_size_type_nor_bg);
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
        return R.layout.adapter_size_type_list_item;
    }
}
