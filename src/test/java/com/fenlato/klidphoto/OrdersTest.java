/*
 * Runs the orders tab and the order detail page against orders created through the app's own
 * PhotoPresenter, so each test starts from a fresh login and builds the orders it needs. The
 * helpers create orders, open MainActivity on the orders tab, find the electronic or print child
 * list, and lay that list out so every row has a view holder. Tests then drive paging, pull
 * gestures, row buttons and dialogs, and check the rows, the toasts, the shared DataLink fields
 * and the next started activity. The static mainScreen controller is kept so a test can pause and
 * resume the main screen after changing login state elsewhere.
 */
package com.fenlato.klidphoto;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.fenlato.klidphoto.activity.CashierActivity;
import com.fenlato.klidphoto.activity.LoginActivity;
import com.fenlato.klidphoto.activity.MainActivity;
import com.fenlato.klidphoto.activity.MyOrderActivity;
import com.fenlato.klidphoto.activity.OrderDetailActivity;
import com.fenlato.klidphoto.activity.PayActivity;
import com.fenlato.klidphoto.activity.SavePhotoActivity;
import com.fenlato.klidphoto.activity.SettingActivity;
import com.fenlato.klidphoto.activity.SizeDetailActivity;
import com.fenlato.klidphoto.core.DataLink;
import com.fenlato.klidphoto.enums.CashierTypeEnum;
import com.fenlato.klidphoto.fragment.ElecOrderFragment;
import com.fenlato.klidphoto.fragment.OrderFragment;
import com.fenlato.klidphoto.fragment.PrintOrderFragment;
import com.fenlato.klidphoto.presenter.PhotoPresenter;
import com.fenlato.klidphoto.presenter.entity.Order;
import com.fenlato.klidphoto.presenter.entity.UserAddress;
import com.fenlato.klidphoto.presenter.view.IPhotoView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.math.BigDecimal;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The orders tab (lists, paging, row actions) and the order detail page. */
public class OrdersTest extends AppTestBase {

    /**
     * Casts without a check, so the id must name a TextView under root, or this throws.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Consumes the next started intent, so two calls in a row check two different starts; it fails
     * when nothing was started or the component class differs.
     */
    private static Intent next(Class<?> cls) {
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing started, expected " + cls.getSimpleName(), i);
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return i;
    }

    /** Creates an order through the app's PhotoPresenter from the photo made last (1 = electronic, 2 = print). */
    private static Order create(int type) {
        // A one-slot array lets the anonymous view write its result back; null means the presenter
        // has not answered yet, and waitFor polls for that.
        final String[] r = new String[1];
        PhotoPresenter p = new PhotoPresenter(new IPhotoView() {
            @Override
            public void success(int code) {
                r[0] = "ok";
            }

            @Override
            public void failed(int code, String msg) {
                r[0] = msg;
            }
        });
        // Both kinds use the photo made last (DataLink.makePhotoRes), so makePhotoOf must run
        // before the first call.
        Map<String, String> after = DataLink.makePhotoRes.getImgAfter();
        if (type == 1) {
            // An electronic order priced 3.00.
            p.createOrder(1, "blue", "", DataLink.makePhotoRes.getPicId(), 0, DataLink.makePhotoRes.getImgBefore(), after, 1, new BigDecimal("3.00"));
        } else {
            // A print order with one size entry (sizeId 1, number 2, pieces 8) priced 30; it reads
            // the address id from DataLink.userAddress, so the print tests save an address first.
            List<Map<String, Object>> sizes = new ArrayList<>();
            Map<String, Object> s = new HashMap<>();
            s.put("sizeId", 1);
            s.put("number", 2);
            s.put("pieces", 8);
            sizes.add(s);
            p.createPrintOrder("blue", "", DataLink.makePhotoRes.getPicId(), DataLink.userAddress.getAddressId(),
                    DataLink.makePhotoRes.getImgBefore(), after, sizes, new BigDecimal("30"), 1, 0, 0);
        }
        // Any failure message lands in r[0] and fails the equality check below with that message
        // shown.
        waitFor("order", () -> r[0] != null);
        assertEquals("ok", r[0]);
        // Returns whatever DataLink.currentOrder holds once the callback has come back.
        return DataLink.currentOrder;
    }

