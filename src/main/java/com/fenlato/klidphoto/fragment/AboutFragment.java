/*
 * Shows an info page with a styled title bar, the app version read through EquipmentUtil, and
 * three clickable entries that each pass a URL constant from Constant to Utils.goWeb.
 */
package com.fenlato.klidphoto.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenlato.klidphoto.R;
import com.fenlato.klidphoto.base.BaseFragment;
import com.fenlato.klidphoto.core.Constant;
import com.fenlato.klidphoto.utils.EquipmentUtil;
import com.fenlato.klidphoto.utils.Utils;
import com.xuexiang.xaop.annotation.SingleClick;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xui.widget.actionbar.TitleBar;

@Page(anim = CoreAnim.none)
public class AboutFragment extends BaseFragment {

    /**
     * Starts from the base fragment's title bar and sets the title text, dark background, back
     * icon and title colour.
     */
    @Override
    protected TitleBar initTitle() {
        TitleBar titleBar = super.initTitle();
        titleBar.getCenterText().setText("关于我们");
        titleBar.setBackgroundColor(getResources().getColor(R.color.dark_bg));
        titleBar.setLeftImageResource(R.mipmap.back_b);
        titleBar.getCenterText().setTextColor(getResources().getColor(R.color.title));
        return titleBar;
    }

    @BindView(R.id.version)
    TextView version;

    @Override
    protected void initViews() {
        // Fills the version label each time the view is built, using EquipmentUtil.getVersionName
        // for the current context.
        version.setText(EquipmentUtil.getVersionName(getContext()));
    }

    @SingleClick
    @OnClick({R.id.privacy, R.id.agreement,R.id.vipAgreement})
    public void onViewClicked(View view) {
        // Dispatches on the clicked view's id; any id other than the three listed in @OnClick
        // falls through with no action.
        switch (view.getId()){
            case R.id.privacy:
                Utils.goWeb(getContext(), Constant.privacy_policy_url);
                break;
            case R.id.agreement:
                Utils.goWeb(getContext(),Constant.user_agreement_url);
                break;
            case R.id.vipAgreement:
                Utils.goWeb(getContext(),Constant.vip_policy_url);
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_about;
    }
}
