/*
 * Base for Robolectric tests that drive the app's real presenters against a StubServer running in
 * the same JVM and started once. Requests finish on the app's own threads, so the helpers keep
 * idling the main looper until a condition holds, for up to 10 seconds. userCall and orderCall
 * turn a presenter's view callbacks into a two-slot result array. login, buyVip, makePhotoOf and
 * payByAlipay chain these into set-up steps, leaving their results in DataLink for the test to
 * read.
 */
package com.fenlato.klidphoto;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.fenlato.klidphoto.core.DataLink;
import com.fenlato.klidphoto.enums.CashierTypeEnum;
import com.fenlato.klidphoto.presenter.OrderPresenter;
import com.fenlato.klidphoto.presenter.PayPresenter;
import com.fenlato.klidphoto.presenter.PhotoPresenter;
import com.fenlato.klidphoto.presenter.UserPresenter;
import com.fenlato.klidphoto.presenter.view.IOrderView;
import com.fenlato.klidphoto.presenter.view.IPayView;
import com.fenlato.klidphoto.presenter.view.IPhotoView;
import com.fenlato.klidphoto.presenter.view.IUserView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Base64;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import butterknife.internal.DebouncingOnClickListener;

import klidphoto.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared by the tests: the backend stand-in runs in-process (one per JVM) and the app's base
 * address points at it; the app's background requests are waited for on the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    @BeforeClass
    public static void startServer() {
        // The system property also works as a once-per-JVM guard: later test classes find it set
        // and reuse the server already running.
        if (System.getProperty("klidphoto.server") == null) {
            System.setProperty("klidphoto.ship.seconds", "0");
            // Port 0 lets the OS choose a free port; baseUrl reports the address actually bound.
            System.setProperty("klidphoto.server", StubServer.start(0).baseUrl());
        }
    }

    /**
     * ButterKnife ignores clicks until a runnable it posted after the last click has run; the
     * looper is reset between tests with that runnable unrun, so clicks are enabled again here.
     */
    @Before
    public void enableClicks() {
        // The field is static and not public, so reflection is the only way to reset it.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    /** Runs the main looper until the condition holds; fails after 10 seconds. */
    public static void waitFor(String what, BooleanSupplier condition) {
        // The deadline uses the wall clock, not looper time, because the awaited work runs on real
        // threads.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            // idle runs the tasks posted to the main thread, so handler callbacks reach the test.
            // The short sleep then gives the worker threads time to run.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // A last idle also runs tasks posted just as the condition became true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until no thread but this one runs code of this class (none is left stuck in it). */
    public static void waitForNoThreadIn(Class<?> cls) {
        // Frames are matched by class-name prefix, so inner and anonymous classes such as cls$1
        // count too. The calling thread is left out because it is the one running this check.
        waitFor("no thread left in " + cls.getSimpleName(), () -> Thread.getAllStackTraces().entrySet().stream()
                .filter(e -> e.getKey() != Thread.currentThread())
                .noneMatch(e -> Arrays.stream(e.getValue()).anyMatch(f -> f.getClassName().startsWith(cls.getName()))));
    }

    /** Waits for a toast with this text (toasts may be shown from the app's request threads). */
    public static void waitForToast(String text) {
        waitFor("toast " + text, () -> ShadowToast.showedToast(text));
    }

    /** A call on one of the app's presenters, with the test as its view. */
    public interface Call<P> {
        void run(P presenter);
    }

    /** Runs a UserPresenter call and waits for its answer: {code, data} on success, {msg} on failure. */
    public static Object[] userCall(Call<UserPresenter> call) {
        Object[] r = new Object[2];
        call.run(new UserPresenter(new IUserView() {
            // r[0] is written last, so once waitFor sees it set, r[1] already holds the data. A
            // failure leaves a String in r[0] and a success an Integer code, so comparing r[0] to
            // an int checks both at once.
            public void success(int code, Object data) { r[1] = data; r[0] = code; }
            public void failed(String msg) { r[0] = msg; }
        }));
        waitFor("user call", () -> r[0] != null);
        return r;
    }

    /** Runs an OrderPresenter call and waits for its answer, as userCall. */
    public static Object[] orderCall(Call<OrderPresenter> call) {
        Object[] r = new Object[2];
        call.run(new OrderPresenter(new IOrderView() {
            public void success(int code, Object data) { r[1] = data; r[0] = code; }
            public void failed(String msg) { r[0] = msg; }
        }));
        waitFor("order call", () -> r[0] != null);
        return r;
    }

    /** The activity the app started last, which must be of this class. */
    public static Intent nextStarted(Class<?> cls) {
        // getNextStartedActivity takes the intent off the queue, so successive calls see
        // successive starts.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing started, expected " + cls.getSimpleName(), next);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Taps the view and runs the main looper (ButterKnife re-enables clicks through a posted task). */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // A condition that is already true makes waitFor just run the main looper once.
        waitFor("idle", () -> true);
    }

    public static String text(Activity a, int id) {
        // The cast throws when the id belongs to a view that is not a TextView.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Logs in by phone through the app's own UserPresenter, as LoginFragment does. */
    public static void login(String phone) {
        // A failure leaves a message in slot 0 instead of the code login reports, so the assertion
        // fails with that message.
        assertEquals(2, userCall(p -> p.login(phone))[0]);
    }

    /** Buys a month of VIP through the app's order and pay presenters and the Alipay stand-in set to pay. */
    public static void buyVip() {
        // createVipOrder leaves the order in DataLink.currentVipOrder, and its order number is
        // what the payment then uses.
        assertEquals(10, orderCall(p -> p.createVipOrder(1, new BigDecimal("25"), "月度会员"))[0]);
        payByAlipay(CashierTypeEnum.VIP.getType(), DataLink.currentVipOrder.getOrderNo());
    }

    /** Makes a photo of this size through the app's PhotoPresenter from real JPEG bytes (sets DataLink.makePhotoRes). */
    public static void makePhotoOf(int sizeId) throws Exception {
        // Draws a 300x400 image with a disc of radius 90 centred at (150,200) on a flat
        // background. Pixel (150,200) lies inside the disc, and (0,0) lies outside because
        // 150²+200² is well above 90²=8100.
        BufferedImage img = new BufferedImage(300, 400, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 400; y++) {
            for (int x = 0; x < 300; x++) {
                boolean face = (x - 150) * (x - 150) + (y - 200) * (y - 200) < 90 * 90;
                img.setRGB(x, y, face ? 0xE0B090 : 0x3070D0);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // TYPE_INT_RGB has no alpha channel, which the ImageIO JPEG writer needs to produce
        // output.
        ImageIO.write(img, "jpg", out);
        final String[] result = new String[1];
        new PhotoPresenter(new IPhotoView() {
            @Override
            public void success(int code) {
                result[0] = "ok";
            }

            @Override
            public void failed(int code, String msg) {
                result[0] = msg;
            }
        }).makePhoto(sizeId, Base64.getEncoder().encodeToString(out.toByteArray()));
        waitFor("makePhoto", () -> result[0] != null);
        if (!"ok".equals(result[0])) {
            throw new AssertionError(result[0]);
        }
    }

    /** Pays an order (type as CashierTypeEnum) through PayPresenter.alipay and the Alipay stand-in set to pay. */
    public static void payByAlipay(int type, String orderId) {
        final String[] info = new String[1];
        new PayPresenter(new IPayView() {
            @Override
            public void success(String msg) {
                info[0] = msg;
            }

            @Override
            public void failed(int code, String msg) {
                throw new AssertionError(msg);
            }
        }).alipay(String.valueOf(type), orderId);
        waitFor("alipay", () -> info[0] != null);
        // The PayTask test switch is on only for this one call and is reset in finally, so later
        // tests see the default even when payment fails.
        PayTask.setPayForTest(true);
        try {
            // Any resultStatus other than the one compared here fails with "not paid".
            if (!"9000".equals(new PayTask(null).payV2(info[0], true).get("resultStatus"))) {
                throw new AssertionError("not paid");
            }
        } finally {
            PayTask.setPayForTest(false);
        }
    }
}
