/*
 * Tests the mine tab and the screens it opens: the logged-out and logged-in entries, the task
 * centre with sign-in, shares and the video task, the points list, and freight coupons. Screens
 * are built with Robolectric and read through short helpers: v and t find a view or its text in a
 * fragment, dialog or view, and row lays out a RecyclerView so a given row gets bound. Presenters
 * are driven directly through Calls, which records their callbacks in the order they arrive. Each
 * presenter call must be paired with exactly one await, or later awaits would receive the wrong
 * result. login and buyVip set up the account on the server; point totals are traced through each
 * test.
 */
package com.fenlato.klidphoto;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.google.gson.Gson;
import com.fenlato.klidphoto.activity.*;
import com.fenlato.klidphoto.adapter.CouponAdapter;
import com.fenlato.klidphoto.core.*;
import com.fenlato.klidphoto.fragment.MineFragment;
import com.fenlato.klidphoto.presenter.*;
import com.fenlato.klidphoto.presenter.entity.*;
import com.fenlato.klidphoto.presenter.view.*;
import com.xuexiang.xpage.base.XPageActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.time.Duration;
import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.OnekeyShare;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Login, buyVip, waitFor and waitForToast come from the base class.
 */
public class MineTasksTest extends AppTestBase {

    /** Takes the results of the app's presenters in the order they arrive; a failure throws. */
    static class Calls implements IUserView, IOrderView, IPhotoView, IPayView {
        final List<Object> got = new CopyOnWriteArrayList<>();

        /**
         * When data is null the code is recorded instead, so await never returns null for this
         * callback.
         */
        public void success(int code, Object data) { got.add(data == null ? code : data); }
        public void success(int code) { got.add(code); }
        public void success(String info) { got.add(info); }
        public void failed(String msg) { got.add(new AssertionError(msg)); }
        public void failed(int code, String msg) { got.add(new AssertionError(msg)); }

        /**
         * Waits for at least one result and takes the oldest. If that result is a recorded
         * failure, it is thrown here.
         */
        Object await() {
            waitFor("presenter result", () -> !got.isEmpty());
            Object o = got.remove(0);
            if (o instanceof AssertionError) {
                throw (AssertionError) o;
            }
            return o;
        }
    }

    /**
     * Anything other than a Fragment or Dialog is cast to View, so passing any other type fails
     * with ClassCastException.
     */
    private static View v(Object in, int id) {
        return in instanceof Fragment ? ((Fragment) in).getView().findViewById(id)
                : in instanceof Dialog ? ((Dialog) in).findViewById(id) : ((View) in).findViewById(id);
    }

    private static String t(Object in, int id) {
        return ((TextView) v(in, id)).getText().toString();
    }

    private static void click(Object in, int id) {
        v(in, id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Each call takes one intent off the application's record and returns null when there is none,
     * so a test can check both "opened" and "opened nothing".
     */
    private static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void assertOpens(Object page, int id, Class<?> screen) {
        click(page, id);
        Intent i = started();
        assertNotNull("nothing opened for " + id, i);
        assertEquals(screen.getName(), i.getComponent().getClassName());
    }

    /**
     * This does not reset mainLoadLayout; any later MainActivity opens on the mine tab as well.
     */
    static MineFragment mineTab() {
        DataLink.mainLoadLayout = 3;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                return (MineFragment) f;
            }
        }
        throw new AssertionError("no mine tab");
    }

    /**
     * Each screen passed in is an XPageActivity whose content is its active fragment.
     */
    private static Fragment page(Class<? extends Activity> screen) {
        return ((XPageActivity) Robolectric.buildActivity(screen).setup().get()).getActiveFragment();
    }

