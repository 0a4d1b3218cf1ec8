/*
 * Shows a VIP page with four privilege tabs and lets the user order a VIP plan. One tab is
 * highlighted at a time, with its info panels shown. initViews colors the status bar and selects
 * the tab stored in DataLink.vipPrivilege, and tab clicks reselect through loadPrivilege. The open
 * button needs the agreement checkbox ticked, then asks OrderPresenter, with this fragment as its
 * IOrderView, to create the order. On success the fragment marks the cashier as a VIP payment and
 * starts CashierActivity; on failure it shows an error toast.
 */
package com.fenlato.klidphoto.fragment;

import android.content.res.Resources;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenlato.klidphoto.R;
import com.fenlato.klidphoto.activity.CashierActivity;
import com.fenlato.klidphoto.base.BaseFragment;
import com.fenlato.klidphoto.core.Constant;
import com.fenlato.klidphoto.core.DataLink;
import com.fenlato.klidphoto.enums.CashierTypeEnum;
import com.fenlato.klidphoto.presenter.OrderPresenter;
import com.fenlato.klidphoto.presenter.view.IOrderView;
import com.fenlato.klidphoto.utils.Utils;
import com.fenlato.klidphoto.utils.XToastUtils;
import com.xuexiang.xaop.annotation.SingleClick;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.button.SmoothCheckBox;
import com.xuexiang.xutil.app.ActivityUtils;

import java.math.BigDecimal;

@Page(anim = CoreAnim.none)
public class VipPrivilegeFragment extends BaseFragment implements IOrderView {
    @BindView(R.id.agreeVip)
    SmoothCheckBox agreeVip;
    @BindView(R.id.tequan1Icon)
    ImageView tequan1Icon;
    @BindView(R.id.tequan1Info1)
    LinearLayout tequan1Info1;
    @BindView(R.id.tequan1Info2)
    LinearLayout tequan1Info2;
    @BindView(R.id.tequan1Text)
    TextView tequan1Text;
    @BindView(R.id.tequan2Icon)
    ImageView tequan2Icon;
    @BindView(R.id.tequan2Info1)
    LinearLayout tequan2Info1;
    @BindView(R.id.tequan2Info2)
    LinearLayout tequan2Info2;
    @BindView(R.id.tequan2Info3)
    LinearLayout tequan2Info3;
    @BindView(R.id.tequan2Text)
    TextView tequan2Text;
    @BindView(R.id.tequan3Icon)
    ImageView tequan3Icon;
    @BindView(R.id.tequan3Info)
    LinearLayout tequan3Info;
    @BindView(R.id.tequan3Text)
    TextView tequan3Text;
    @BindView(R.id.tequan4Icon)
    ImageView tequan4Icon;
    @BindView(R.id.tequan4Info)
    LinearLayout tequan4Info;
    @BindView(R.id.tequan4Text)
    TextView tequan4Text;
    @BindView(R.id.vipOne)
    FrameLayout vipOne;
    @BindView(R.id.vipThree)
    FrameLayout vipThree;
    @BindView(R.id.vipTwo)
    FrameLayout vipTwo;

    /**
     * Plan type and amount sent with the order. price is turned into a BigDecimal at click time,
     * so "25" becomes exactly 25 with no floating-point rounding; a non-numeric string would throw
     * NumberFormatException there.
     */
    private Integer vipType = 1;
    private String price = "25";

    /**
     * Reuses the base title bar and gives it the page background color, the same color initViews
     * puts on the status bar.
     */
    @Override
    protected TitleBar initTitle() {
        TitleBar t = super.initTitle();
        t.getCenterText().setText("VIP专项特权");
        t.setBackgroundColor(getResources().getColor(R.color.vip_page_bg));
        return t;
    }

