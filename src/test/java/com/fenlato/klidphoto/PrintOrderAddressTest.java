/*
 * Drives the print order page and the address form, starting each test from a fresh login, a
 * one-inch photo and the preview's print button. openPrintPage clears the selections kept in
 * DataLink before building the page, so values left by an earlier test do not leak in. Tests then
 * change sizes, counts, express and coupon and check the shown price against the order the server
 * returns; the address test saves through the form and resumes the kept print page to see it
 * refresh. The area picker helper turns NumberPicker wheels by hand and calls their listeners,
 * since setting a value in code does not.
 */
package com.fenlato.klidphoto;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlato.klidphoto.activity.AddressActivity;
import com.fenlato.klidphoto.activity.CashierActivity;
import com.fenlato.klidphoto.activity.MyAddressActivity;
import com.fenlato.klidphoto.activity.PreviewActivity;
import com.fenlato.klidphoto.activity.SaveAddressActivity;
import com.fenlato.klidphoto.activity.SavePrintPhotoActivity;
import com.fenlato.klidphoto.core.DataLink;
import com.fenlato.klidphoto.core.UserConstant;
import com.fenlato.klidphoto.enums.CashierTypeEnum;
import com.fenlato.klidphoto.presenter.UserPresenter;
import com.fenlato.klidphoto.presenter.entity.PhotoSize;
import com.fenlato.klidphoto.presenter.entity.UserAddress;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The print order page (sizes, counts, express, coupon, amount) and the address page. */
public class PrintOrderAddressTest extends AppTestBase {

    /**
     * Kept so a test can pause and resume the print page after the address form finishes.
     */
    private ActivityController<SavePrintPhotoActivity> printPage;

    /** Logs in, makes a one-inch photo and opens the print page from the preview's "print" button. */
    private Activity openPrintPage(String phone, UserAddress address) throws Exception {
        // The address is saved before the page opens, so the page's address query can find it.
        login(phone);
        if (address != null) {
            saveAddress(address);
        }
        makePhotoOf(1);
        // The one-inch size comes from the server by id 1, the second element of orderCall's
        // result.
        DataLink.checkSize = (PhotoSize) orderCall(p -> p.getPhotoSizeById(1))[1];
        DataLink.selectColor = "blue";
        DataLink.selectClothes = null;
        DataLink.makeClothesRes = null;
        // Cleared so the print page shows only what its own address query returns.
        DataLink.userAddress = null;
        Activity preview = Robolectric.buildActivity(PreviewActivity.class).setup().get();
        click(preview.findViewById(R.id.goPrint));
        Intent next = shadowOf(preview).getNextStartedActivity();
        assertEquals(SavePrintPhotoActivity.class.getName(), next.getComponent().getClassName());
        printPage = Robolectric.buildActivity(SavePrintPhotoActivity.class, next).setup();
        Activity print = printPage.get();
        // The loading dialog closes once the address query has come back, so the address views are
        // filled after this.
        waitFor("address query", () -> !ShadowDialog.getLatestDialog().isShowing());
        return print;
    }

    private static void saveAddress(UserAddress address) {
        assertEquals(9, userCall(p -> p.saveAddress(address))[0]);
    }

    /**
     * Depth-first search returning the first TextView whose text equals the given one exactly, or
     * null when none does.
     */
    private static TextView findText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = findText(((ViewGroup) v).getChildAt(i), text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** Turns each wheel of the area picker to its entry, as a finger does, then confirms. */
    private static void pick(Dialog picker, String... entries) {
        // The wheels are taken to be the last child of the picker's content root, one NumberPicker
        // per entry, in order.
        ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ViewGroup wheels = (ViewGroup) root.getChildAt(root.getChildCount() - 1);
        for (int i = 0; i < entries.length; i++) {
            NumberPicker wheel = (NumberPicker) wheels.getChildAt(i);
            // A name the wheel does not display gives -1, which fails the assertion below.
            int from = wheel.getValue(), to = Arrays.asList(wheel.getDisplayedValues()).indexOf(entries[i]);
            assertTrue(entries[i] + " offered", to >= 0);
            wheel.setValue(to);
            // setValue in code does not call the change listener, so it is called here to refill
            // the next wheel, as a finger turn would.
            if (shadowOf(wheel).getOnValueChangeListener() != null) {
                shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, from, to);
            }
        }
        // Confirms with the button labelled 确定 in the picker window.
        click(findText(picker.getWindow().getDecorView(), "确定"));
    }

