/*
 * Runs the VIP purchase screen. initViews draws the user's name, avatar and VIP state from
 * UserConstant, then asks SettingPresenter for the plan list. Replies from both presenters arrive
 * in success and failed, which wrap them in a Message for the handler, so results reach the views
 * only through handleMessage. The handler either stores the plans and fills the three slots, or,
 * once OrderPresenter reports the order, marks the cashier type as VIP and starts CashierActivity.
 * templates and selectIndex are shared between the slot clicks and buyVip, which checks the
 * agreement box, the token and the chosen plan before creating the order.
 */
package com.fenlato.klidphoto.fragment;

import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenlato.klidphoto.R;
import com.fenlato.klidphoto.activity.CashierActivity;
import com.fenlato.klidphoto.activity.LoginActivity;
import com.fenlato.klidphoto.activity.VipPrivilegeActivity;
import com.fenlato.klidphoto.base.BaseFragment;
import com.fenlato.klidphoto.core.Constant;
import com.fenlato.klidphoto.core.DataLink;
import com.fenlato.klidphoto.core.UserConstant;
import com.fenlato.klidphoto.enums.CashierTypeEnum;
import com.fenlato.klidphoto.presenter.OrderPresenter;
import com.fenlato.klidphoto.presenter.SettingPresenter;
import com.fenlato.klidphoto.presenter.entity.RechargeTemplate;
import com.fenlato.klidphoto.presenter.view.IOrderView;
import com.fenlato.klidphoto.presenter.view.ISettingView;
import com.fenlato.klidphoto.utils.TokenUtils;
import com.fenlato.klidphoto.utils.Utils;
import com.fenlato.klidphoto.utils.XToastUtils;
import com.xuexiang.xaop.annotation.SingleClick;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.button.SmoothCheckBox;
import com.xuexiang.xui.widget.dialog.MiniLoadingDialog;
import com.xuexiang.xui.widget.imageview.ImageLoader;
import com.xuexiang.xui.widget.imageview.RadiusImageView;
import com.xuexiang.xutil.app.ActivityUtils;

import java.util.List;

/**
 * 会员中心: the user's VIP state, up to three VIP plans from the server and the agreement box.
 * Buying creates a VIP order and opens the cashier for it.
 */
@Page(anim = CoreAnim.none)
public class VipCenterFragment extends BaseFragment implements ISettingView, IOrderView {
    @BindView(R.id.userImg)
    RadiusImageView userImg;
    @BindView(R.id.userName)
    TextView userName;
    @BindView(R.id.noVipDesc)
    TextView noVipDesc;
    @BindView(R.id.vipDesc)
    TextView vipDesc;
    @BindView(R.id.openVip)
    TextView openVip;
    @BindView(R.id.openVip2)
    Button openVip2;
    @BindView(R.id.vipOne)
    FrameLayout vipOne;
    @BindView(R.id.vipTwo)
    FrameLayout vipTwo;
    @BindView(R.id.vipThree)
    FrameLayout vipThree;
    @BindView(R.id.vipText1)
    TextView vipText1;
    @BindView(R.id.vipPrice1)
    TextView vipPrice1;
    @BindView(R.id.vipOldPrice1)
    TextView vipOldPrice1;
    @BindView(R.id.vipText2)
    TextView vipText2;
    @BindView(R.id.vipPrice2)
    TextView vipPrice2;
    @BindView(R.id.vipOldPrice2)
    TextView vipOldPrice2;
    @BindView(R.id.vipText3)
    TextView vipText3;
    @BindView(R.id.vipPrice3)
    TextView vipPrice3;
    @BindView(R.id.vipOldPrice3)
    TextView vipOldPrice3;
    @BindView(R.id.agreeVip)
    SmoothCheckBox agreeVip;

    /**
     * Both presenters take this fragment as their view and report back through success and failed.
     * They and the loading dialog are created in initViews, so they are null until it has run.
     */
    SettingPresenter settingPresenter;
    OrderPresenter orderPresenter;
    MiniLoadingDialog mLoadingDialog;

    /**
     * The plans shown in the three slots, in server order, and the index of the chosen one.
     */
    private List<RechargeTemplate> templates;
    /**
     * Reset to 0 on every plan load. buyVip checks it against the list size before using it.
     */
    private int selectIndex = 0;

