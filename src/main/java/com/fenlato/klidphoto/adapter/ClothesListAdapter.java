/*
 * Binds a list of Clothes to rows. Each row shows the title and a thumbnail loaded from the path
 * that ClothesPathEnum builds from the item's key. It also shows a select mark only while the item
 * is selected and a vipTip badge for vip items. The list is stored in infos and passed to refresh
 * both by the constructor and by setInfos, so swapping the list redraws every row.
 */
package com.fenlato.klidphoto.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.fenlato.klidphoto.R;
import com.fenlato.klidphoto.entity.Clothes;
import com.fenlato.klidphoto.enums.ClothesPathEnum;
import com.xuexiang.xui.adapter.recyclerview.BaseRecyclerAdapter;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;
import com.xuexiang.xui.widget.imageview.ImageLoader;

import java.util.List;

public class ClothesListAdapter extends BaseRecyclerAdapter<Clothes> {

    public List<Clothes> infos;

    public ClothesListAdapter(List<Clothes> infos) {
        this.infos = infos;
        refresh(infos);
    }

    public void setInfos(List<Clothes> infos) {
        this.infos = infos;
        refresh(infos);
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.adapter_clothes_list_item;
    }

    @Override
    protected void bindData(@NonNull RecyclerViewHolder holder, int position, Clothes data) {
        // A null item is skipped and none of the row's views are touched.
        if (data != null) {
            ImageView img = holder.findViewById(R.id.pic);
            holder.text(R.id.title, data.getTitle());
            ImageView selectClothes = holder.findViewById(R.id.selectClothes);
            // Both branches set visibility, because a recycled row may still show the mark left by
            // an earlier item.
            if (data.isSelect()) {
                selectClothes.setVisibility(View.VISIBLE);
            }else{
                selectClothes.setVisibility(View.GONE);
            }
            ImageLoader.get().loadImage(img, ClothesPathEnum.path(data.getKey()));
            holder.visible(R.id.vipTip, data.isVip() ? View.VISIBLE : View.GONE);
        }
    }
}
