/*
 * Shows the user's orders as a paged list with pull-to-refresh and load-more, backed by
 * OrderPresenter. Presenter results arrive through success and failed. Each one is wrapped in a
 * Message and sent to the handler, which dismisses the loading dialog and switches on the code: 1
 * list page, 2 cancel, 3 delete, 9 size detail, 11 payment, 100 error. The page and loadingMore
 * fields are shared between the listeners, the callbacks and the handler. initViews must run
 * before the listeners or the handler fire, because it creates the dialog, presenter and adapter
 * they use.
 */
package com.fenlato.klidphoto.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.fenlato.klidphoto.R;
import com.fenlato.klidphoto.activity.SizeDetailActivity;
import com.fenlato.klidphoto.adapter.ElecOrderAdapter;
import com.fenlato.klidphoto.base.BaseFragment;
import com.fenlato.klidphoto.core.DataLink;
import com.fenlato.klidphoto.presenter.OrderPresenter;
import com.fenlato.klidphoto.presenter.entity.Order;
import com.fenlato.klidphoto.presenter.entity.PhotoSize;
import com.fenlato.klidphoto.presenter.view.IOrderView;
import com.fenlato.klidphoto.utils.XToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.dialog.MiniLoadingDialog;
import com.xuexiang.xutil.app.ActivityUtils;

import java.util.List;

@Page(anim = CoreAnim.none)
public class ElecOrderFragment extends BaseFragment implements IOrderView {
    @BindView(R.id.orderLayout)
    FrameLayout orderLayout;
    @BindView(R.id.noOrder)
    ImageView noOrder;
    @BindView(R.id.orderList)
    RecyclerView orderList;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    private ElecOrderAdapter orderAdapter;
    MiniLoadingDialog mLoadingDialog;

    private OrderPresenter orderPresenter;
    /**
     * One-based page number passed to orderList; refresh sets it to 1, load-more raises it, and an
     * empty or failed later page lowers it again.
     */
    private int page = 1;
    /** Set while a load-more request is out, so only its failure steps page back. */
    private boolean loadingMore;
    private int type;

