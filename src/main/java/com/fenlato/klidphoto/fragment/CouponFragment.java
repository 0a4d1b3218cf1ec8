/*
 * Coupon list page built as a template. initViews creates the adapter from newAdapter and asks the
 * presenter for the coupons of couponStatus(), showing a loading dialog meanwhile. The presenter
 * answers through success or failed, and each answer becomes a Message so the handler updates the
 * views on the thread that created it. Subclasses change only the status, adapter, layout and
 * title.
 */
package com.fenlato.klidphoto.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlato.klidphoto.R;
import com.fenlato.klidphoto.adapter.CouponAdapter;
import com.fenlato.klidphoto.base.BaseFragment;
import com.fenlato.klidphoto.presenter.UserPresenter;
import com.fenlato.klidphoto.presenter.entity.UserCoupon;
import com.fenlato.klidphoto.presenter.view.IUserView;
import com.fenlato.klidphoto.utils.XToastUtils;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xui.adapter.recyclerview.BaseRecyclerAdapter;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.dialog.MiniLoadingDialog;

import java.util.List;

/**
 * 我的优惠券: the user's usable coupons (status 0). "Use" on a row returns to the page that opened
 * this one (see CouponAdapter).
 */
@Page(anim = CoreAnim.none)
public class CouponFragment extends BaseFragment implements IUserView {
    RecyclerView couponList;
    TextView noCoupon;
    MiniLoadingDialog mLoadingDialog;

    BaseRecyclerAdapter<UserCoupon> couponAdapter;
    UserPresenter userPresenter;

    /**
     * what 10 carries the coupon list, 100 an error string.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            // The dialog closes on every reply, including codes this switch does not handle.
            mLoadingDialog.dismiss();
            switch (message.what) {
                case 10:
                    List list = (List) message.obj;
                    couponAdapter.refresh(list);
                    // An empty list shows the noCoupon text, and any row hides it.
                    noCoupon.setVisibility(list.size() > 0 ? View.GONE : View.VISIBLE);
                    break;
                case 100:
                    XToastUtils.error((String) message.obj);
                    break;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_coupon;
    }

    @Override
    protected TitleBar initTitle() {
        TitleBar titleBar = super.initTitle();
        // The base bar is reused and only restyled, so its back action stays.
        titleBar.getCenterText().setText("我的优惠券");
        titleBar.setBackgroundColor(getResources().getColor(R.color.dark_bg));
        titleBar.setLeftImageResource(R.mipmap.back_b);
        titleBar.getCenterText().setTextColor(getResources().getColor(R.color.title));
        return titleBar;
    }

    @Override
    protected void initViews() {
        // Views are looked up by id here, so any layout a subclass returns must contain couponList
        // and noCoupon.
        couponList = findViewById(R.id.couponList);
        noCoupon = findViewById(R.id.noCoupon);
        mLoadingDialog = WidgetUtils.getMiniLoadingDialog(getContext(), "加载中");
        WidgetUtils.initRecyclerView(couponList, 0);
        couponAdapter = newAdapter();
        couponList.setAdapter(couponAdapter);

        userPresenter = new UserPresenter(this);
        // The dialog is shown before the request, so even a quick reply dismisses a dialog that is
        // already up.
        mLoadingDialog.show();
        // couponStatus() is read at this point, so a subclass override decides which coupons are
        // requested; CouponUsedFragment asks for 1.
        userPresenter.coupontList(couponStatus());
    }

    /**
     * The coupon status asked from the server: 0 = usable.
     */
    protected int couponStatus() {
        return 0;
    }

    protected BaseRecyclerAdapter<UserCoupon> newAdapter() {
        return new CouponAdapter(this);
    }

    @Override
    public void success(int code, Object data) {
        // The presenter's code becomes message.what, so only 10 updates the list; success with any
        // other code just closes the dialog.
        Message message = new Message();
        message.what = code;
        message.obj = data;
        handler.sendMessage(message);
    }

    @Override
    public void failed(String msg) {
        Message message = new Message();
        // Failures always use 100, so the handler shows the presenter's text as an error toast.
        message.what = 100;
        message.obj = msg;
        handler.sendMessage(message);
    }
}