    /**
     * what 1 carries the plan list, 10 means the VIP order was created (DataLink.currentVipOrder),
     * 100 carries an error string.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every message closes the loading dialog first, since each one ends a request that
            // was started with show().
            mLoadingDialog.dismiss();
            switch (msg.what) {
                case 1:
                    // The cast is unchecked, so the presenter must send a List of RechargeTemplate
                    // with code 1.
                    templates = (List<RechargeTemplate>) msg.obj;
                    loadTemplates();
                    break;
                case 10:
                    // The pay type is set before the start, so DataLink.CashierPayType already
                    // holds VIP when the cashier page opens.
                    DataLink.CashierPayType = CashierTypeEnum.VIP;
                    ActivityUtils.startActivity(CashierActivity.class);
                    break;
                case 100:
                    XToastUtils.error((String) msg.obj);
                    break;
            }
        }
    };

    @Override
    protected TitleBar initTitle() {
        TitleBar t = super.initTitle();
        t.getCenterText().setText("会员中心");
        t.setBackgroundColor(getResources().getColor(R.color.vip_page_bg));
        return t;
    }

    @Override
    protected void initViews() {
        // Paints the status bar the same vip_page_bg colour as the title bar.
        getActivity().getWindow().setStatusBarColor(getResources().getColor(R.color.vip_page_bg));
        mLoadingDialog = WidgetUtils.getMiniLoadingDialog(getContext(), "加载中");
        settingPresenter = new SettingPresenter(this);
        orderPresenter = new OrderPresenter(this);
        // The user part is drawn from UserConstant at once. The dialog then stays up until the
        // plan reply or an error message arrives.
        loadUser();
        mLoadingDialog.show();
        settingPresenter.loadRechargeVipTemplate();
    }

    private void loadUser() {
        userName.setText(UserConstant.userName);
        ImageLoader.get().loadImage(userImg, UserConstant.userAvatar);
        boolean isVip = UserConstant.checkVip();
        noVipDesc.setVisibility(isVip ? View.GONE : View.VISIBLE);
        vipDesc.setVisibility(isVip ? View.VISIBLE : View.GONE);
        // The expiry text is set even for non-VIP users, but vipDesc is hidden in that case, so it
        // is not seen.
        vipDesc.setText("会员有效期至 " + UserConstant.vipEndDate);
        openVip2.setText(isVip ? "立即续费" : "立即开通");
    }

    /**
     * Fills one slot per plan; slots without a plan are hidden. The chosen slot is marked selected.
     */
    private void loadTemplates() {
        // Parallel arrays: index i of each refers to the same slot, and plan i goes to slot i.
        // Plans beyond the third are never shown. Example: two plans fill slots 0 and 1 and hide
        // slot 2.
        FrameLayout[] slots = {vipOne, vipTwo, vipThree};
        TextView[] texts = {vipText1, vipText2, vipText3};
        TextView[] prices = {vipPrice1, vipPrice2, vipPrice3};
        TextView[] oldPrices = {vipOldPrice1, vipOldPrice2, vipOldPrice3};
        for (int i = 0; i < slots.length; i++) {
            // templates must not be null here; the handler sets it just before calling this
            // method.
            if (i < templates.size()) {
                RechargeTemplate t = templates.get(i);
                slots[i].setVisibility(View.VISIBLE);
                texts[i].setText(t.getDescription());
                prices[i].setText("￥" + t.getPprice());
                oldPrices[i].setText("￥" + t.getOprice());
                // The strike-through flag is ORed in, so the view's other paint flags are kept.
                oldPrices[i].setPaintFlags(oldPrices[i].getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                slots[i].setVisibility(View.GONE);
            }
        }
        // Each load reselects the first slot, so an earlier choice is dropped.
        selectVip(0);
    }

    private void selectVip(int index) {
        selectIndex = index;
        // Exactly one slot is marked selected, or none if index is outside 0 to 2.
        vipOne.setSelected(index == 0);
        vipTwo.setSelected(index == 1);
        vipThree.setSelected(index == 2);
    }

    /**
     * Creates a VIP order for the chosen plan; the cashier opens when it is created (message 10).
     */
    private void buyVip() {
        // The checks run in order: agreement, login, then plan. Each failure returns before the
        // dialog is shown, so no request is sent.
        if (!agreeVip.isChecked()) {
            XToastUtils.error("请先阅读并同意VIP服务协议");
            return;
        }
        if (!TokenUtils.hasToken()) {
            ActivityUtils.startActivity(LoginActivity.class);
            return;
        }
        // Covers both the plan list not having arrived yet and an index past the loaded plans.
        if (templates == null || selectIndex >= templates.size()) {
            XToastUtils.error("请选择会员套餐");
            return;
        }
        RechargeTemplate t = templates.get(selectIndex);
        // The dialog stays up until the handler gets the order reply (10) or an error (100).
        mLoadingDialog.show();
        orderPresenter.createVipOrder(Integer.valueOf(t.getVtid()), t.getPprice(), t.getDescription());
    }

    /**
     * tequan1 to tequan4 open the privilege page on that privilege.
     */
    private void showPrivilege(int pv) {
        // The privilege number is passed through DataLink, so it must be set before the activity
        // starts.
        DataLink.vipPrivilege = pv;
        ActivityUtils.startActivity(VipPrivilegeActivity.class);
    }

    @SingleClick
    @OnClick({R.id.openVip, R.id.openVip2, R.id.vipOne, R.id.vipTwo, R.id.vipThree, R.id.agreeVip, R.id.tequan1, R.id.tequan2, R.id.tequan3, R.id.tequan4, R.id.renewVip, R.id.vipService})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // These three ids share the purchase path. openVip2's label differs for VIP users, but
            // its action does not.
            case R.id.renewVip:
            case R.id.openVip:
            case R.id.openVip2:
                buyVip();
                break;
            case R.id.vipOne:
                selectVip(0);
                break;
            case R.id.vipTwo:
                selectVip(1);
                break;
            case R.id.vipThree:
                selectVip(2);
                break;
            case R.id.agreeVip:
                // The box's checked state is flipped by hand on each click.
                agreeVip.setChecked(!agreeVip.isChecked());
                break;
            case R.id.tequan1:
                showPrivilege(1);
                break;
            case R.id.tequan2:
                showPrivilege(2);
                break;
            case R.id.tequan3:
                showPrivilege(3);
                break;
            case R.id.tequan4:
                showPrivilege(4);
                break;
            case R.id.vipService:
                //打开VIP协议
                Utils.goWeb(getContext(), Constant.vip_policy_url);
                break;
        }
    }

    @Override
    public void success(int code, Object data) {
        // The presenter's code becomes msg.what, so the handler's cases must match what the
        // presenters send: 1 for the plan list and 10 for the created order. Any other code only
        // closes the dialog.
        Message message = new Message();
        message.what = code;
        message.obj = data;
        handler.sendMessage(message);
    }

    @Override
    public void failed(int code, String msg) {
        // The error code is dropped, so every failure becomes message 100 carrying its text.
        failed(msg);
    }

    @Override
    public void failed(String msg) {
        Message message = new Message();
        message.what = 100;
        message.obj = msg;
        handler.sendMessage(message);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_vip_center;
    }
}
