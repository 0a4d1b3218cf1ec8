/*
 * Lists coupons that can no longer be used, with start and expiry dates and a state label picked
 * from the status string. Rows only display data and set no click handlers.
 */
package com.fenlato.klidphoto.adapter;

import android.view.View;

import androidx.annotation.NonNull;

import com.fenlato.klidphoto.R;
import com.fenlato.klidphoto.presenter.entity.UserCoupon;
import com.xuexiang.xui.adapter.recyclerview.BaseRecyclerAdapter;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;

public class CouponUsedAdapter extends BaseRecyclerAdapter<UserCoupon> {

    private int currentSecond;

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.adapter_coupon_used_item;
    }

    @Override
    protected void bindData(@NonNull RecyclerViewHolder holder, int position, UserCoupon data) {
        holder.text(R.id.startTime, data.getInDate());
        holder.text(R.id.endTime, data.getExpDate());
        // Status "1" shows 已使用 without the couponstate mark. Any other value, null included,
        // shows 已过期 with the mark.
        if ("1".equals(data.getStatus())) {
            holder.visible(R.id.couponstate, View.GONE);
            holder.text(R.id.stateText, "已使用");
        } else {
            holder.visible(R.id.couponstate, View.VISIBLE);
            holder.text(R.id.stateText, "已过期");
        }
    }
}
