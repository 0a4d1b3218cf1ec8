/*
 * Shows a read-only profile screen. The title bar is restyled for a dark page. initViews then
 * copies the static fields of UserConstant into the layout once and sets no listeners, so the
 * screen shows the values as they stood when initViews ran.
 */
package com.fenlato.klidphoto.fragment;

import android.widget.TextView;

import com.fenlato.klidphoto.R;
import com.fenlato.klidphoto.base.BaseFragment;
import com.fenlato.klidphoto.core.UserConstant;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.imageview.ImageLoader;
import com.xuexiang.xui.widget.imageview.RadiusImageView;

/**
 * 个人信息: shows the profile held in UserConstant (filled at login and by the user info request).
 */
@Page(anim = CoreAnim.none)
public class UserInfoFragment extends BaseFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_info;
    }

    @Override
    protected TitleBar initTitle() {
        // Starts from the base class's title bar and restyles it: centre text and its colour,
        // background colour and back icon.
        TitleBar titleBar = super.initTitle();
        titleBar.getCenterText().setText("个人信息");
        titleBar.setBackgroundColor(getResources().getColor(R.color.dark_bg));
        titleBar.setLeftImageResource(R.mipmap.back_b);
        titleBar.getCenterText().setTextColor(getResources().getColor(R.color.title));
        return titleBar;
    }

    @Override
    protected void initViews() {
        // Each view is fetched by id and cast to the layout's type. integral goes through
        // String.valueOf because an int passed to setText would be looked up as a string resource
        // id. The expiry date is read only when checkVip() is true.
        ImageLoader.get().loadImage((RadiusImageView) findViewById(R.id.userImg), UserConstant.userAvatar);
        ((TextView) findViewById(R.id.userName)).setText(UserConstant.userName);
        // 1 男, 2 女 (the WeChat sex values), anything else unknown.
        ((TextView) findViewById(R.id.gender)).setText(UserConstant.gender == 1 ? "男" : UserConstant.gender == 2 ? "女" : "未知");
        ((TextView) findViewById(R.id.integral)).setText(String.valueOf(UserConstant.integral));
        ((TextView) findViewById(R.id.invitationCode)).setText(UserConstant.invitationCode);
        ((TextView) findViewById(R.id.vipState)).setText(UserConstant.checkVip() ? "会员有效期至 " + UserConstant.vipEndDate : "普通用户");
    }
}