    /** Lays the list out (height h) and gives row i, or null when it is not laid out. */
    private static View row(Fragment page, int listId, int i, int h) {
        RecyclerView list = (RecyclerView) v(page, listId);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, h);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
        return holder == null ? null : holder.itemView;
    }

    private static View row(Fragment page, int listId, int i) {
        return row(page, listId, i, 8000);
    }

    /**
     * Returning 0 when no adapter is set lets waitFor keep polling before the list is ready.
     */
    private static int rows(Fragment page, int listId) {
        RecyclerView.Adapter<?> a = ((RecyclerView) v(page, listId)).getAdapter();
        return a == null ? 0 : a.getItemCount();
    }

    /**
     * The title view may be missing while another dialog is showing, hence the null check before
     * its text is compared.
     */
    private static Dialog dialogTitled(String title) {
        waitFor("dialog " + title, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && v(ShadowDialog.getLatestDialog(), R.id.title) != null && title.equals(t(ShadowDialog.getLatestDialog(), R.id.title)));
        return ShadowDialog.getLatestDialog();
    }

    /** Makes a one-inch photo on the server from a real JPEG (DataLink.makePhotoRes). */
    private static PhotoPresenter makePhoto(Calls c) throws Exception {
        BufferedImage img = new BufferedImage(300, 400, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.fillRect(0, 0, 300, 400);   // white background, a dark head
        g.setColor(Color.DARK_GRAY);
        g.fillOval(90, 80, 120, 160);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        ImageIO.write(img, "jpg", jpeg);
        PhotoPresenter photo = new PhotoPresenter(c);
        photo.makePhoto(1, Base64.getEncoder().encodeToString(jpeg.toByteArray()));
        c.await();
        return photo;
    }

    @Test
    public void mineTabLoggedOutLeadsToLoginAndSharesRatesHelps() {
        MineFragment mine = mineTab();
        assertEquals(View.VISIBLE, v(mine, R.id.noLoginTitle).getVisibility());
        // While logged out, each of these seven entries starts LoginActivity in place of its own
        // screen.
        for (int id : new int[]{R.id.noLoginTitle, R.id.task, R.id.goTaskCenter, R.id.goCoupon, R.id.goVip, R.id.goVipLayout, R.id.feedback}) {
            assertOpens(mine, id, LoginActivity.class);
        }
        assertOpens(mine, R.id.about, AboutActivity.class);
        assertOpens(mine, R.id.setting, SettingActivity.class);

        click(mine, R.id.help);
        assertTrue(started().getData().toString().startsWith("mqqwpa://im/chat"));

        // With no app registered for market links, the click starts nothing.
        click(mine, R.id.good);
        assertNull("no market installed: nothing opens", started());
        ResolveInfo market = new ResolveInfo();
        market.activityInfo = new ActivityInfo();
        market.activityInfo.packageName = "market.app";
        market.activityInfo.name = "market.app.Details";
        market.isDefault = true;
        // Registering an activity for this market intent is what lets the second click start the
        // details page for the app's own package.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent().setData(Uri.parse("market://details?id=android.browser")), market);
        click(mine, R.id.good);
        assertEquals("market://details?id=com.fenlato.klidphoto", started().getData().toString());

        click(mine, R.id.share);
        // The share call records its title, text and URL, which must equal the app name and the
        // share constants.
        Map<String, Object> shared = OnekeyShare.lastShared();
        assertEquals(mine.getString(R.string.app_name), shared.get("title"));
        assertEquals(Constant.share_text, shared.get("text"));
        assertEquals(Constant.share_url, shared.get("url"));

        // From here on, starting an activity that nothing handles fails, so the help click falls
        // back to the not-installed toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);   // no QQ app to chat in
        click(mine, R.id.help);
        assertEquals("您还未安装QQ客户端", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void mineTabLoggedInShowsUserAndOpensMemberPages() {
        login("13914000001");
        MineFragment mine = mineTab();
        assertEquals(View.VISIBLE, v(mine, R.id.loginTitle).getVisibility());
        assertEquals("用户0001", t(mine, R.id.userName));
        // A new account starts at 0 points, without the VIP badge, and with 立即加入 on the VIP
        // button.
        assertEquals("用户积分 0", t(mine, R.id.userIntergal));
        assertEquals(View.GONE, v(mine, R.id.huiyuanbiaoshi).getVisibility());
        assertEquals("立即加入", t(mine, R.id.goVip));
        assertOpens(mine, R.id.task, TaskActivity.class);
        assertOpens(mine, R.id.goCoupon, CouponActivity.class);
        assertOpens(mine, R.id.goVip, VipCenterActivity.class);
        assertOpens(mine, R.id.feedback, FeedbackActivity.class);
        // Once logged in, the logged-out title opens nothing.
        click(mine, R.id.noLoginTitle);
        assertNull(started());
    }

    /**
     * Restores a watched reward ad after every test, since the task test turns it off for one
     * step.
     */
    @After
    public void adsWatched() {
        TTRewardVideoAd.setWatchedForTest(true);
    }

    /**
     * The points add up like this: signing in gives 20, doubled to 40; three shares at 30 each
     * give 130; the video task's 50 brings the total to 180, which the server's user info must
     * match.
     */
    @Test
    public void tasksSignDoubleShareUpToTotalAndVideoCooldown() {
        login("13914000002");
        Fragment task = page(TaskActivity.class);
        // Waits for both the sign-in strip and all five tasks, because they may arrive separately.
        waitFor("sign strip and tasks", () -> "已连续签到0天".equals(t(task, R.id.signDesc)) && rows(task, R.id.taskList) == 5);
        assertEquals("20积分", t(task, R.id.day1Text2));
        assertEquals("立即签到", t(task, R.id.signBtn));

        // signing in: day 1 gives the normal amount; doubling plays the reward ad and asks the server
        click(task, R.id.signBtn);
        Dialog d = dialogTitled("签到成功");
        assertEquals("20", t(d, R.id.getIntegral));
        assertFalse(v(task, R.id.signBtn).isEnabled());
        assertEquals("已签到", t(task, R.id.signBtn));
        assertEquals("已连续签到1天", t(task, R.id.signDesc));
        click(d, R.id.doubleIntegral);
        waitForToast("翻倍领取成功!");
        assertEquals("40", t(d, R.id.getIntegral));
        click(d, R.id.closeDialog);
        assertEquals("40", t(task, R.id.integral));

        // share task 1 through the share stand-in, three times (its total), then no more
        for (int n = 1; n <= 3; n++) {
            // Row 0 is fetched again on every round because rebinding after each share may replace
            // its view.
            click(row(task, R.id.taskList, 0), R.id.share);
            Dialog s = dialogTitled("分享成功");
            assertEquals("Wechat", Platform.lastShared().get("platform"));
            assertEquals(Constant.share_url, Platform.lastShared().get("url"));
            // The first two shares take the plain reward; the third tries to double it with no ad
            // watched, fails with a toast, and still counts once, at 30.
            if (n < 3) {
                click(s, R.id.receive);
            } else {   // the ad is skipped: the earlier ad's reward does not double these points
                TTRewardVideoAd.setWatchedForTest(false);
                click(s, R.id.doubleIntegral);
                waitForToast("视频加载失败");
                TTRewardVideoAd.setWatchedForTest(true);
            }
            assertFalse(s.isShowing());
            assertEquals("分享给微信好友(" + n + "/3)", t(row(task, R.id.taskList, 0), R.id.taskText1));
        }
        assertEquals(String.valueOf(40 + 90), t(task, R.id.integral));
        Platform.lastShared().clear();
        // Clearing the record first lets isEmpty prove that the fourth click shared nothing.
        click(row(task, R.id.taskList, 0), R.id.share);
        waitForToast("今天任务次数已完成");
        assertTrue("no fourth share", Platform.lastShared().isEmpty());

        // video task: the reward ad plays, the server completes it, and the button waits 120 s
        click(row(task, R.id.taskList, 4), R.id.share);
        Dialog w = dialogTitled("观看成功");
        assertEquals(View.GONE, v(w, R.id.receive).getVisibility());
        assertEquals(View.GONE, v(w, R.id.doubleIntegral).getVisibility());
        click(w, R.id.closeDialog);
        assertEquals(Integer.valueOf(40 + 90 + 50), UserConstant.integral);
        assertEquals(Integer.valueOf(1), UserTaskConstant.getTaskCompleteNum("5"));
        View video = row(task, R.id.taskList, 4);
        // Idling lets the cooldown start showing on the rebound row.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(v(video, R.id.share).isEnabled());
        // The pattern accepts 110 to 129 seconds, allowing for time that passed since the
        // countdown started at 120 s.
        assertTrue(t(video, R.id.shareText).matches("1[12][0-9]s"));
        // At 100 s the countdown is still running; 30 more seconds make 130, which is past the 120
        // s cooldown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(100));
        assertFalse(v(video, R.id.share).isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));   // 120 s and a margin for rebinding
        assertEquals("看视频", t(video, R.id.shareText));
        assertTrue(v(video, R.id.share).isEnabled());

        // the server agrees with the points shown
        Calls c = new Calls();
        new UserPresenter(c).info();
        c.await();
        assertEquals(Integer.valueOf(180), UserConstant.integral);
    }

    @Test
    @LazyApplication(LazyApplication.LazyLoad.ON)
    public void adsOffDropsVideoTaskAndDoubleButton() {
        System.setProperty("klidphoto.ads", "off");
        try {
            RuntimeEnvironment.getApplication();
            waitFor("ad state stored", () -> !Constant.checkAdState());
            login("13914000003");
            Fragment task = page(TaskActivity.class);
            // With ads off there are four tasks: the video task is gone, and every remaining row
            // shows 去分享.
            waitFor("tasks", () -> rows(task, R.id.taskList) == 4);
            for (int i = 0; i < 4; i++) {
                assertEquals("去分享", t(row(task, R.id.taskList, i), R.id.shareText));
            }
            click(task, R.id.signBtn);
            Dialog d = dialogTitled("签到成功");
            // Without ads, the sign-in dialog offers only the plain receive button.
            assertEquals(View.GONE, v(d, R.id.doubleIntegral).getVisibility());
            assertEquals(View.VISIBLE, v(d, R.id.receive).getVisibility());
        } finally {
            System.clearProperty("klidphoto.ads");
        }
    }

    /**
     * The entries are the VIP gift of +300, ten finished tasks, and a -300 payment, twelve in all.
     * The list is newest first, so the payment is row 0, and the first page holds ten entries.
     */
    @Test
    public void pointsListPagesGainsAndDeductions() throws Exception {
        login("13914000004");
        buyVip();
        Calls c = new Calls();
        UserPresenter user = new UserPresenter(c);
        for (int i = 0; i < 10; i++) {
            // The task ids cycle through 1, 2, 3, 4, 1, and so on (1 + i % 4); each finishTask
            // gets its own await.
            user.finishTask(new Gson().fromJson("{\"taskId\":\"" + (1 + i % 4) + "\"}", UserTask.class));
            c.await();
        }
        // pay an electronic photo with 300 points: a deduction
        PhotoPresenter photo = makePhoto(c);
        photo.createOrder(1, "blue", null, DataLink.makePhotoRes.getPicId(), 1, DataLink.makePhotoRes.getImgBefore(),
                DataLink.makePhotoRes.getImgAfter(), 1, BigDecimal.ZERO);
        c.await();
        // Paying with points spends 300 on the order just created in DataLink.currentOrder.
        photo.integratePay(DataLink.currentOrder.getOid());
        c.await();

        Fragment list = page(IntegralListActivity.class);
        waitFor("first page", () -> rows(list, R.id.integralList) == 10);
        assertEquals("-300", t(row(list, R.id.integralList, 0), R.id.integral));
        assertEquals("+30", t(row(list, R.id.integralList, 1), R.id.integral));
        // Laying the list out again at 600 px shows only part of it, so the large scroll below
        // really reaches the end and loads the second page of two entries.
        row(list, R.id.integralList, 0, 600);
        v(list, R.id.integralList).scrollBy(0, 100000);   // to the end of the list: loads the next page
        waitFor("second page", () -> rows(list, R.id.integralList) == 12);
        // The oldest entry, the VIP gift, ends up last, at index 11.
        View last = row(list, R.id.integralList, 11);
        assertEquals("开通月度会员赠送积分", t(last, R.id.description));
        assertEquals("+300", t(last, R.id.integral));
    }

    @Test
    public void vipGivesFreightCouponsShownOnMineAndCouponPages() throws Exception {
        login("13914000005");
        Fragment none = page(CouponActivity.class);
        waitFor("no coupons", () -> v(none, R.id.noCoupon).getVisibility() == View.VISIBLE);

        buyVip();
        // The mine tab reloads the user's info when this flag is set and clears it afterwards,
        // which the assertFalse checks.
        DataLink.isLoadUserInfo = true;   // as the pay-done page asks after a VIP order
        MineFragment mine = mineTab();
        waitFor("vip badge", () -> v(mine, R.id.huiyuanbiaoshi).getVisibility() == View.VISIBLE);
        assertEquals("立即续费", t(mine, R.id.goVip));
        assertEquals("用户积分 300", t(mine, R.id.userIntergal));
        assertFalse(DataLink.isLoadUserInfo);

        Fragment coupons = page(CouponActivity.class);
        waitFor("one freight coupon", () -> rows(coupons, R.id.couponList) == 1);
        assertEquals(View.GONE, v(coupons, R.id.noCoupon).getVisibility());
        // The coupon id is read from the adapter's data so the print order below can spend this
        // exact coupon.
        Integer cid = ((CouponAdapter) ((RecyclerView) v(coupons, R.id.couponList)).getAdapter()).getData().get(0).getCid();
        click(row(coupons, R.id.couponList, 0), R.id.useCoupon);
        shadowOf(Looper.getMainLooper()).idle();
        // Using a coupon closes the page and sets couponBackToMainPage; the flag is reset so it
        // cannot send a later MainActivity back to home.
        assertTrue(DataLink.couponBackToMainPage);
        assertTrue(coupons.getActivity().isFinishing());
        DataLink.couponBackToMainPage = false;

        // a print order by SF express spends the coupon: it moves to the used page as used
        Calls c = new Calls();
        PhotoPresenter photo = makePhoto(c);
        new UserPresenter(c).saveAddress(new Gson().fromJson("{name:'张三',phone:'13914000005',province:'北京市',city:'北京市',"
                + "area:'朝阳区',address:'建国路1号'}", UserAddress.class));
        // The presenter returns the saved address, which carries the id the print order needs.
        UserAddress saved = (UserAddress) c.await();
        // The single print size is sizeId 1, one copy, with 8 pieces.
        Map<String, Object> size = new HashMap<>();
        size.put("sizeId", 1);
        size.put("number", 1);
        size.put("pieces", 8);
        photo.createPrintOrder("blue", null, DataLink.makePhotoRes.getPicId(), saved.getAddressId(), DataLink.makePhotoRes.getImgBefore(),
                DataLink.makePhotoRes.getImgAfter(), Collections.singletonList(size), new BigDecimal("22.50"), 2, 1, cid);
        c.await();
        Fragment none2 = page(CouponActivity.class);
        // Once the order is placed, the coupon page has nothing usable, and the used page lists
        // the coupon as 已使用.
        waitFor("no usable coupon", () -> v(none2, R.id.noCoupon).getVisibility() == View.VISIBLE);
        Fragment used = page(CouponUsedActivity.class);
        waitFor("one used coupon", () -> rows(used, R.id.couponList) == 1);
        assertEquals("已使用", t(row(used, R.id.couponList, 0), R.id.stateText));
    }
}