    private static void saveAddress(String phone) {
        UserAddress a = new UserAddress();
        a.setName("赵六");
        a.setPhone(phone);
        a.setProvince("广东省");
        a.setCity("广州市");
        a.setArea("天河区");
        a.setAddress("天河路3号");
        // The save call is expected to report code 9 as the first element of userCall's result.
        assertEquals(9, userCall(p -> p.saveAddress(a))[0]);
    }

    /**
     * Kept across helpers so afterLogoutTheTabOffersLogin can pause and resume the same main
     * screen and make the tab check login again.
     */
    private static ActivityController<MainActivity> mainScreen;

    /** Opens the main screen on the orders tab and returns the orders page. */
    private static OrderFragment openOrdersTab() {
        // Set before the activity is built so MainActivity opens on the orders tab; the detail
        // test expects the back key to leave the same value behind.
        DataLink.mainLoadLayout = 2;
        mainScreen = Robolectric.buildActivity(MainActivity.class).setup();
        for (Fragment f : mainScreen.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof OrderFragment) {
                return (OrderFragment) f;
            }
        }
        // Reached only when no fragment on the main screen is an OrderFragment.
        throw new AssertionError("no orders tab");
    }

    /**
     * Returns the first child fragment of the given class; the print child is looked up only after
     * its tab is clicked.
     */
    private static <T extends Fragment> T child(OrderFragment tab, Class<T> cls) {
        for (Fragment f : tab.getChildFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    private static RecyclerView list(Fragment f) {
        RecyclerView list = f.getView().findViewById(R.id.orderList);
        // An exact 1000 by 30000 layout is tall enough to bind every row of a page, so
        // findViewHolderForAdapterPosition is not null for rows below the fold.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(30000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 30000);
        return list;
    }

    private static View row(Fragment f, int position) {
        // Lays the list out again on each call, so rows refetched after a reload or cancel reflect
        // the new data.
        return list(f).findViewHolderForAdapterPosition(position).itemView;
    }

    /** A finger drag on the refresh layout: positive dy pulls down (refresh), negative pulls up (load more). */
    private static void drag(Fragment f, float dy) {
        View layout = f.getView().findViewById(R.id.refreshLayout);
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 1000, 0));
        // Two move events, at half and then the full distance, give the refresh layout a drag to
        // track before the finger lifts.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 1000 + dy / 2, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 1000 + dy, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, 1000 + dy, 0));
        // Advancing the main looper by 200 ms lets the layout's release handling and the load it
        // starts be posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    private static void confirmDialog() {
        // Presses the positive button of the alert dialog shown last, the one the click before it
        // opened.
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
    }

    @Test
    public void afterLogoutTheTabOffersLogin() {
        // Cleared so the logout done here can be seen through this flag.
        DataLink.logoutSuccess = false;
        login("13900120006");
        OrderFragment tab = openOrdersTab();
        assertEquals(View.VISIBLE, tab.getView().findViewById(R.id.view_pager).getVisibility());
        Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(settings.findViewById(R.id.logout));
        confirmDialog();
        waitFor("logged out", settings::isFinishing);
        // Pausing and resuming the main screen makes the tab look at the login state again;
        // without it the tab would still show the list.
        mainScreen.pause().resume();
        assertEquals(View.VISIBLE, tab.getView().findViewById(R.id.goLogin).getVisibility());
        assertEquals(View.GONE, tab.getView().findViewById(R.id.view_pager).getVisibility());
        click(tab.getView().findViewById(R.id.toLogin));
        next(LoginActivity.class);
    }

    @Test
    public void listsLoadPageByPage() throws Exception {
        login("13900120001");
        makePhotoOf(1);
        // Eleven orders span two pages of ten, so the first load shows 10, load-more adds 1 and a
        // third page comes back empty.
        for (int i = 0; i < 11; i++) {
            create(1);
        }
        OrderFragment tab = openOrdersTab();
        ElecOrderFragment elec = child(tab, ElecOrderFragment.class);
        RecyclerView list = elec.getView().findViewById(R.id.orderList);
        waitFor("first page", () -> list.getAdapter().getItemCount() == 10);
        // Scrolling to the last row of page one starts the next page's load.
        list.scrollToPosition(9);   // scrolled to the end: load more
        shadowOf(Looper.getMainLooper()).idle();
        waitFor("second page", () -> list.getAdapter().getItemCount() == 11);
        drag(elec, -300);   // pulled up at the end: the third page is empty, nothing is added
        // The loading dialog closing shows the empty third page has come back; the count stays at
        // 11.
        waitFor("empty page", () -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(11, list.getAdapter().getItemCount());
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        // A pull down at the top reloads from page one, so the count drops back from 11 to 10.
        drag(elec, 300);    // pull to refresh starts again at page 1
        waitFor("refresh", () -> list.getAdapter().getItemCount() == 10);
        assertEquals("待付款", text(row(elec, 0), R.id.orderState));

        // No print orders: the print list shows its empty image.
        click(tab.getView().findViewById(R.id.printOrder));
        PrintOrderFragment print = child(tab, PrintOrderFragment.class);
        waitFor("empty print list", () -> print.getView().findViewById(R.id.noOrder).getVisibility() == View.VISIBLE);
    }

    @Test
    public void electronicRowActions() throws Exception {
        login("13900120002");
        makePhotoOf(1);
        Order paid = create(1);
        // Only the first order is paid, so the list holds one finished and one unpaid row.
        payByAlipay(CashierTypeEnum.ELE_ORDER.getType(), paid.getOid());
        makePhotoOf(1);   // another photo, so the two rows show different pictures
        create(1);
        OrderFragment tab = openOrdersTab();
        ElecOrderFragment elec = child(tab, ElecOrderFragment.class);
        RecyclerView list = elec.getView().findViewById(R.id.orderList);
        waitFor("list", () -> list.getAdapter().getItemCount() == 2);
        // a row reused while the photo check of the order it showed is out keeps its own picture
        // (the loader's tag is the picture asked for last)
        List<Runnable> checks = new ArrayList<>();
        // Background photo checks are queued here instead of run, so a check for the order shown
        // before can finish after the row is bound again.
        ShadowPausedAsyncTask.overrideExecutor(checks::add);
        // Binding position 1 and then 0 into the same holder leaves the first queued check
        // belonging to position 1, no longer on screen.
        RecyclerView.ViewHolder reused = list.findViewHolderForAdapterPosition(0);
        ((RecyclerView.Adapter) list.getAdapter()).onBindViewHolder(reused, 1);
        ((RecyclerView.Adapter) list.getAdapter()).onBindViewHolder(reused, 0);
        Object own = reused.itemView.findViewById(R.id.orderPhoto).getTag();
        // Restoring the executor before running the queued check lets later loads run as usual.
        ShadowPausedAsyncTask.overrideExecutor(null);
        checks.get(0).run();
        shadowOf(Looper.getMainLooper()).idle();
        // The stale check must not replace the picture tag set by the later bind.
        assertEquals(own, reused.itemView.findViewById(R.id.orderPhoto).getTag());
        // Newest first: the unpaid order is row 0 and the paid one row 1.
        View unpaid = row(elec, 0);
        View done = row(elec, 1);
        assertEquals("已完成", text(done, R.id.orderState));
        assertEquals(View.GONE, done.findViewById(R.id.cancelOrder).getVisibility());
        assertEquals(View.VISIBLE, unpaid.findViewById(R.id.payOrder).getVisibility());

        click(unpaid.findViewById(R.id.payOrder));
        next(CashierActivity.class);
        assertEquals(CashierTypeEnum.ELE_ORDER, DataLink.CashierPayType);

        // Cancelling asks for confirmation; after the toast the row is fetched again and shows the
        // closed state with a remake button.
        click(unpaid.findViewById(R.id.cancelOrder));
        confirmDialog();
        waitForToast("取消成功");
        View closed = row(elec, 0);
        assertEquals("已关闭", text(closed, R.id.orderState));
        click(closed.findViewById(R.id.reMake));
        // Remake opens the size page only after a lookup, so the test waits for a start before
        // consuming it.
        waitFor("size", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        next(SizeDetailActivity.class);
        // The size chosen for remaking is id 1, the size the photo was made in.
        assertEquals(1, (int) DataLink.checkSize.getSizeId());

        assertEquals(View.VISIBLE, done.findViewById(R.id.importImg).getVisibility());
        // Saving the picture needs the storage permission; granting it up front lets the click go
        // straight to the save toast.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(done.findViewById(R.id.importImg));
        waitForToast("已保存到相册");

        click(done.findViewById(R.id.orderDetail));
        next(OrderDetailActivity.class);
        // Opening a row's detail puts that row's order into DataLink.currentOrder.
        assertEquals(paid.getOrderNo(), DataLink.currentOrder.getOrderNo());
    }

    @Test
    public void printRowActionsFromPayToReceipt() throws Exception {
        login("13900120003");
        saveAddress("13900120003");
        makePhotoOf(1);
        // Ten unpaid print orders, then one paid and one more unpaid make 12, newest first:
        // waiting is row 0 and shipped row 1 after page two loads.
        for (int i = 0; i < 10; i++) {
            create(2);
        }
        Order shipped = create(2);
        payByAlipay(CashierTypeEnum.PRINT_ORDER.getType(), shipped.getOid());
        Order waiting = create(2);
        OrderFragment tab = openOrdersTab();
        click(tab.getView().findViewById(R.id.printOrder));
        PrintOrderFragment print = child(tab, PrintOrderFragment.class);
        RecyclerView list = print.getView().findViewById(R.id.orderList);
        waitFor("list", () -> list.getAdapter().getItemCount() == 10);
        list.scrollToPosition(9);   // the second page: 12 rows
        waitFor("second page", () -> list.getAdapter().getItemCount() == 12);
        View sent = row(print, 1);
        assertEquals("共2件", text(sent, R.id.photoNum));
        assertEquals("已发货", text(sent, R.id.orderState));

        click(sent.findViewById(R.id.checkLogistics));
        waitForToast("已复制快递单号");
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied tracking number is "SF" followed by the order number without its first two
        // characters.
        assertEquals("SF" + shipped.getOrderNo().substring(2), cm.getPrimaryClip().getItemAt(0).getText().toString());
        click(sent.findViewById(R.id.confirmReceipt));
        waitForToast("确认成功");
        waitFor("reloaded", () -> "已完成".equals(text(row(print, 1), R.id.orderState)));
        // Confirming receipt reloads from page one, so the list shrinks from 12 rows to 10 rather
        // than growing.
        assertEquals(10, list.getAdapter().getItemCount());   // page 1 again, not appended

        click(row(print, 0).findViewById(R.id.payOrder));
        next(CashierActivity.class);
        assertEquals(waiting.getOrderNo(), DataLink.currentOrder.getOrderNo());
        click(row(print, 0).findViewById(R.id.cancelOrder));
        confirmDialog();
        waitForToast("取消成功");
        assertEquals("已关闭", text(row(print, 0), R.id.orderState));
        assertEquals(View.VISIBLE, row(print, 0).findViewById(R.id.reMake).getVisibility());

        // The nested size list is laid out on its own so its first item has a holder to click;
        // that click opens the order's detail.
        RecyclerView sizes = row(print, 1).findViewById(R.id.sizeList);
        sizes.measure(0, 0);
        sizes.layout(0, 0, 1000, 2000);
        click(sizes.findViewHolderForAdapterPosition(0).itemView);
        next(OrderDetailActivity.class);
        assertEquals(shipped.getOrderNo(), DataLink.currentOrder.getOrderNo());
    }

    @Test
    public void detailOfUnpaidPrintOrderCountsDownToClosed() throws Exception {
        login("13900120004");
        saveAddress("13900120004");
        makePhotoOf(1);
        create(2);
        // The flag is set before the detail page is built and makes it show the print order just
        // created in DataLink.currentOrder.
        DataLink.isLowOrderDetailPage = true;
        Activity detail = Robolectric.buildActivity(OrderDetailActivity.class).setup().get();
        View page = detail.getWindow().getDecorView();
        assertEquals("2", text(page, R.id.totalPrintNum));
        // The order's two sheets show an extra charge of ￥5.00 on a total of 30 with free ordinary
        // delivery.
        assertEquals("￥5.00", text(page, R.id.overprintPrice));
        assertEquals("包邮", text(page, R.id.expressInfo));
        assertEquals("30", text(page, R.id.printOrderPrice));
        assertEquals("赵六  13900120004", text(page, R.id.consigneeInfo));
        ViewGroup sizes = detail.findViewById(R.id.sizeList);
        assertEquals(1, sizes.getChildCount());
        waitFor("photo", () -> ((android.widget.ImageView) sizes.getChildAt(0).findViewById(R.id.photoImg)).getDrawable() != null);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.printSurplusTimeLayout).getVisibility());
        // Either 30:00 or 29:xx, depending on how much time passed since the order was made.
        assertTrue(text(page, R.id.printSurplusTime).matches("29:..|30:00"));
        click(detail.findViewById(R.id.pay));
        next(CashierActivity.class);
        assertEquals(CashierTypeEnum.PRINT_ORDER, DataLink.CashierPayType);

        // Moving the main looper 31 minutes ahead runs the countdown past its 30 minutes, so the
        // page closes the order in place: pay hides, remake shows and the size row stays.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(31));
        assertEquals("已关闭", text(page, R.id.printOrderState));
        assertEquals(1, sizes.getChildCount());
        assertEquals(View.GONE, detail.findViewById(R.id.pay).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.reMake).getVisibility());
        assertTrue(DataLink.ifloadPrintOrder);

        // Back from a closed order returns to MainActivity on the orders tab, checked through
        // mainLoadLayout.
        detail.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        next(MainActivity.class);
        assertEquals(2, DataLink.mainLoadLayout);
    }

    @Test
    public void olderOrderScreensListAndPay() throws Exception {
        login("13900120005");
        makePhotoOf(1);
        create(1);
        RecyclerView mine = Robolectric.buildActivity(MyOrderActivity.class).setup().get().findViewById(R.id.orderList);
        waitFor("my orders", () -> mine.getAdapter().getItemCount() == 1);

        // Starts from a stale VIP cashier type, so the next steps must set the type that follows
        // from orderType 1.
        DataLink.CashierPayType = CashierTypeEnum.VIP;   // left from an earlier VIP purchase
        DataLink.orderType = 1;
        Activity save = Robolectric.buildActivity(SavePhotoActivity.class).setup().get();
        click(save.findViewById(R.id.payOrder));
        waitFor("order", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Activity pay = Robolectric.buildActivity(PayActivity.class, next(PayActivity.class)).setup().get();
        // The pay mode switch is static, so the finally block turns it off even when the wait
        // fails, keeping it from reaching later tests.
        PayTask.setPayForTest(true);
        try {
            click(pay.findViewById(R.id.payOrder));
            waitFor("paid", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        } finally {
            PayTask.setPayForTest(false);
        }
        next(OrderDetailActivity.class);
        // The detail page opened after paying shows an order whose status is 4.
        assertEquals(4, (int) DataLink.currentOrder.getStatus());
    }
}
