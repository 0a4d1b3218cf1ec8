/*
 * Runs the electronic-photo purchase flow under Robolectric against the app's server. Each test
 * logs in, then photoAndSize puts a made photo and a chosen size into the shared static DataLink.
 * The save page then creates an order, the cashier pays it by WeChat, Alipay or points, and the
 * pay-done page checks the order status and exports the images. DataLink and the Alipay test flag
 * are static and survive between tests, so photoAndSize resets the order fields and unpay turns
 * the flag off after every test.
 */
package com.fenlato.klidphoto;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;


import com.alipay.sdk.app.PayTask;
import com.fenlato.klidphoto.activity.CashierActivity;
import com.fenlato.klidphoto.activity.MainActivity;
import com.fenlato.klidphoto.activity.OrderDetailActivity;
import com.fenlato.klidphoto.activity.PayDoneActivity;
import com.fenlato.klidphoto.activity.SaveElecPhotoActivity;
import com.fenlato.klidphoto.activity.SavePhotoActivity;
import com.fenlato.klidphoto.core.DataLink;
import com.fenlato.klidphoto.core.UserConstant;
import com.fenlato.klidphoto.enums.CashierTypeEnum;
import com.fenlato.klidphoto.fragment.PayFragment;
import com.fenlato.klidphoto.fragment.SavePhotoFragment;
import com.fenlato.klidphoto.presenter.UserPresenter;
import com.fenlato.klidphoto.presenter.entity.PhotoSize;
import com.fenlato.klidphoto.presenter.entity.UserTask;
import com.fenlato.klidphoto.presenter.view.IUserView;
import com.fenlato.klidphoto.utils.TokenUtils;
import com.fenlato.klidphoto.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.xuexiang.xpage.base.XPageActivity;
import com.xuexiang.xui.widget.button.SmoothCheckBox;
import com.xuexiang.xui.widget.button.switchbutton.SwitchButton;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Electronic photo order, cashier, payment, pay done, export. */
public class ElecOrderPayTest extends AppTestBase {

    @After
    public void unpay() {
        // Without this, a test that switched Alipay to paying would make a later test's Alipay tap
        // succeed where it expects "取消支付".
        PayTask.setPayForTest(false);
    }

    /** The make-photo result and the chosen size, through the app's own presenters and the server. */
    static void photoAndSize(int sizeId) throws Exception {
        makePhotoOf(sizeId);
        // orderCall's result array holds the size at index 1; the cast fails at once if the
        // presenter puts anything else there.
        DataLink.checkSize = (PhotoSize) orderCall(p -> p.getPhotoSizeById(sizeId))[1];
        // Blue is the colour the created order is later asserted to carry.
        DataLink.selectColor = "blue";
        DataLink.selectClothes = null;
        DataLink.makeClothesRes = null;
        // Clearing the flag means an "order created" wait only passes for an order this test
        // makes, not one left from an earlier test.
        DataLink.isCreateOrderDone = false;
    }

    static <T> T page(Activity a) {
        // The cast is unchecked, so a wrong target type surfaces only where the caller uses the
        // result, as with the PayFragment taken from the cashier.
        return (T) ((XPageActivity) a).getActiveFragment();
    }

    /** Points the way users earn them: the task list, each task finished as often as it may be. */
    static void earnPoints(int atLeast) {
        final Object[] tasks = new Object[1];
        // One-element arrays let the anonymous view, called from the request's thread, hand
        // results to the waits on the test thread.
        final int[] finished = new int[1];
        UserPresenter p = new UserPresenter(new IUserView() {
            public void success(int code, Object data) {
                // Success code 7 counts one finished task; any other success code is taken as the
                // task list.
                if (code == 7) finished[0]++; else tasks[0] = data;
            }
            public void failed(String msg) { throw new AssertionError(msg); }
        });
        p.tasks();
        waitFor("tasks", () -> tasks[0] != null);
        int n = 0;
        for (UserTask t : (List<UserTask>) tasks[0]) {
            // Each finish is counted as 30 points, and the task with id "5" is skipped. With
            // atLeast 300 the loops stop after 10 finishes, because 10 * 30 = 300, even if tasks
            // allow more.
            for (int i = 0; i < t.getTotalNum() && n * 30 < atLeast && !"5".equals(t.getTaskId()); i++) {
                p.finishTask(t);
                // The effectively final copy is needed so the lambda waits for exactly this finish
                // and not a later count.
                int want = ++n;
                waitFor("finishTask", () -> finished[0] == want);
            }
        }
        // The user info is reloaded after the finishes, so the caller can read the new points
        // total.
        assertEquals(1, userCall(UserPresenter::info)[0]);
    }

