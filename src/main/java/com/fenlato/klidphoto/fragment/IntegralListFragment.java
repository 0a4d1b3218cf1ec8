/*
 * Shows a paged list of integral records. initViews builds the list, its adapter and a
 * UserPresenter, then asks for page 1; pull-to-refresh reloads from page 1, and load-more asks for
 * the next page. Results come back through success() and failed(), which wrap them in a Message
 * for the handler. The handler fills or extends the list, or toasts the error. All of these share
 * the page field, which is moved back whenever a later page brings nothing or the request fails.
 */
package com.fenlato.klidphoto.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenlato.klidphoto.R;
import com.fenlato.klidphoto.adapter.IntegralAdapter;
import com.fenlato.klidphoto.base.BaseFragment;
import com.fenlato.klidphoto.presenter.UserPresenter;
import com.fenlato.klidphoto.presenter.view.IUserView;
import com.fenlato.klidphoto.utils.XToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.dialog.MiniLoadingDialog;

import java.util.List;

@Page(anim = CoreAnim.none)
public class IntegralListFragment extends BaseFragment implements IUserView {
    @BindView(R.id.integralList)
    RecyclerView integralList;
    @BindView(R.id.nointegral)
    LinearLayout nointegral;
    /**
     * 刷新布局控件
     */
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    MiniLoadingDialog mLoadingDialog;

    /**
     * Number of the last page requested, starting at 1. Load-more raises it before asking, and it
     * is lowered again when that page is empty or fails. For example, a failed request for page 3
     * leaves 2, so the next load-more asks for 3 again.
     */
    private int page = 1;

    IntegralAdapter integralAdapter;

    UserPresenter userPresenter;

    /**
     * Runs on the thread whose looper the handler was created on. Every message dismisses the
     * loading dialog before being dispatched on what.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message message) {
            super.handleMessage(message);
            mLoadingDialog.dismiss();
            switch (message.what) {
                case 13:
                    List list = (List) message.obj;
                    // Page 1 replaces the list, or if it is empty, hides the refresh layout and
                    // shows the nointegral view. In that case the adapter keeps its old items,
                    // only hidden.
                    if (page == 1) {
                        if (list.size() > 0) {
                            mRefreshLayout.setVisibility(View.VISIBLE);
                            nointegral.setVisibility(View.GONE);
                            integralAdapter.refresh(list);
                        } else {
                            mRefreshLayout.setVisibility(View.GONE);
                            nointegral.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // A later page with no rows undoes the increment from load-more, so page
                        // again names the last page that had data.
                        if (list.size() == 0) {
                            page--;
                        } else {
                            integralAdapter.loadMore(list);
                        }
                    }
                    break;
                // Code 100 is set only by failed(), with the error text in obj.
                case 100:
                    XToastUtils.error((String) message.obj);
                    break;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_integral_list;
    }

    @Override
    protected TitleBar initTitle() {
        TitleBar titleBar = super.initTitle();
        titleBar.getCenterText().setText("\u79ef\u5206\u8be6\u60c5");
        titleBar.setBackgroundColor(getResources().getColor(R.color.dark_bg));
        titleBar.setLeftImageResource(R.mipmap.back_b);
        titleBar.getCenterText().setTextColor(getResources().getColor(R.color.title));
        return titleBar;
    }

    @Override
    protected void initViews() {
        //初始化dialog
        mLoadingDialog = WidgetUtils.getMiniLoadingDialog(getContext(), "\u52a0\u8f7d\u4e2d");

        WidgetUtils.initRecyclerView(integralList, 0);

        userPresenter = new UserPresenter(this);

        // The refresh work is posted on the layout 100 ms later. It resets page to 1, re-enables
        // load-more and ends the refresh animation without waiting for the data.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> refreshLayout.getLayout().postDelayed(() -> {
            page = 1;
            loadData(page);
            mRefreshLayout.resetNoMoreData();
            mRefreshLayout.setEnableLoadMore(true);
            refreshLayout.finishRefresh();
        }, 100));
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Load-more is finished at once as successful, and the new rows arrive later
                // through success().
                page++;
                loadData(page);
                refreshlayout.finishLoadMore(true);
            }
        });

        integralAdapter = new IntegralAdapter();

        integralList.setAdapter(integralAdapter);

        // The initial load uses page 1, matching the field's starting value.
        loadData(1);
    }

    private void loadData(int page) {
        userPresenter.integrals(page);
    }

    @OnClick({})
    public void onViewClicked(View view) {
        switch (view.getId()) {
        }
    }

    @Override
    public void success(int requestCode, Object result) {
        Message message = new Message();
        message.obj = result;
        message.what = requestCode;
        handler.sendMessage(message);
    }

    @Override
    public void failed(String msg) {
        // The guard keeps page at 1 or more, so a failed first page leaves it at 1.
        if (page > 1) {
            page--;
        }
        Message message = new Message();
        message.obj = msg;
        message.what = 100;
        handler.sendMessage(message);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
