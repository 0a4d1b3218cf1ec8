/*
 * Runs VIP purchases end to end under Robolectric: the VIP centre or the older privilege screen
 * puts a VIP order into DataLink, and the cashier pays it through PayTask. The pay-done page then
 * marks the order paid and raises a reload flag that MainActivity acts on.
 * PayTask.setPayForTest(true) makes payments succeed, and unpay resets it and the stored VIP
 * fields after each test because both are static. Privilege checks go through photoCall, one
 * PhotoPresenter request awaited through its IPhotoView. These checks need a made photo and a
 * saved address in DataLink first.
 */
package com.fenlato.klidphoto;

import android.app.Activity;
import android.view.View;

import com.alipay.sdk.app.PayTask;
import com.fenlato.klidphoto.activity.CashierActivity;
import com.fenlato.klidphoto.activity.MainActivity;
import com.fenlato.klidphoto.activity.PayDoneActivity;
import com.fenlato.klidphoto.activity.VipCenterActivity;
import com.fenlato.klidphoto.activity.VipPrivilegeActivity;
import com.fenlato.klidphoto.core.DataLink;
import com.fenlato.klidphoto.core.UserConstant;
import com.fenlato.klidphoto.enums.CashierTypeEnum;
import com.fenlato.klidphoto.presenter.PhotoPresenter;
import com.fenlato.klidphoto.presenter.entity.UserAddress;
import com.fenlato.klidphoto.presenter.view.IPhotoView;
import com.xuexiang.xui.widget.button.SmoothCheckBox;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** VIP centre, VIP purchase, what VIP opens, the older VIP screen. */
public class VipTest extends AppTestBase {

    @After
    public void unpay() {
        // With payment off, a tap on the cashier's pay button ends in the 取消支付 toast, as the first
        // tap in vipCentreBuyPayAndMineShowsVip shows.
        PayTask.setPayForTest(false);
        UserConstant.setVip("", "", 0);   // statics outlive the test
    }

    static int visibility(Activity a, int id) {
        return a.findViewById(id).getVisibility();
    }