    /** The save page: one colour or all, their prices; money payment creates the order and opens the cashier. */
    @Test
    public void saveElecPhotoWithMoneyOpensCashier() throws Exception {
        login("13900100001");
        photoAndSize(3);
        Activity a = Robolectric.buildActivity(SaveElecPhotoActivity.class).setup().get();
        // One colour costs 3.00. Choosing all colours doubles it to 6.00, and going back to one
        // colour restores 3.00.
        assertEquals("3.00", text(a, R.id.payPrice));
        assertFalse("no points: switch disabled", a.findViewById(R.id.integralDK).isEnabled());
        assertTrue(text(a, R.id.integralDesc).contains("您当前有0积分"));
        click(a, R.id.panchromatic);
        assertEquals("6.00", text(a, R.id.payPrice));
        click(a, R.id.monochrome);
        assertEquals("3.00", text(a, R.id.payPrice));
        click(a, R.id.payOrder);
        // This wait only passes once photoAndSize's false is replaced by the new order.
        waitFor("order created", () -> DataLink.isCreateOrderDone);
        nextStarted(CashierActivity.class);
        assertEquals(CashierTypeEnum.ELE_ORDER, DataLink.CashierPayType);
        assertEquals(1, (int) DataLink.currentOrder.getStatus());
        assertEquals("blue", DataLink.currentOrder.getImgColor());
        // compareTo ignores scale, so "3" and "3.00" count as equal where equals would not.
        assertEquals(0, DataLink.currentOrder.getPrice().compareTo(new java.math.BigDecimal("3")));
        // a second tap reopens the cashier for the same order
        String oid = DataLink.currentOrder.getOid();
        // The order flag is already true here, so the tap reopens the cashier without creating a
        // second order, and the oid stays the same.
        click(a, R.id.payOrder);
        nextStarted(CashierActivity.class);
        assertEquals(oid, DataLink.currentOrder.getOid());
    }

    /** The older save page: a preview that does not load and a refused order are shown, and no request thread is left waiting. */
    @Test
    public void olderSavePageFailuresLeaveNoThreadWaiting() throws Exception {
        login("13900100004");
        photoAndSize(3);
        // Port 1 on the loopback address has no listener, so loading the blue preview fails and
        // shows the load-failure toast.
        DataLink.makePhotoRes.getImg().put("blue", "http://127.0.0.1:1/a.jpg");
        Activity save = Robolectric.buildActivity(SavePhotoActivity.class).setup().get();
        waitForToast("相片加载失败");
        // Without a token the order request is refused with the login-expired message.
        TokenUtils.clearToken();
        click(save, R.id.payOrder);
        waitForToast("登录已失效, 请重新登录");
        // Both failures must have let their request threads finish rather than leaving them
        // blocked.
        waitForNoThreadIn(SavePhotoFragment.class);
    }

