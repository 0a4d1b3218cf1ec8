/*
 * Shows a paged order list with pull-to-refresh and load-more. initViews wires the refresh layout
 * and the adapter, then requests page 1. OrderPresenter reports back through success or failed,
 * and both hand a Message to a Handler that updates the list on the looper of the thread that
 * built the fragment. The page field is shared by the refresh and load-more callbacks and by that
 * handler, which roll it back when a page fails or comes back empty.
 */
package com.fenlato.klidphoto.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenlato.klidphoto.R;
import com.fenlato.klidphoto.adapter.MyOrderListAdapter;
import com.fenlato.klidphoto.base.BaseFragment;
import com.fenlato.klidphoto.presenter.OrderPresenter;
import com.fenlato.klidphoto.presenter.view.IOrderView;
import com.fenlato.klidphoto.utils.TokenUtils;
import com.fenlato.klidphoto.utils.XToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xui.utils.StatusBarUtils;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.dialog.LoadingDialog;
import com.xuexiang.xui.widget.dialog.MiniLoadingDialog;

import java.util.List;

@Page(anim = CoreAnim.none)
public class MyOrderFragment  extends BaseFragment implements IOrderView {
    @BindView(R.id.orderList)
    RecyclerView orderList;
    @BindView(R.id.noOrderList)
    ImageView noOrderList;
    @BindView(R.id.orderLayout)
    FrameLayout orderLayout;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    LoadingDialog mLoadingDialog;
    MiniLoadingDialog mMiniLoadingDialog;

    private MyOrderListAdapter orderListAdapter;
    private OrderPresenter orderPresenter;

    /**
     * Last page requested. At 1 the list holds only the first page, and load-more increments it
     * before each request.
     */
    private int page = 1;

    @Override
    protected TitleBar initTitle() {
        TitleBar titleBar = super.initTitle();
        titleBar.getCenterText().setText("我的证件照");

        titleBar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        return titleBar;
    }

    /**
     * @return 返回页面布局的id
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_order;
    }

    /**
     * 初始化控件
     */
    @Override
    protected void initViews() {
        StatusBarUtils.setStatusBarDarkMode(getActivity());

        // The larger dialog is passed to the adapter below and dismissed by the handler on result
        // code 3. The mini dialog covers every page load.
        mLoadingDialog = WidgetUtils.getLoadingDialog(getContext(), "处理中").setIconScale(0.4F).setLoadingSpeed(8).setLoadingIcon(R.drawable.making);
        orderPresenter = new OrderPresenter(this);
        mMiniLoadingDialog = WidgetUtils.getMiniLoadingDialog(getContext());
        // Without a stored token the list area is hidden, but loadData(1) at the end still runs.
        if(TokenUtils.hasToken()) {
            orderLayout.setVisibility(View.VISIBLE);
        }
        else
            orderLayout.setVisibility(View.GONE);

        WidgetUtils.initRecyclerView(orderList, 0);

        // Refresh waits 100 ms and requests page 1. It then resets page and the no-more-data
        // state, so load-more works again after the list was exhausted.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> refreshLayout.getLayout().postDelayed(() -> {
            loadData(1);

            page = 1;
            mRefreshLayout.resetNoMoreData();
            mRefreshLayout.setEnableLoadMore(true);
            refreshLayout.finishRefresh();
        }, 100));

        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Advances page before the request. finishLoadMore runs at once, before the result
                // arrives, and a failed or empty result undoes the increment.
                page++;

                loadData(page);
                refreshLayout.finishLoadMore(true);
            }
        });

        // Built after the presenter and the loading dialog exist, because the adapter receives
        // both.
        orderListAdapter = new MyOrderListAdapter(getContext(), getActivity(), orderPresenter, mLoadingDialog);

        orderList.setAdapter(orderListAdapter);
        loadData(1);
    }

    private void loadData(int page) {
        mMiniLoadingDialog.show();
        orderPresenter.orderList(page, 1);
    }

    @OnClick({})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            default:
                break;
        }
    }

    @Override
    public void success(int code, Object data) {
        // Packs the result code into what and the payload into obj. handleMessage switches on the
        // code and casts obj to the type that code carries.
        Message message = new Message();
        message.obj = data;
        message.what = code;
        handler.sendMessage(message);

    }

    @Override
    public void failed(String msg) {
        // Rolls page back so the next load-more asks for the same page again. If page 3 fails,
        // page becomes 2 and the next load-more requests 3. The empty Message has what 0, so the
        // handler only dismisses the mini dialog.
        if(page > 1) page--;
        handler.sendMessage(new Message());
    }

    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Dismissed for every message, including the what 0 one sent by failed.
            mMiniLoadingDialog.dismiss();

            switch (msg.what){
                case 1: {
                    List orders = (List) msg.obj;
                    // On page 1 the adapter data is replaced. An empty first page shows the
                    // noOrderList image instead of the list.
                    if(page == 1) {
                        if(orders.size()> 0){
                            orderList.setVisibility(View.VISIBLE);
                            noOrderList.setVisibility(View.GONE);
                            orderListAdapter.refresh(orders);
                        }
                        else{
                            orderList.setVisibility(View.GONE);
                            noOrderList.setVisibility(View.VISIBLE);
                        }
                    }
                    else{
                        // An empty later page rolls page back. If page 4 returns nothing, page
                        // becomes 3 and the next load-more asks for 4 again.
                        if(orders.size()==0) page--;
                        else
                            orderListAdapter.loadMore(orders);
                    }
                    break;
                }
                // Code 3 carries a list position. The shared loading dialog is dismissed, the row
                // at that index is removed from the adapter data, and the whole list is redrawn.
                case 3: {
                    mLoadingDialog.dismiss();
                    int position = (int) msg.obj;
                    orderListAdapter.getData().remove(position);
                    orderListAdapter.notifyDataSetChanged();
                    XToastUtils.success("删除成功");
                    break;
                }
                default:
                    break;
            }
        }
    };
}