    /**
     * A Handler built with no looper argument uses the looper of the thread that constructs the
     * fragment, so view updates from presenter callbacks run on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The dialog is dismissed for every message code, error included, before the switch
            // runs.
            if (null != mLoadingDialog) {
                mLoadingDialog.dismiss();
            }
            switch (msg.what){
                //加载订单
                case 1:
                    loadingMore = false;
                    // If unbind has already set the bound views to null, they are looked up again
                    // by id before use.
                    if(mRefreshLayout == null) {
                        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
                    }
                    if(noOrder==null) {
                        noOrder = (ImageView) findViewById(R.id.noOrder);
                    }
                    List<Order> orders = (List<Order>) msg.obj;
                    // Page 1 replaces the whole list, and an empty page 1 swaps the list for the
                    // noOrder image; later pages append instead. An empty later page lowers page
                    // again, so page 3 coming back empty leaves page at 2 and the next load-more
                    // asks for 3 again.
                    if(page == 1) {
                        if(orders.size()>0) {
                            if(mRefreshLayout!=null) {
                                mRefreshLayout.setVisibility(View.VISIBLE);
                            }
                            noOrder.setVisibility(View.GONE);
                            orderAdapter.refresh(orders);
                        }else {
                            mRefreshLayout.setVisibility(View.GONE);
                            noOrder.setVisibility(View.VISIBLE);
                        }
                    }else {
                        if(orders.size()==0) {
                            page--;
                        }else {
                            orderAdapter.loadMore(orders);
                        }
                    }
                    break;
                //自己取消订单成功
                case 2:
                    // msg.obj is the adapter position; only the row whose index equals it gets
                    // status 9, so a position outside the list changes nothing.
                    int cancelPos = (int) msg.obj;
                    List<Order> orderlist = orderAdapter.getData();
                    for(int i=0;i<orderlist.size();i++) {
                        if(cancelPos==i) {
                            orderlist.get(i).setStatus(9);
                        }
                    }
                    orderAdapter.notifyDataSetChanged();
                    XToastUtils.success("取消成功");
                    break;
                //删除订单成功
                case 3:
                    // pos is a primitive int, so remove(int) drops the row by index, not by value;
                    // an index outside the list makes List.remove throw.
                    int pos = (int) msg.obj;
                    orderAdapter.getData().remove(pos);
                    orderAdapter.notifyDataSetChanged();
                    XToastUtils.success("删除成功");
                    break;
                //获取证件尺寸
                case 9:
                    // The size travels to SizeDetailActivity through the static DataLink.checkSize
                    // field, not through the intent.
                    DataLink.checkSize = (PhotoSize) msg.obj;
                    ActivityUtils.startActivity(SizeDetailActivity.class);
                    break;
                //订单支付成功
                case 11:
                    XToastUtils.success("订单支付成功");
                    DataLink.isLoadUserInfo = true;
                    // Reloads whatever page is current; with page above 1 the result goes to the
                    // append branch of case 1 rather than replacing the list.
                    mLoadingDialog.show();
                    orderPresenter.orderList(page, 1);
                    break;
                //加载信息错误
                case 100:
                    // Code 100 is sent only by failed, and msg.obj holds its error text.
                    XToastUtils.error((String) msg.obj);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_elec_order;
    }

    @Override
    protected void initViews() {
        // The dialog is created before the adapter because the adapter is handed this same
        // instance.
        mLoadingDialog = WidgetUtils.getMiniLoadingDialog(getContext(), "操作中");
        orderPresenter = new OrderPresenter(this);
        WidgetUtils.initRecyclerView(orderList, 0);
        // After a 100 ms delay the refresh resets page to 1, requests it, clears the no-more-data
        // state and re-enables load-more. finishRefresh ends the animation straight away, not when
        // the data arrives.
        mRefreshLayout.setOnRefreshListener(refreshLayout ->
                refreshLayout.getLayout().postDelayed(() -> {
                    page = 1;
                    loadData();
                    mRefreshLayout.resetNoMoreData();
                    mRefreshLayout.setEnableLoadMore(true);
                    refreshLayout.finishRefresh();
                }, 100));
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // page is raised and loadingMore set before the request, so failed can step back
                // to the previous page; finishLoadMore runs before any result comes back.
                page++;
                loadingMore = true;
                loadData();
                refreshlayout.finishLoadMore(true);
            }
        });
        // The adapter receives the presenter and dialog created above, so requests it makes report
        // to this fragment.
        orderAdapter = new ElecOrderAdapter(getContext(),getActivity(),orderPresenter,mLoadingDialog);
        orderList.setAdapter(orderAdapter);
    }

    @Override
    protected TitleBar initTitle() {
        return null;
    }

    /**
     * Public entry that creates the presenter if initViews has not, then loads the current page,
     * which is not reset to 1 here.
     */
    public void loadOrders() {
        if(orderPresenter==null) {
            orderPresenter = new OrderPresenter(this);
        }
        loadData();
    }

    /**
     * Shows the dialog when it exists, then requests the current page with the fixed second
     * argument 1.
     */
    private void loadData() {
        if(null!=mLoadingDialog) {
            mLoadingDialog.show();
        }
        orderPresenter.orderList(page, 1);
    }

    @Override
    public void success(int id, Object obj) {
        // The callback's id becomes msg.what, which selects the handler case.
        Message msg = new Message();
        msg.obj = obj;
        msg.what = id;
        handler.sendMessage(msg);
    }

    /**
     * A failed load-more steps page back by one so a retry asks for the same page; page never
     * drops below 1. For example, a failure on page 4 leaves page at 3. Row actions share the
     * presenter; their failures leave page as it is.
     */
    @Override
    public void failed(String msg) {
        if(loadingMore && page > 1) {
            page--;
        }
        loadingMore = false;
        Message message = new Message();
        message.obj = msg;
        message.what = 100;
        handler.sendMessage(message);
    }
}