    @Test
    public void addressIsRequiredThenSavedFromTheAddressPage() throws Exception {
        Activity print = openPrintPage("13900110001", null);
        // With no saved address the page shows its empty address view, and pay stops at a toast
        // without starting anything.
        waitFor("no address shown", () -> print.findViewById(R.id.noAddress).getVisibility() == View.VISIBLE);
        click(print.findViewById(R.id.payOrder));
        waitForToast("请选择收货地址");
        assertEquals(null, shadowOf(print).peekNextStartedActivity());

        click(print.findViewById(R.id.addressLayout));
        Intent next = shadowOf(print).getNextStartedActivity();
        assertEquals(AddressActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<AddressActivity> page = Robolectric.buildActivity(AddressActivity.class, next).setup();
        Activity a = page.get();
        View save = a.findViewById(R.id.saveAddress);
        // Each save stops at the first empty field in order: name, phone, area, then the detail
        // line, each with its own toast.
        click(save);
        assertTrue(ShadowToast.showedToast("请输入收货人姓名"));
        ((EditText) a.findViewById(R.id.addressName)).setText("张三");
        click(save);
        assertTrue(ShadowToast.showedToast("请输入收货人联系电话"));
        ((EditText) a.findViewById(R.id.addressPhone)).setText("13900110001");
        click(save);
        assertTrue(ShadowToast.showedToast("请选择省市区"));

        click(a.findViewById(R.id.chooseArea));
        waitFor("picker", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog picker = ShadowDialog.getLatestDialog();
        // Confirming without turning a wheel keeps the first entry of each wheel.
        click(findText(picker.getWindow().getDecorView(), "确定"));
        assertEquals("北京市/市辖区/东城区", text(a, R.id.addInfo));
        click(save);
        assertTrue(ShadowToast.showedToast("请输入详细地址"));
        ((EditText) a.findViewById(R.id.addressInfo)).setText("体育西路1号");
        click(save);
        waitFor("address saved", () -> a.isFinishing());
        // The form is taken through pause, stop and destroy so it leaves before the print page
        // resumes.
        page.pause().stop().destroy();

        // The server keeps it: a new query returns it, and the print page shows it on return.
        DataLink.userAddress = null;
        // Querying again after clearing DataLink shows the address was kept by the server.
        Object got = userCall(UserPresenter::queryAddress)[1];
        assertEquals("体育西路1号", ((UserAddress) got).getAddress());
        printPage.pause().resume();
        assertEquals(View.VISIBLE, print.findViewById(R.id.addressInfo).getVisibility());
        assertEquals("张三", text(print, R.id.addressName));
        // The print page joins province, city, area and detail without the slashes the form shows.
        assertEquals("北京市市辖区东城区体育西路1号", text(print, R.id.address));

        // Opened again, the form is prefilled from the saved address and the picker offers every province.
        click(print.findViewById(R.id.addressLayout));
        Activity again = Robolectric.buildActivity(AddressActivity.class, shadowOf(print).getNextStartedActivity()).setup().get();
        assertEquals("13900110001", text(again, R.id.addressPhone));
        assertEquals("北京市/市辖区/东城区", text(again, R.id.addInfo));
        assertEquals("体育西路1号", text(again, R.id.addressInfo));
        click(again.findViewById(R.id.chooseArea));
        // Turning the wheels in order lets each wheel's entries follow the wheel before it.
        pick(ShadowDialog.getLatestDialog(), "四川省", "成都市", "武侯区");
        assertEquals("四川省/成都市/武侯区", text(again, R.id.addInfo));
        click(again.findViewById(R.id.saveAddress));
        waitFor("saved again", again::isFinishing);
        printPage.pause().resume();
        assertEquals("四川省成都市武侯区体育西路1号", text(print, R.id.address));
    }

    @Test
    public void printOrderWithMoreSizesCountsAndSfExpress() throws Exception {
        UserAddress address = new UserAddress();
        address.setName("李四");
        address.setPhone("13900110002");
        address.setProvince("广东省");
        address.setCity("深圳市");
        address.setArea("南山区");
        address.setAddress("科技园1号");
        Activity print = openPrintPage("13900110002", address);
        assertEquals(View.VISIBLE, print.findViewById(R.id.vipCard).getVisibility());
        assertEquals(View.GONE, print.findViewById(R.id.couponLayout).getVisibility());
        assertEquals("25", text(print, R.id.payPrice));
        ViewGroup rows = print.findViewById(R.id.chooseSizeList);
        assertEquals(1, rows.getChildCount());
        // The one-inch row shows its 8-per-sheet layout.
        assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.layout1).getVisibility());   // 25mm wide: 8 per sheet

        // More sizes come from the server; the current one is checked first.
        click(print.findViewById(R.id.moreSizeLayout));
        Dialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        RecyclerView list = dialog.findViewById(R.id.sizeList);
        waitFor("more sizes", () -> list.getAdapter().getItemCount() > 1);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        // With the only checked size unchecked, confirming gives a toast and the dialog stays
        // open.
        click(first.itemView.findViewById(R.id.choose));   // uncheck the only one
        click(dialog.findViewById(R.id.chooesSize));
        assertTrue(ShadowToast.showedToast("请选择至少一种规格"));
        assertTrue(dialog.isShowing());
        click(first.itemView.findViewById(R.id.choose));
        RecyclerView.ViewHolder second = list.findViewHolderForAdapterPosition(1);
        assertEquals("二寸照", ((TextView) second.itemView.findViewById(R.id.photoSizeName)).getText().toString());
        click(second.itemView.findViewById(R.id.choose));
        click(dialog.findViewById(R.id.chooesSize));
        assertFalse(dialog.isShowing());
        assertEquals(2, rows.getChildCount());
        View row2 = rows.getChildAt(1);
        assertEquals(View.VISIBLE, row2.findViewById(R.id.layout2).getVisibility());   // 35mm wide: 4 per sheet
        // Adding the two-inch size moves the total from 25 to 30.
        assertEquals("30", text(print, R.id.payPrice));

        // A second sheet of that size costs ￥10.00 extra and raises the total from 30 to 35.
        click(row2.findViewById(R.id.plus));
        assertEquals("2", ((TextView) row2.findViewById(R.id.num)).getText().toString());
        assertEquals("￥10.00", text(print, R.id.overprintPriceText));
        assertEquals("35", text(print, R.id.payPrice));
        assertEquals(View.GONE, print.findViewById(R.id.expressPriceTextLayout).getVisibility());   // ordinary express is free
        // SF express adds ￥10.00, so 35 becomes 45.
        click(print.findViewById(R.id.chooseExpressSF));
        assertEquals("￥10.00", text(print, R.id.expressPriceText));
        assertEquals("45", text(print, R.id.payPrice));

        // The server checks the amount; the order opens the cashier as a print order.
        click(print.findViewById(R.id.payOrder));
        // isCreateOrderDone is set once the order is created, and only then is the cashier
        // started.
        waitFor("order created", () -> DataLink.isCreateOrderDone);
        Intent cashier = shadowOf(print).getNextStartedActivity();
        assertEquals(CashierActivity.class.getName(), cashier.getComponent().getClassName());
        assertEquals(CashierTypeEnum.PRINT_ORDER, DataLink.CashierPayType);
        assertEquals(2, (int) DataLink.currentOrder.getOrderType());
        assertEquals(0, new BigDecimal("45").compareTo(DataLink.currentOrder.getPrice()));
        assertEquals(2, (int) DataLink.currentOrder.getExpressType());
        assertEquals(2, DataLink.currentOrder.getItems().size());
        // Pressing pay again after the cashier keeps the print cashier type.
        click(print.findViewById(R.id.payOrder));   // back from the cashier: the same print order
        assertEquals(CashierTypeEnum.PRINT_ORDER, DataLink.CashierPayType);
        // The flag is static; clearing it keeps the next test's wait from passing before its own
        // order exists.
        DataLink.isCreateOrderDone = false;
    }