    /** The VIP centre: user, plans, choice, agreement, VIP order, cashier, pay done, VIP granted, mine tab. */
    @Test
    public void vipCentreBuyPayAndMineShowsVip() {
        login("13900150001");
        assertFalse(UserConstant.checkVip());
        Activity a = Robolectric.buildActivity(VipCenterActivity.class).setup().get();
        // Plan names and prices arrive asynchronously, and the third plan's old price becoming
        // non-empty is taken as the sign that all plans are in.
        waitFor("plans", () -> text(a, R.id.vipOldPrice3).length() > 0);
        assertEquals("用户0001", text(a, R.id.userName));
        assertEquals(View.VISIBLE, visibility(a, R.id.noVipDesc));
        assertEquals("立即开通", text(a, R.id.openVip2));
        assertEquals("月度会员", text(a, R.id.vipText1));
        assertEquals("￥60", text(a, R.id.vipPrice2));
        assertEquals("￥360", text(a, R.id.vipOldPrice3));
        assertTrue(a.findViewById(R.id.vipOne).isSelected());
        click(a, R.id.vipTwo);
        assertTrue(a.findViewById(R.id.vipTwo).isSelected());
        assertFalse(a.findViewById(R.id.vipOne).isSelected());

        click(a, R.id.openVip2);
        waitForToast("请先阅读并同意VIP服务协议");
        // The request was refused for lack of agreement, so nothing was started and the queue of
        // started Intents is still empty.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        click(a, R.id.agreeVip);
        assertTrue(((SmoothCheckBox) a.findViewById(R.id.agreeVip)).isChecked());
        click(a, R.id.openVip2);
        // peek leaves the Intent queued, so nextStarted can still take it and check its target.
        waitFor("cashier", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        nextStarted(CashierActivity.class);
        assertEquals(CashierTypeEnum.VIP, DataLink.CashierPayType);
        // The order carries the chosen second plan's price, 60. compareTo is used rather than
        // equals because BigDecimal.equals also compares scale, so 60.00 would not equal 60.
        assertEquals(0, DataLink.currentVipOrder.getAmount().compareTo(new BigDecimal(60)));

        Activity cashier = Robolectric.buildActivity(CashierActivity.class).setup().get();
        assertEquals(0, new BigDecimal(text(cashier, R.id.payPrice)).compareTo(new BigDecimal(60)));
        click(cashier, R.id.payOrder);
        waitForToast("取消支付");
        PayTask.setPayForTest(true);
        click(cashier, R.id.payOrder);
        waitFor("pay done", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        nextStarted(PayDoneActivity.class);

        Activity done = Robolectric.buildActivity(PayDoneActivity.class).setup().get();
        waitFor("VIP order paid", () -> "支付成功".equals(text(done, R.id.payText)));
        // Status goes from 1, which a just-created order has in vipPrivilegeScreen, to 2 once the
        // page shows 支付成功. The export and order-detail parts stay hidden for a VIP order.
        assertEquals(2, (int) DataLink.currentVipOrder.getStatus());
        assertEquals(View.GONE, visibility(done, R.id.export));
        assertEquals(View.GONE, visibility(done, R.id.orderDetail));
        // Paying only raises the reload flag, and UserConstant keeps its old VIP state until
        // MainActivity reloads the user below.
        assertTrue(DataLink.isLoadUserInfo);
        assertFalse("the app learns VIP from the server only", UserConstant.checkVip());

        DataLink.mainLoadLayout = 3;
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The test waits for the flag to drop back to false before it reads the refreshed VIP
        // state, the mine tab's badge, the button text and the points.
        waitFor("mine refreshed", () -> !DataLink.isLoadUserInfo);
        assertTrue(UserConstant.checkVip());
        assertEquals(View.VISIBLE, visibility(main, R.id.huiyuanbiaoshi));
        assertEquals("立即续费", text(main, R.id.goVip));
        assertEquals("用户积分 1000", text(main, R.id.userIntergal));   // the quarter plan's gift
    }

    /** Clothes beyond the free ones, the print discount and coupons follow the server's VIP state, not a stored flag. */
    @Test
    public void vipPrivilegesFollowServerState() throws Exception {
        login("13900150002");
        makePhotoOf(3);
        UserAddress addr = new UserAddress();
        addr.setName("张三");
        addr.setPhone("13900150002");
        addr.setProvince("广东省");
        addr.setCity("深圳市");
        addr.setArea("南山区");
        addr.setAddress("科技园1号");
        assertEquals(9, userCall(p -> p.saveAddress(addr))[0]);
        // a stored VIP flag with a far end date (a setting the app keeps locally)
        UserConstant.setVip("2024-01-01 00:00:00", "2030-01-01 00:00:00", 1);
        // Locally the app now counts as VIP, yet the server still refuses the VIP-only clothing,
        // the discounted price and the coupon, which shows that its checks ignore this flag.
        assertTrue(UserConstant.checkVip());
        assertEquals("该服装为会员专享", clothes("boy_02"));
        assertEquals("订单金额有误", printOrder("22.5"));
        assertTrue(((List<?>) userCall(p -> p.coupontList(0))[1]).isEmpty());

        // VIP bought and paid: the server now opens them
        buyVip();
        assertEquals("ok", clothes("boy_02"));
        assertEquals("ok", printOrder("22.5"));
        assertEquals(1, ((List<?>) userCall(p -> p.coupontList(0))[1]).size());
    }

    static String photoCall(Call<PhotoPresenter> c) {
        // A one-element array lets the anonymous view write the answer that the enclosing method
        // returns: success becomes ok, and failure becomes its message. A failure with a null
        // message leaves the slot null, so the wait would never see an answer.
        String[] r = new String[1];
        c.run(new PhotoPresenter(new IPhotoView() {
            public void success(int code) { r[0] = "ok"; }
            public void failed(int code, String msg) { r[0] = msg; }
        }));
        waitFor("photo call", () -> r[0] != null);
        return r[0];
    }

    static String clothes(String key) {
        return photoCall(p -> p.clothes(DataLink.makePhotoRes.getPicId(), "blue", key));
    }

    /** One 小一寸 sheet (8 pieces) by ordinary express: 25, or 22.5 with the VIP discount. */
    static String printOrder(String amount) {
        List<Map<String, Object>> sizes = new ArrayList<>();
        Map<String, Object> s = new HashMap<>();
        // One size entry: sizeId 3, one sheet, 8 pieces. The amount is sent as the client's price,
        // so the server can refuse one that does not match its own. 22.5 is 25 less a 10% VIP
        // discount, and the server accepts it only while it sees the user as VIP.
        s.put("sizeId", 3);
        s.put("number", 1);
        s.put("pieces", 8);
        sizes.add(s);
        return photoCall(p -> p.createPrintOrder("blue", "", DataLink.makePhotoRes.getPicId(),
                DataLink.userAddress.getAddressId(), DataLink.makePhotoRes.getImgBefore(),
                DataLink.makePhotoRes.getImgAfter(), sizes, new BigDecimal(amount), 1, 0, 0));
    }

    /** The older VIP screen: its four tabs, its agreement box, opening VIP. */
    @Test
    public void vipPrivilegeScreen() {
        login("13900150003");
        // Written before the screen is built, so it opens on the second tab, which the two checks
        // after it confirm.
        DataLink.vipPrivilege = 2;
        Activity a = Robolectric.buildActivity(VipPrivilegeActivity.class).setup().get();
        assertEquals(View.VISIBLE, visibility(a, R.id.tequan2Info3));
        assertEquals(View.GONE, visibility(a, R.id.tequan1Info1));
        int[][] tabs = {{R.id.tequan1, R.id.tequan1Info2}, {R.id.tequan3, R.id.tequan3Info}, {R.id.tequan4, R.id.tequan4Info}};
        for (int[] t : tabs) {
            click(a, t[0]);
            assertEquals(View.VISIBLE, visibility(a, t[1]));
            assertEquals(View.GONE, visibility(a, R.id.tequan2Info1));
        }
        SmoothCheckBox agree = a.findViewById(R.id.agreeVip);
        click(a, R.id.agreeVip);
        assertTrue(agree.isChecked());
        // Two taps leave the box unticked, so the next openVip is refused.
        click(a, R.id.agreeVip);
        assertFalse(agree.isChecked());
        click(a, R.id.openVip);
        waitForToast("请先阅读并同意VIP服务协议");
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        click(a, R.id.agreeVip);
        click(a, R.id.openVip);
        waitFor("cashier", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        nextStarted(CashierActivity.class);
        assertEquals(CashierTypeEnum.VIP, DataLink.CashierPayType);
        assertEquals(1, (int) DataLink.currentVipOrder.getStatus());
        Activity cashier = Robolectric.buildActivity(CashierActivity.class).setup().get();
        assertEquals(0, new BigDecimal(text(cashier, R.id.payPrice)).compareTo(new BigDecimal(25)));
    }
}