    @Override
    protected void initViews() {
        // Window.setStatusBarColor exists only from API 21, hence the version check. The call
        // recolors the hosting activity's window, not just this fragment.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getActivity().getWindow().setStatusBarColor(getResources().getColor(R.color.vip_page_bg));
        }
        loadPrivilege(DataLink.vipPrivilege);
    }

    /**
     * Selects tab pv out of 1 to 4. That tab gets its highlighted icon and privilege text color,
     * while the other three get the _nor icon and white text. Only the selected tab's info panels
     * are VISIBLE; the rest are GONE and take no space. For pv = 2, tequan2Info1 to tequan2Info3
     * show and every other panel hides. A value outside 1 to 4 leaves all tabs plain and all
     * panels hidden. Each call sets every view, so no earlier selection needs undoing.
     */
    private void loadPrivilege(int pv) {
        tequan1Icon.setImageDrawable(getResources().getDrawable(pv == 1 ? R.mipmap.tequan1 : R.mipmap.tequan1_nor));
        tequan1Text.setTextColor(pv == 1 ? getResources().getColor(R.color.vip_privilege_text) : getResources().getColor(R.color.white));

        tequan2Icon.setImageDrawable(getResources().getDrawable(pv == 2 ? R.mipmap.tequan2 : R.mipmap.tequan2_nor));
        tequan2Text.setTextColor(pv == 2 ? getResources().getColor(R.color.vip_privilege_text) : getResources().getColor(R.color.white));

        tequan3Icon.setImageDrawable(getResources().getDrawable(pv == 3 ? R.mipmap.tequan3 : R.mipmap.tequan3_nor));
        tequan3Text.setTextColor(pv == 3 ? getResources().getColor(R.color.vip_privilege_text) : getResources().getColor(R.color.white));

        tequan4Icon.setImageDrawable(getResources().getDrawable(pv == 4 ? R.mipmap.tequan4 : R.mipmap.tequan4_nor));
        tequan4Text.setTextColor(pv == 4 ? getResources().getColor(R.color.vip_privilege_text) : getResources().getColor(R.color.white));

        tequan1Info1.setVisibility(pv == 1 ? View.VISIBLE : View.GONE);
        tequan1Info2.setVisibility(pv == 1 ? View.VISIBLE : View.GONE);

        tequan2Info1.setVisibility(pv == 2 ? View.VISIBLE : View.GONE);
        tequan2Info2.setVisibility(pv == 2 ? View.VISIBLE : View.GONE);
        tequan2Info3.setVisibility(pv == 2 ? View.VISIBLE : View.GONE);

        tequan3Info.setVisibility(pv == 3 ? View.VISIBLE : View.GONE);

        tequan4Info.setVisibility(pv == 4 ? View.VISIBLE : View.GONE);
    }

    @SingleClick
    @OnClick({R.id.tequan1, R.id.tequan2, R.id.tequan3, R.id.tequan4, R.id.vipService, R.id.openVip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.renewVip: //开通VIP
            case R.id.openVip:
                // Without the agreement ticked, only an error toast is shown and no order is
                // created.
                if (!agreeVip.isChecked()) {
                    XToastUtils.error("请先阅读并同意VIP服务协议");
                    return;
                }

                // The cashier pays DataLink.currentVipOrder, so this page's plan is ordered first.
                new OrderPresenter(this).createVipOrder(vipType, new BigDecimal(price), "开通VIP");
                break;
            case R.id.tequan1:
                loadPrivilege(1);
                break;
            case R.id.tequan2:
                loadPrivilege(2);
                break;
            case R.id.tequan3:
                loadPrivilege(3);
                break;
            case R.id.tequan4:
                loadPrivilege(4);
                break;
            case R.id.agreeVip:
                agreeVip.setChecked(!agreeVip.isChecked());
                break;
            case R.id.vipService:
                //打开VIP协议
                Utils.goWeb(getContext(), Constant.vip_policy_url);
                break;
        }
    }


    /**
     * Called by OrderPresenter once the order exists; code and data are not read. The pay type
     * must be set before the activity starts. The activity is started with no extras, so shared
     * DataLink fields are all that is handed to it from here.
     */
    @Override
    public void success(int code, Object data) {
        DataLink.CashierPayType = CashierTypeEnum.VIP;
        ActivityUtils.startActivity(CashierActivity.class);
    }

    /**
     * Posts to the main looper so the toast shows on the UI thread even when the presenter reports
     * failure from a background thread.
     */
    @Override
    public void failed(String msg) {
        new Handler(Looper.getMainLooper()).post(() -> XToastUtils.error(msg));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_vip_privilege;
    }
}
