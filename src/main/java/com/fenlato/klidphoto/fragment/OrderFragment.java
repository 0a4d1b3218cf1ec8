/*
 * Shows the order list page: two tabs, electronic and print orders, each backed by a child
 * fragment in a view pager, plus a login prompt shown in place of the pager when no token is
 * stored. Tab clicks, the initial setup, resumes and visibility changes all funnel into loadData.
 * loadData highlights the chosen tab, moves the pager and asks the matching child fragment to
 * reload when a token exists. Flags in DataLink are read and reset here, so each login, logout or
 * reload request is acted on once.
 */
package com.fenlato.klidphoto.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenlato.klidphoto.R;
import com.fenlato.klidphoto.activity.LoginActivity;
import com.fenlato.klidphoto.base.BaseFragment;
import com.fenlato.klidphoto.core.DataLink;
import com.fenlato.klidphoto.utils.TokenUtils;
import com.fenlato.klidphoto.view.MainViewPager;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xui.adapter.FragmentAdapter;
import com.xuexiang.xui.utils.StatusBarUtils;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.dialog.MiniLoadingDialog;
import com.xuexiang.xutil.app.ActivityUtils;

/**
 * 订单页面
 */
@Page(anim = CoreAnim.none)
public class OrderFragment extends BaseFragment {

    @BindView(R.id.elecOrderText)
    TextView elecOrderText;
    @BindView(R.id.printOrderText)
    TextView printOrderText;
    @BindView(R.id.goLogin)
    FrameLayout goLogin;
    @BindView(R.id.elecOrder)
    LinearLayout elecOrder;
    @BindView(R.id.printOrder)
    LinearLayout printOrder;


    BaseFragment[] fragments;//fragment 数组

    ElecOrderFragment elecOrderFragment;
    PrintOrderFragment printOrderFragment;


    @BindView(R.id.view_pager)
    MainViewPager mViewPager;
    MiniLoadingDialog loadOrderDialog;

    @Override
    protected TitleBar initTitle() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order;
    }

    @Override
    protected void initViews() {
        loadOrderDialog = WidgetUtils.getMiniLoadingDialog(getContext(), "加载中");
        elecOrderFragment = new ElecOrderFragment();
        printOrderFragment = new PrintOrderFragment();
        // Array order defines the page indices: 0 is electronic orders and 1 is print orders, the
        // same values loadData takes.
        fragments = new BaseFragment[]{elecOrderFragment, printOrderFragment};
        //实例化适配器
        FragmentAdapter adapter = new FragmentAdapter<>(getChildFragmentManager(), fragments);
        //viewPager加载适配器
        mViewPager.setAdapter(adapter);
        // mainLoadLayout is treated as one-based: a value of 1 opens page 0 and 2 opens page 1.
        mViewPager.setCurrentItem(DataLink.mainLoadLayout - 1);
        if (TokenUtils.hasToken()) {
            goLogin.setVisibility(View.GONE);
            mViewPager.setVisibility(View.VISIBLE);
            // When logged in, this call also moves the pager to page 0, replacing the page chosen
            // just above.
            loadData(0);
        } else {
            goLogin.setVisibility(View.VISIBLE);
            mViewPager.setVisibility(View.GONE);
        }
    }


    @OnClick({R.id.elecOrder, R.id.printOrder, R.id.toLogin})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.elecOrder:
                loadData(0);
                break;
            case R.id.printOrder:
                loadData(1);
                break;
            case R.id.toLogin:
                ActivityUtils.startActivity(LoginActivity.class);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        StatusBarUtils.setStatusBarLightMode(getActivity());
        // Each flag is cleared as soon as it is seen, so coming back to this page again does not
        // repeat the reload or the layout switch.
        if (DataLink.loginSuccess) {
            DataLink.loginSuccess = false;
            goLogin.setVisibility(View.GONE);
            mViewPager.setVisibility(View.VISIBLE);
            loadData(0);
        }
        if (DataLink.logoutSuccess) {
            DataLink.logoutSuccess = false;
            goLogin.setVisibility(View.VISIBLE);
            mViewPager.setVisibility(View.GONE);
        }
    }

    private void loadData(int orderType) {
        // Skips everything while the tab views are not bound, for example before binding or after
        // unbind has nulled them.
        if (elecOrder != null && printOrder != null) {
            // Exactly one tab gets the selected look: orderType 0 gives the electronic tab the
            // selected background and white text and the print tab the normal background and title
            // color, and 1 reverses that.
            elecOrder.setBackgroundResource(orderType == 0 ? R.drawable.order_type_select : R.drawable.order_type_normal);
            printOrder.setBackgroundResource(orderType == 1 ? R.drawable.order_type_select : R.drawable.order_type_normal);
            elecOrderText.setTextColor(orderType == 0 ? getResources().getColor(R.color.white) : getResources().getColor(R.color.title));
            printOrderText.setTextColor(orderType == 1 ? getResources().getColor(R.color.white) : getResources().getColor(R.color.title));
            mViewPager.setCurrentItem(orderType);
            // Without a token only the highlight and page change happen; no orders are requested.
            if (TokenUtils.hasToken()) {
                // Any value other than 0 reloads print orders.
                if (orderType == 0) {
                    elecOrderFragment.loadOrders();
                } else {
                    printOrderFragment.loadOrders();
                }
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            StatusBarUtils.setStatusBarLightMode(getActivity());
            // If both flags are set, electronic orders load first and print orders second, so the
            // print tab ends up selected.
            if (DataLink.ifloadElecOrder) {
                DataLink.ifloadElecOrder = false;
                loadData(0);
            }
            if (DataLink.ifloadPrintOrder) {
                DataLink.ifloadPrintOrder = false;
                loadData(1);
            }
        }
    }
}
