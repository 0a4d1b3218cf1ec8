/*
 * Tests the login page in LoginActivity and the screens that lead to it: phone login with its
 * input checks, the send-code countdown, QQ login and WeChat login, and the policy links. Each
 * test opens the page through openLogin, which keeps the activity in a field so that waits like
 * login::isFinishing refer to the current page. The helpers click and fill act on the active
 * fragment's view and idle the main looper, so posted work has run before anything is checked. Two
 * things set here change the login path: the reviewAccounts system property, which lets a number
 * log in without the SMS check, and the QQ test account. resetQq clears both after every test.
 */
package com.fenlato.klidphoto;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.fenlato.klidphoto.activity.LoginActivity;
import com.fenlato.klidphoto.activity.MainActivity;
import com.fenlato.klidphoto.core.Constant;
import com.fenlato.klidphoto.core.DataLink;
import com.fenlato.klidphoto.core.UserConstant;
import com.fenlato.klidphoto.fragment.LoginFragment;
import com.fenlato.klidphoto.fragment.MineFragment;
import com.fenlato.klidphoto.fragment.OrderFragment;
import com.fenlato.klidphoto.utils.MMKVUtils;
import com.fenlato.klidphoto.utils.TokenUtils;
import com.fenlato.klidphoto.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.tauth.Tencent;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Login by phone, QQ and WeChat, and the policy links of the login page. */
public class LoginTest extends AppTestBase {

    /**
     * The field is set by openLogin and read by the waits and the policy test.
     */
    private LoginActivity login;

    /**
     * Clears the QQ test account and the review property so that no later test logs in through
     * them.
     */
    @After
    public void resetQq() {
        Tencent.setAccountForTest(null, null, null);
        System.clearProperty("klidphoto.reviewAccounts");
    }

    /** Opens the login page as the app does (ActivityUtils.startActivity(LoginActivity.class)). */
    private View openLogin(Intent intent) {
        login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        // The page's content lives in the activity's active fragment, so the fragment's view is
        // the root the helpers search in.
        return login.getActiveFragment().getView();
    }