    @Test
    public void vipGetsFreightCouponAndTenPercentOff() throws Exception {
        login("13900110003");
        // The VIP state is checked again after buying, so the print page sees a VIP user.
        buyVip();
        assertEquals(1, userCall(UserPresenter::info)[0]);
        assertTrue(UserConstant.checkVip());

        UserAddress address = new UserAddress();
        address.setName("王五");
        address.setPhone("13900110003");
        address.setProvince("广东省");
        address.setCity("广州市");
        address.setArea("越秀区");
        address.setAddress("北京路2号");
        Activity print = openPrintPage("13900110003", address);
        waitFor("coupon", () -> "优惠10.00元".equals(text(print, R.id.couponText)));
        assertEquals(View.GONE, print.findViewById(R.id.vipCard).getVisibility());
        assertTrue(((com.xuexiang.xui.widget.button.SmoothCheckBox) print.findViewById(R.id.chooseCoupon)).isChecked());
        // A VIP pays 10 percent less: 25 becomes 22.5 and the old price ￥25 is shown; the freight
        // coupon is checked at once.
        assertEquals("22.5", text(print, R.id.payPrice));
        assertEquals("￥25", text(print, R.id.oldPrice));
        click(print.findViewById(R.id.payOrder));
        waitFor("order created", () -> DataLink.isCreateOrderDone);
        assertEquals(CashierActivity.class.getName(), shadowOf(print).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, (int) DataLink.currentOrder.getIsUseFreight());
        // The order records the freight coupon and a discount of 2.50, the 10 percent off 25.
        assertEquals(0, new BigDecimal("2.50").compareTo(DataLink.currentOrder.getDiscountAmount()));
        DataLink.isCreateOrderDone = false;
    }

    @Test
    public void olderAddressScreensOpen() {
        // Only checks that each screen can be built and set up.
        assertNotNull(Robolectric.buildActivity(MyAddressActivity.class).setup().get());
        assertNotNull(Robolectric.buildActivity(SaveAddressActivity.class).setup().get());
    }
}
