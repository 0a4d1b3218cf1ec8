/*
 * Lists points records with a description, a time and a signed amount whose icon and colour depend
 * on the record type.
 */
package com.fenlato.klidphoto.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.fenlato.klidphoto.R;
import com.fenlato.klidphoto.presenter.entity.Integral;
import com.xuexiang.xui.adapter.recyclerview.BaseRecyclerAdapter;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;
import com.xuexiang.xui.widget.imageview.ImageLoader;

import java.util.List;

public class IntegralAdapter extends BaseRecyclerAdapter<Integral> {

    /**
     * Starts with no rows.
     */
    public IntegralAdapter() {
    }

    public IntegralAdapter(List<Integral> integrals) {
        refresh(integrals);
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.adapter_integral_item;
    }

    @Override
    protected void bindData(@NonNull RecyclerViewHolder holder, int position, Integral data) {
        holder.text(R.id.description, data.getDescription());
        holder.text(R.id.createTime, data.getCreateTime());
        // The divider is hidden only for the first row, so lines sit between entries.
        holder.visible(R.id.line, position == 0 ? View.GONE : View.VISIBLE);

        ImageView imageView = holder.findViewById(R.id.integralType);

        // Type 1 is a gain, shown with the plus icon, a "+" prefix and integral_text colour. Any
        // other type is a deduction; for example, 20 points shows as -20 in colorPrimary.
        // getType() must be non-null here.
        if (data.getType().intValue() == 1) {
            ImageLoader.get().loadImage(imageView, R.mipmap.integral_plus);
            holder.text(R.id.integral, "+" + data.getIntegral());
            holder.textColorId(R.id.integral, R.color.integral_text);
        } else {
            ImageLoader.get().loadImage(imageView, R.mipmap.integral_reduce);
            holder.text(R.id.integral, "-" + data.getIntegral());
            holder.textColorId(R.id.integral, R.color.colorPrimary);
        }
    }
}