    private View openLogin() {
        return openLogin(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
    }

    /**
     * Idling afterwards runs whatever the click posted to the main thread, such as toasts and
     * dialog changes, before the caller checks them.
     */
    private void click(View page, int id) {
        page.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void fill(View page, String phone, String code) {
        ((TextView) page.findViewById(R.id.phone)).setText(phone);
        ((TextView) page.findViewById(R.id.code)).setText(code);
    }

    @Test
    public void phoneLoginFromMineTabShowsTheUser() {
        // The mine tab is chosen (value 3), and isLoadUserInfo is cleared before MainActivity is
        // built.
        DataLink.mainLoadLayout = 3;
        DataLink.isLoadUserInfo = false;
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        MineFragment mine = null;
        // The loop keeps the last MineFragment it finds; if there is none, mine stays null and
        // getView fails at the next line.
        for (androidx.fragment.app.Fragment f : main.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                mine = (MineFragment) f;
            }
        }
        View minePage = mine.getView();
        assertEquals(View.VISIBLE, minePage.findViewById(R.id.noLoginTitle).getVisibility());
        // While logged out, clicking the title starts LoginActivity; the intent is read from the
        // application's record because the fragment starts it.
        click(minePage, R.id.noLoginTitle);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Pausing and stopping mirrors the login page covering MainActivity; restart().resume()
        // below brings it back, so the mine tab refreshes.
        main.pause().stop();

        View page = openLogin(next);
        click(page, R.id.agreePolicy);
        // With the review setting, the code 1234 is accepted without the SMS check. In each test
        // the expected user name carries the number's last four digits; for example, 13800000001
        // gives 用户0001.
        System.setProperty("klidphoto.reviewAccounts", "true");
        fill(page, "13800000001", "1234");
        click(page, R.id.login);
        // The page finishing marks a successful login; the token and the name stored under
        // userNameKey are checked after it.
        waitFor("login page closes", login::isFinishing);
        assertTrue(TokenUtils.hasToken());
        assertEquals("用户0001", UserConstant.userName);
        assertEquals("用户0001", MMKVUtils.getString(UserConstant.userNameKey, ""));

        main.restart().resume();
        waitFor("mine tab shows the user",
                () -> minePage.findViewById(R.id.loginTitle).getVisibility() == View.VISIBLE);
        assertEquals("用户0001", ((TextView) minePage.findViewById(R.id.userName)).getText().toString());
        assertEquals(View.GONE, minePage.findViewById(R.id.noLoginTitle).getVisibility());
    }

    /**
     * The checks run in order: policy agreement first, then the phone number, then the code. Each
     * failure shows its toast and stores no token.
     */
    @Test
    public void phoneLoginChecksAndSmsVerification() {
        View page = openLogin();
        fill(page, "13800000002", "1234");
        click(page, R.id.login);
        assertEquals("请先查看并同意隐私政策和用户协议", ShadowToast.getTextOfLatestToast());
        click(page, R.id.agreePolicy);
        fill(page, "", "1234");
        click(page, R.id.login);
        assertEquals("请输入手机号!", ShadowToast.getTextOfLatestToast());
        fill(page, "13900001301", "");
        click(page, R.id.login);
        assertEquals("请输入验证码!", ShadowToast.getTextOfLatestToast());
        assertFalse(TokenUtils.hasToken());

        // Without the review setting every number is verified by the SMS service, which fails here.
        fill(page, "13800000002", "1234");
        click(page, R.id.login);
        waitForToast("验证码校验失败：当前没有短信服务");
        // Makes sure the fragment's background work has ended before the dialog and the token are
        // checked.
        waitForNoThreadIn(LoginFragment.class);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(TokenUtils.hasToken());
        assertFalse(login.isFinishing());

        System.setProperty("klidphoto.reviewAccounts", "true");
        String loginUrl = Constant.login_url;
        // Nothing listens on port 1 of the loopback address, so the connection is refused. The URL
        // is restored in finally so the login that follows, and later tests, reach the server.
        Constant.login_url = "http://127.0.0.1:1/login";   // nothing answers: the login request fails
        try {
            click(page, R.id.login);
            // This is the toast the page shows when the login request fails, even for a phone
            // login.
            waitForToast("微信登录失败, 网络异常!");
            waitFor("login dialog closes", () -> !ShadowDialog.getLatestDialog().isShowing());
        } finally {
            Constant.login_url = loginUrl;
        }
        assertFalse(TokenUtils.hasToken());
        // The same number and code succeed once the address is restored, and 13800000002 gives
        // 用户0002.
        click(page, R.id.login);
        waitFor("login page closes", login::isFinishing);
        assertTrue(TokenUtils.hasToken());
        assertEquals("用户0002", UserConstant.userName);
    }

    @Test
    public void sendCodeCountsDownOnTheButton() {
        View page = openLogin();
        TextView text = page.findViewById(R.id.sendCodeText);
        click(page, R.id.sendCode);
        assertEquals("请输入手机号!", ShadowToast.getTextOfLatestToast());
        assertEquals("发送验证码", text.getText().toString());

        fill(page, "13900001302", "");
        click(page, R.id.sendCode);
        // A phone number alone is enough to start the countdown; the code field may be empty. The
        // button shows 60s and is disabled.
        assertEquals("60s", text.getText().toString());
        assertFalse(page.findViewById(R.id.sendCode).isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("59s", text.getText().toString());
        // Sixty-one seconds after the click in all, the countdown has ended: the label is back and
        // the button is enabled again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("发送验证码", text.getText().toString());
        assertTrue(page.findViewById(R.id.sendCode).isEnabled());
    }

    /** From the orders tab's 去登录; after a QQ login the tab loads the user's lists. */
    @Test
    public void qqLoginCancelsUnlessAnAccountSignsIn() {
        // Clearing both the token and loginSuccess makes the orders tab show its login prompt
        // (goLogin).
        TokenUtils.clearToken();
        DataLink.loginSuccess = false;
        DataLink.mainLoadLayout = 2;
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // findFirst().get() throws if no OrderFragment was added, failing the test right there.
        View orders = main.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof OrderFragment).findFirst().get().getView();
        assertEquals(View.VISIBLE, orders.findViewById(R.id.goLogin).getVisibility());
        click(orders, R.id.toLogin);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        main.pause();
        View page = openLogin(next);
        click(page, R.id.agreePolicy);
        // With no QQ account set, the login ends without a token and the page stays open.
        click(page, R.id.qqLogin);
        assertFalse(TokenUtils.hasToken());
        assertFalse(login.isFinishing());

        // Sets the account the QQ login returns: an open id, a nickname and an avatar URL. The
        // nickname and avatar then become UserConstant's userName and userAvatar.
        Tencent.setAccountForTest("qq-open-1303", "QQ用户1303", Constant.BASE_URL + "images/avatar.png");
        click(page, R.id.qqLogin);
        waitFor("login page closes", login::isFinishing);
        assertTrue(TokenUtils.hasToken());
        assertEquals("QQ用户1303", UserConstant.userName);
        assertEquals(Constant.BASE_URL + "images/avatar.png", UserConstant.userAvatar);
        // Once resumed, the orders tab swaps its login prompt for the pager of the user's lists.
        main.resume();
        assertEquals(View.VISIBLE, orders.findViewById(R.id.view_pager).getVisibility());
        View screen = main.get().getWindow().getDecorView();   // the next frame lays the pager's pages out
        // The decor view is measured and laid out at exactly 1080 by 1920 so the pager's pages get
        // a size and load. The refresh layout going GONE is taken as the sign that the lists came
        // back empty.
        screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1080, 1920);
        waitFor("the user's (empty) orders", () -> orders.findViewById(R.id.refreshLayout).getVisibility() == View.GONE);
    }

