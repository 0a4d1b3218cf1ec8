/*
 * Read-only variant of the coupon page. It reuses the parent's loading and message flow, and swaps
 * in its own layout, title text, status 1 and an adapter that is not handed the fragment.
 */
package com.fenlato.klidphoto.fragment;

import com.fenlato.klidphoto.R;
import com.fenlato.klidphoto.adapter.CouponUsedAdapter;
import com.fenlato.klidphoto.presenter.entity.UserCoupon;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xui.adapter.recyclerview.BaseRecyclerAdapter;
import com.xuexiang.xui.widget.actionbar.TitleBar;

/**
 * 已使用优惠券: the coupons of status 1, loaded as in CouponFragment.
 */
@Page(anim = CoreAnim.none)
public class CouponUsedFragment extends CouponFragment {

    @Override
    protected int getLayoutId() {
        // The parent's initViews looks up couponList and noCoupon, so this layout has to provide
        // both ids.
        return R.layout.fragment_coupon_used;
    }

    @Override
    protected TitleBar initTitle() {
        TitleBar titleBar = super.initTitle();
        // Only the text is replaced; the dark background, back icon and text colour come from
        // CouponFragment.initTitle.
        titleBar.getCenterText().setText("已使用优惠券");
        return titleBar;
    }

    @Override
    protected int couponStatus() {
        return 1;
    }

    @Override
    protected BaseRecyclerAdapter<UserCoupon> newAdapter() {
        return new CouponUsedAdapter();
    }
}
