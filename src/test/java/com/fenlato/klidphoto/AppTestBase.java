package com.fenlato.klidphoto;

import android.os.Looper;

import com.fenlato.klidphoto.presenter.UserPresenter;
import com.fenlato.klidphoto.presenter.view.IUserView;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import klidphoto.server.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Shared by the job tests: the backend stand-in runs in-process (one per JVM) and the app's base
 * address points at it; the app's background requests are waited for on the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    @BeforeClass
    public static void startServer() {
        if (System.getProperty("klidphoto.server") == null) {
            System.setProperty("klidphoto.ship.seconds", "0");
            System.setProperty("klidphoto.server", StubServer.start(0).baseUrl());
        }
    }

    /** Runs the main looper until the condition holds; fails after 10 seconds. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for a toast with this text (toasts may be shown from the app's request threads). */
    public static void waitForToast(String text) {
        waitFor("toast " + text, () -> ShadowToast.showedToast(text));
    }

    /** Logs in by phone through the app's own UserPresenter, as LoginFragment does. */
    public static void login(String phone) {
        final boolean[] done = new boolean[1];
        new UserPresenter(new IUserView() {
            @Override
            public void success(int what, Object object) {
                done[0] = true;
            }

            @Override
            public void failed(String msg) {
                throw new AssertionError(msg);
            }
        }).login(phone);
        waitFor("login", () -> done[0]);
    }
}