    /** The cashier: WeChat (no app here; its pay responses), Alipay unpaid, then paid through the server. */
    @Test
    public void cashierWechatThenAlipay() throws Exception {
        login("13900100002");
        photoAndSize(3);
        Activity save = Robolectric.buildActivity(SaveElecPhotoActivity.class).setup().get();
        click(save, R.id.panchromatic);
        click(save, R.id.payOrder);
        waitFor("order created", () -> DataLink.isCreateOrderDone);
        Activity a = Robolectric.buildActivity(CashierActivity.class).setup().get();
        // The price text is compared as a number, so 6 and 6.00 both pass.
        assertEquals(0, new java.math.BigDecimal(text(a, R.id.payPrice)).compareTo(new java.math.BigDecimal(6)));

        click(a, R.id.wepayLayout);
        click(a, R.id.payOrder);
        // Robolectric has no WeChat app installed, so paying by WeChat only shows this toast.
        waitForToast("您还未安装微信客户端");
        // what WeChat sends back after paying: a PayResp bundle in the intent
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // errCode 0 stands for a successful payment: the pay-done page opens and the low
        // order-detail flag is set.
        Robolectric.buildActivity(WXPayEntryActivity.class, wxPayResp(0)).setup();
        nextStarted(PayDoneActivity.class);
        assertTrue(DataLink.isLowOrderDetailPage);
        // errCode -2 is reported as a cancelled payment.
        Robolectric.buildActivity(WXPayEntryActivity.class, wxPayResp(-2)).setup();
        waitForToast("取消支付");

        // The reset makes sure the next "取消支付" toast comes from Alipay and not from WeChat.
        ShadowToast.reset();
        click(a, R.id.alipayLayout);
        click(a, R.id.payOrder);
        waitForToast("取消支付");
        // Status 1 is the unpaid status; the cancelled Alipay attempt leaves it unchanged.
        assertEquals(1, (int) DataLink.currentOrder.getStatus());

        // From here Alipay reports success, and the server then marks the order as status 4.
        PayTask.setPayForTest(true);
        click(a, R.id.payOrder);
        waitFor("order detail", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        nextStarted(OrderDetailActivity.class);
        assertEquals(4, (int) DataLink.currentOrder.getStatus());
        // A confirmed payment must not fall back to the "still confirming" message.
        assertFalse(ShadowToast.showedToast("支付状态确认中，请稍后刷新订单!"));

        // paying it again is refused; the failure callbacks (pay, and order query as its presenter
        // calls it) show their message from the request's thread and let that thread go
        ShadowToast.reset();
        click(a, R.id.payOrder);
        PayFragment pay = page(a);
        // The failure callback is run from a fresh thread, as a request thread would run it; the
        // wait below then needs both toasts to appear.
        new Thread(() -> pay.failed("查询失败")).start();
        waitFor("failures shown", () -> ShadowToast.showedToast("订单已支付") && ShadowToast.showedToast("查询失败"));
        waitForNoThreadIn(PayFragment.class);
    }

    /** Leaving the pay-done page while the order is unpaid ends its polling: a later payment reaches no page. */
    @Test
    public void payDoneLeftUnpaidStopsPolling() throws Exception {
        login("13900100004");
        photoAndSize(3);
        click(Robolectric.buildActivity(SaveElecPhotoActivity.class).setup().get(), R.id.payOrder);
        waitFor("order created", () -> DataLink.isCreateOrderDone);
        ActivityController<PayDoneActivity> done = Robolectric.buildActivity(PayDoneActivity.class).setup();
        // Advancing the main looper by one second lets the open page run its polling at least
        // once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));   // polls while open
        done.pause().stop().destroy();
        // The payment happens on the server only after the page is destroyed.
        payByAlipay(CashierTypeEnum.ELE_ORDER.getType(), DataLink.currentOrder.getOid());
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            // Ten rounds advance the looper by five seconds in all. Any polling that outlived the
            // page would have refreshed currentOrder to the paid status.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        assertEquals(1, (int) DataLink.currentOrder.getStatus());   // not queried since
    }

    /**
     * Builds the intent WeChat would send back to WXPayEntryActivity, with the PayResp written
     * into its extras.
     */
    static Intent wxPayResp(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        // prepayId carries the current order's number after "wx", so the response refers to the
        // order the cashier opened.
        resp.prepayId = "wx" + DataLink.currentOrder.getOrderNo();
        Bundle b = new Bundle();
        resp.toBundle(b);
        String content = "weixin://sendresp", pkg = "com.tencent.mm";
        int sdk = 0x27000D41;
        Intent i = new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class);
        i.putExtras(b);
        i.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        i.putExtra("_mmessage_content", content);
        i.putExtra("_mmessage_sdkVersion", sdk);
        i.putExtra("_mmessage_appPackage", pkg);
        // The checksum is built from the same content, SDK version and package as the extras
        // above, so all three must be changed together.
        i.putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdk, pkg));
        // The command type marks the intent as a pay response.
        i.putExtra("_wxapi_command_type", ConstantsAPI.COMMAND_PAY_BY_WX);
        return i;
    }

    /**
     * Points pay (switch on, price 0): order created and paid with points, pay-done page finds it paid,
     * export saves the images, its buttons lead on. A second points order with the app's old points
     * count is refused by the server and reported under the points tag (4): "积分抵扣失败", orders tab.
     */
    @Test
    public void pointsPaymentPayDoneExportAndRefusal() throws Exception {
        login("13900100003");
        // With 30 per finish this stops at exactly 300 points, which the next line checks.
        earnPoints(300);
        assertEquals(300, (int) UserConstant.integral);
        photoAndSize(3);
        Activity a = Robolectric.buildActivity(SaveElecPhotoActivity.class).setup().get();
        SwitchButton dk = a.findViewById(R.id.integralDK);
        assertTrue(dk.isEnabled());
        click(a, R.id.panchromatic);
        dk.setChecked(true);
        waitFor("idle", () -> true);
        assertEquals("0", text(a, R.id.payPrice));   // 300 points cover one colour only
        click(a, R.id.panchromatic);
        // Two colours would cost more than 300 points, so the switch to all colours is refused and
        // one colour stays selected.
        waitForToast("积分不足");
        assertTrue(((SmoothCheckBox) a.findViewById(R.id.monochrome)).isChecked());
        DataLink.isLoadUserInfo = false;
        click(a, R.id.payOrder);
        waitFor("pay done", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        nextStarted(PayDoneActivity.class);

        // The export writes into the public Pictures directory, so storage permission is granted
        // before the page is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity done = Robolectric.buildActivity(PayDoneActivity.class).setup().get();
        waitFor("paid", () -> "支付成功".equals(text(done, R.id.payText)));
        assertEquals(View.VISIBLE, done.findViewById(R.id.export).getVisibility());
        assertEquals(View.VISIBLE, done.findViewById(R.id.orderDetail).getVisibility());
        assertEquals(View.VISIBLE, done.findViewById(R.id.backMain).getVisibility());
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The directory may not exist before the first export, so it then counts as holding 0
        // files.
        int before = pictures.isDirectory() ? pictures.listFiles().length : 0;
        click(done, R.id.export);
        waitForToast("已保存到相册");
        File[] saved = pictures.listFiles();
        assertEquals(before + 1, saved.length);   // the blue one only
        for (File f : saved) {
            // Every exported file must hold real image data of more than 1000 bytes, not an empty
            // file.
            assertTrue(f.length() > 1000);
        }
        click(done, R.id.orderDetail);
        nextStarted(OrderDetailActivity.class);
        done.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        nextStarted(MainActivity.class);
        // The back key after a paid order opens the main page at layout 2; backMain below opens it
        // at layout 1 instead.
        assertEquals(2, DataLink.mainLoadLayout);   // back after a paid order: the orders tab
        click(done, R.id.backMain);
        nextStarted(MainActivity.class);
        assertEquals(1, DataLink.mainLoadLayout);

        // the app still counts 300 points; the server has none left
        Activity again = Robolectric.buildActivity(SaveElecPhotoActivity.class).setup().get();
        ((SwitchButton) again.findViewById(R.id.integralDK)).setChecked(true);
        // The app still shows 300 points, but the server refuses the points order. The app reports
        // the refusal, opens the orders tab and leaves the order unpaid.
        click(again, R.id.payOrder);
        waitForToast("积分抵扣失败");
        nextStarted(MainActivity.class);
        assertEquals(2, DataLink.mainLoadLayout);
        assertEquals(1, (int) DataLink.currentOrder.getStatus());

        // the mine tab shows the server's total after the points payment
        Activity main = MineTasksTest.mineTab().getActivity();
        waitFor("points reloaded", () -> "用户积分 0".equals(text(main, R.id.userIntergal)));
    }
}