    /**
     * No WeChat app here; WeChat's answer, delivered to the entry activity, goes to WeChat's own
     * server for the access token, which is unreachable here: the login dialog closes without a
     * login, and so does the entry activity.
     */
    @Test
    public void wechatLoginStopsWithoutWechat() {
        View page = openLogin();
        click(page, R.id.agreePolicy);
        click(page, R.id.wechatLogin);
        // With no WeChat app installed, the click stops at this toast.
        waitForToast("您还未安装微信客户端");

        // With isShare false, the entry activity treats WeChat's answer as a login and not as a
        // share.
        DataLink.isShare = false;
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class)).setup().get();
        // Creating the entry activity shows the shared login dialog held in DataLink.
        assertTrue(DataLink.loginDialog.isShowing());
        // A response carrying a code and ERR_OK, in the form WeChat delivers to the entry
        // activity.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "wx-code-4411";
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        entry.onResp(resp);
        waitFor("entry activity closes", entry::isFinishing);
        assertFalse(DataLink.loginDialog.isShowing());
        assertFalse(TokenUtils.hasToken());
    }

    /**
     * Each link must start a view intent for its page on the server; close finishes the login
     * activity.
     */
    @Test
    public void policyLinksOpenTheirPagesAndCloseGoesBack() throws Exception {
        View page = openLogin();
        click(page, R.id.privacyPolicy);
        assertPage(shadowOf(login).getNextStartedActivity(), "privacy_policy.html", "隐私政策");
        click(page, R.id.userAgreement);
        assertPage(shadowOf(login).getNextStartedActivity(), "user_agreement.html", "用户协议");
        click(page, R.id.close);
        assertTrue(login.isFinishing());
    }

    /** The link is a view intent on the server's page, which the server serves. */
    static void assertPage(Intent intent, String path, String title) throws Exception {
        // After checking the action and the URI (BASE_URL plus path), this opens a real HTTP
        // connection to that URI, expects status 200, and requires the page body to contain the
        // title.
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse(Constant.BASE_URL + path), intent.getData());
        HttpURLConnection c = (HttpURLConnection) new URL(intent.getDataString()).openConnection();
        assertEquals(200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            // With the \A delimiter, Scanner returns the whole stream as one token, so contains
            // searches the full page.
            assertTrue(new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next().contains(title));
        }
    }
}
