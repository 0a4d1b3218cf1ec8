/*
 * Shows photo sizes with name, pixel dimensions and a checkbox per row. Tapping the box flips the
 * check flag on the PhotoSizeMore item itself, so the selection lives in the data items rather
 * than in the views.
 */
package com.fenlato.klidphoto.adapter;

import android.view.View;

import androidx.annotation.NonNull;

import com.fenlato.klidphoto.R;
import com.fenlato.klidphoto.presenter.entity.PhotoSizeMore;
import com.xuexiang.xaop.annotation.SingleClick;
import com.xuexiang.xui.adapter.recyclerview.BaseRecyclerAdapter;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;
import com.xuexiang.xui.widget.button.SmoothCheckBox;

import java.util.List;

public class MorePhotoSizeAdapter extends BaseRecyclerAdapter<PhotoSizeMore> {
    private List<PhotoSizeMore> items;

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.adapter_more_photo_size_item;
    }

    @Override
    protected void bindData(@NonNull RecyclerViewHolder holder, int position, PhotoSizeMore data) {
        if (data != null) {
            holder.text(R.id.photoSizeName, data.getName());
            holder.text(R.id.photoSizeMM, data.getPixelWidth() + "x" + data.getPixelHeight() + data.getPixelUnit());
            SmoothCheckBox box = holder.findViewById(R.id.choose);
            // The box state is set from the item on each bind, so a recycled row does not keep
            // another size's check state.
            box.setChecked(data.isCheck());
            holder.click(R.id.choose, new View.OnClickListener() {
                @SingleClick
                @Override
                public void onClick(View v) {
                    // The flag is flipped first and the box follows it, keeping the view and the
                    // item in step.
                    data.setCheck(!data.isCheck());
                    box.setChecked(data.isCheck());
                }
            });
        }
    }
}
