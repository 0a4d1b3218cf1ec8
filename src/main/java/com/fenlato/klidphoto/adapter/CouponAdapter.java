/*
 * Lists usable coupons with their start and expiry dates, plus a useCoupon button that pops back
 * to the previous page. Before popping, the button reads and sets DataLink flags that record where
 * the user came from. If the print page opened the coupon list, it marks a return to the print
 * page. Otherwise it asks the main page to load layout 1 and marks a return there.
 */
package com.fenlato.klidphoto.adapter;

import android.view.View;

import androidx.annotation.NonNull;

import com.fenlato.klidphoto.R;
import com.fenlato.klidphoto.base.BaseFragment;
import com.fenlato.klidphoto.core.DataLink;
import com.fenlato.klidphoto.presenter.entity.UserCoupon;
import com.xuexiang.xaop.annotation.SingleClick;
import com.xuexiang.xui.adapter.recyclerview.BaseRecyclerAdapter;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;

public class CouponAdapter extends BaseRecyclerAdapter<UserCoupon> {

    private int currentSecond;

    BaseFragment fragment;

    public CouponAdapter(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.adapter_coupon_item;
    }

    @Override
    protected void bindData(@NonNull RecyclerViewHolder holder, int position, UserCoupon data) {
        holder.text(R.id.startTime, data.getInDate());
        holder.text(R.id.endTime, data.getExpDate());
        holder.click(R.id.useCoupon, new View.OnClickListener() {
            @SingleClick
            @Override
            public void onClick(View v) {
                // printToCouponPage is cleared here, so a later use from another entry point takes
                // the else branch.
                if (DataLink.printToCouponPage) {
                    DataLink.printToCouponPage = false;
                    DataLink.couponBackToPrintPage = true;
                } else {
                    DataLink.mainLoadLayout = 1;
                    DataLink.couponBackToMainPage = true;
                }
                fragment.popToBack();
            }
        });

    }
}
