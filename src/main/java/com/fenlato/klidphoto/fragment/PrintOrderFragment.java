/*
 * Shows the user's print orders as a paged list with pull-to-refresh and load-more, and carries
 * out per-row results such as cancel, delete, copy tracking number and confirm. Every list request
 * goes through OrderPresenter.orderList(page, 2). Replies come back through the IOrderView
 * callbacks success and failed. Each reply is wrapped in a Message and posted to handler, which
 * switches on the reply code. The page counter and the loadingMore flag are shared between the
 * listeners, the callbacks and the handler. initViews must run before a refresh or load-more can
 * fire, because it creates the dialog, presenter and adapter they use.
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
import com.fenlato.klidphoto.adapter.PrintOrderAdapter;
import com.fenlato.klidphoto.base.BaseFragment;
import com.fenlato.klidphoto.core.DataLink;
import com.fenlato.klidphoto.presenter.OrderPresenter;
import com.fenlato.klidphoto.presenter.entity.Order;
import com.fenlato.klidphoto.presenter.entity.PhotoSize;
import com.fenlato.klidphoto.presenter.view.IOrderView;
import com.fenlato.klidphoto.utils.Utils;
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
public class PrintOrderFragment extends BaseFragment implements IOrderView {

    @BindView(R.id.orderLayout)
    FrameLayout orderLayout;
    @BindView(R.id.noOrder)
    ImageView noOrder;
    @BindView(R.id.orderList)
    RecyclerView orderList;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    /**
     * Shown before each list request and by the confirm case. Dismissed at the start of every
     * handled message, errors included.
     */
    MiniLoadingDialog mLoadingDialog;

    private int type;

    private PrintOrderAdapter orderAdapter;
    private OrderPresenter orderPresenter;

    /**
     * Page number sent with each list request, starting at 1. Refresh and confirm reset it to 1.
     * Load-more raises it, and it steps back when that page comes back empty or fails.
     */
    private int page = 1;
    /** Set while a load-more request is out, so only its failure steps page back. */
    private boolean loadingMore;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_print_order;
    }

    @Override
    protected void initViews() {
        // Created before the adapter because the adapter is handed this same dialog.
        mLoadingDialog = WidgetUtils.getMiniLoadingDialog(getContext(), "操作中");
        orderPresenter = new OrderPresenter(this);
        WidgetUtils.initRecyclerView(orderList, 0);
        mRefreshLayout.setOnRefreshListener((RefreshLayout refreshLayout) -> {
            // After a 100 ms delay, restarts from page 1, clears any no-more-data state and turns
            // load-more back on. The refresh header is closed without waiting for the reply.
            refreshLayout.getLayout().postDelayed(() -> {
                page = 1;
                loadData();
                mRefreshLayout.resetNoMoreData();
                mRefreshLayout.setEnableLoadMore(true);
                refreshLayout.finishRefresh();
            }, 100);
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is raised and loadingMore is set before the request, so failed can undo
                // exactly this step. The footer is finished at once rather than when the reply
                // arrives.
                page++;
                loadingMore = true;
                loadData();
                refreshLayout.finishLoadMore(true);
            }
        });
        // The adapter gets this fragment's presenter and dialog. The presenter was built with this
        // fragment as its view.
        orderAdapter = new PrintOrderAdapter(getContext(), getActivity(), orderPresenter, mLoadingDialog);
        orderList.setAdapter(orderAdapter);
    }

    /**
     * Public entry for loading orders. It builds the presenter if initViews has not yet done so,
     * and loadData skips the dialog when it is still null.
     */
    public void loadOrders() {
        if (orderPresenter == null) {
            orderPresenter = new OrderPresenter(this);
        }
        loadData();
    }

    private void loadData() {
        if (mLoadingDialog != null) {
            mLoadingDialog.show();
        }
        // Asks for the current page. The answer arrives later through success or failed, never as
        // a return value.
        orderPresenter.orderList(page, 2);
    }

    @Override
    protected TitleBar initTitle() {
        return null;
    }

    /**
     * The no-argument Handler attaches to the looper of the thread that creates the fragment.
     * Callback results are therefore handled there, one message at a time.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mLoadingDialog != null) {
                mLoadingDialog.dismiss();
            }
            switch (msg.what) {
                case 1:
                    loadingMore = false;
                    // For page 1, a non-empty list replaces the rows and an empty one hides the
                    // list and shows the noOrder image. For later pages, an empty reply undoes the
                    // step. For example, an empty page 3 sets page back to 2, so the next
                    // load-more asks for 3 again.
                    List<Order> orderList = (List<Order>) msg.obj;
                    // 加载数据
                    if (page == 1) {
                        if (orderList.size() > 0) {
                            mRefreshLayout.setVisibility(View.VISIBLE);
                            noOrder.setVisibility(View.GONE);
                            orderAdapter.refresh(orderList);
                        } else {
                            mRefreshLayout.setVisibility(View.GONE);
                            noOrder.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (orderList.size() == 0) {
                            page--;
                        } else {
                            orderAdapter.loadMore(orderList);
                        }
                    }
                    break;
                case 9:
                    // The chosen size is handed to SizeDetailActivity through the static
                    // DataLink.checkSize rather than through intent extras.
                    DataLink.checkSize = (PhotoSize) msg.obj;
                    ActivityUtils.startActivity(SizeDetailActivity.class);
                    break;
                case 2:
                    // obj is a row index into the adapter data. Only that row has its status set
                    // to 9.
                    int cancelRow = (int) msg.obj;
                    List<Order> cancelOrderList = orderAdapter.getData();
                    for (int i = 0; i < cancelOrderList.size(); i++) {
                        if (cancelRow == i) {
                            cancelOrderList.get(i).setStatus(9);
                        }
                    }
                    // The whole list is redrawn, not just the cancelled row.
                    orderAdapter.notifyDataSetChanged();
                    XToastUtils.success("取消成功");
                    break;
                case 3:
                    int deleteRow = (int) msg.obj;
                    // deleteRow is a primitive int, so List.remove(int) removes by position rather
                    // than by value. An index outside the list throws IndexOutOfBoundsException.
                    orderAdapter.getData().remove(deleteRow);
                    orderAdapter.notifyDataSetChanged();
                    XToastUtils.success("删除成功");
                    break;
                case 4:
                    // Copies the tracking number of DataLink.currentOrder, which must already be
                    // set when code 4 arrives.
                    Utils.copy(getContext(), DataLink.currentOrder.getExpressNumber());
                    XToastUtils.info("已复制快递单号");
                    break;
                case 5:
                    XToastUtils.info("确认成功");
                    mLoadingDialog.show();
                    // Asks for page 1 again, so the answer replaces the rows shown.
                    page = 1;
                    orderPresenter.orderList(page, 2);
                    break;
                case 100:
                    // Error text passed in by failed. A reply code with no case here only
                    // dismisses the dialog.
                    XToastUtils.error((String)msg.obj);
                    break;
            }
        }
    };

    @Override
    public void success(int code, Object result) {
        // The reply code becomes msg.what and the result becomes msg.obj. For example, success(3,
        // 5) removes row 5 once the handler runs.
        Message msg = new Message();
        msg.obj = result;
        msg.what = code;
        handler.sendMessage(msg);
    }

    @Override
    public void failed(String message) {
        // A failed load-more request undoes its step; a row action's failure leaves page as it
        // is. page never drops below 1 here.
        if (loadingMore && page > 1) {
            page--;
        }
        loadingMore = false;
        Message msg = new Message();
        msg.obj = message;
        // Code 100 routes the message to the error-toast case.
        msg.what = 100;
        handler.sendMessage(msg);
    }
}
