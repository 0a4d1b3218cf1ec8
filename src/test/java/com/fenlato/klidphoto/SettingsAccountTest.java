/*
 * Drives the account screens under Robolectric the way a user reaches them: fromMine builds
 * MainActivity, taps an entry on its mine tab and returns the started Intent, and open checks that
 * Intent's target before building the activity. Screens are XPage activities, so views are read
 * from the active fragment, and click idles the main Looper so posted work runs before each check.
 * Login state sits in TokenUtils, UserConstant and DataLink statics. serverCode asks the backend
 * whether a token is still accepted, so logout and cancellation are checked on both the app and
 * the server.
 */
package com.fenlato.klidphoto;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenlato.klidphoto.activity.AboutActivity;
import com.fenlato.klidphoto.activity.CancelActivity;
import com.fenlato.klidphoto.activity.FeedbackActivity;
import com.fenlato.klidphoto.activity.LoginActivity;
import com.fenlato.klidphoto.activity.MainActivity;
import com.fenlato.klidphoto.activity.QuestionActivity;
import com.fenlato.klidphoto.activity.QuestionDetailActivity;
import com.fenlato.klidphoto.activity.SettingActivity;
import com.fenlato.klidphoto.activity.UserInfoActivity;
import com.fenlato.klidphoto.core.Constant;
import com.fenlato.klidphoto.core.DataLink;
import com.fenlato.klidphoto.core.UserConstant;
import com.fenlato.klidphoto.fragment.FeedbackFragment;
import com.fenlato.klidphoto.fragment.MineFragment;
import com.fenlato.klidphoto.utils.TokenUtils;
import com.xuexiang.xpage.base.XPageActivity;
import com.xuexiang.xui.widget.actionbar.TitleBar;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings, profile, logout, account cancellation, about, feedback and help pages. */
public class SettingsAccountTest extends AppTestBase {

    /** Taps an entry of the mine tab and returns the screen it starts. */
    private Intent fromMine(int id) {
        DataLink.mainLoadLayout = 3;
        DataLink.isLoadUserInfo = false;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With no MineFragment attached, nothing is clicked and nextStarted gives null, so open
        // then fails with a NullPointerException rather than an assertion message.
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                click(f.getView(), id);
            }
        }
        return nextStarted();
    }

    /**
     * Robolectric's queue of started Intents gives up one Intent per call and gives null once it
     * is empty.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Checking the target first makes a wrong screen fail with both class names shown. The
     * controller is returned so that a test can drive the lifecycle further.
     */
    private static <T extends XPageActivity> ActivityController<T> open(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    private static View page(Activity activity) {
        return ((XPageActivity) activity).getActiveFragment().getView();
    }

    /**
     * Idling the main Looper runs what the click posted before the caller asserts; work on other
     * threads is not waited for.
     */
    private static void click(View page, int id) {
        page.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /**
     * Does not idle the Looper, so callers follow it with waitFor or waitForToast to see the
     * result.
     */
    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** The server's answer code to an authenticated request with this token. */
    private static int serverCode(String path, String token) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(Constant.BASE_URL + path).openConnection();
        c.setRequestMethod("POST");
        c.setRequestProperty("token", token);
        c.setDoOutput(true);
        // Output is opened before input because HttpURLConnection sends the request on the first
        // read and refuses output after it; the body stays empty. The \\A delimiter makes Scanner
        // return the whole reply as one token. An HTTP error status makes getInputStream throw
        // instead of returning a code.
        try (OutputStream out = c.getOutputStream(); InputStream in = c.getInputStream()) {
            return new JSONObject(new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next()).getInt("code");
        }
    }

    @Test
    public void settingsOpenProfileOrLoginAndLogout() throws Exception {
        // Logged out, settings hides logout and cancellation, and the profile entry leads to
        // LoginActivity instead.
        View settings = page(open(SettingActivity.class, fromMine(R.id.setting)).get());
        assertEquals(View.GONE, settings.findViewById(R.id.logout).getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.cancel).getVisibility());
        click(settings, R.id.editInfo);
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());

        login("13900001601");
        String token = TokenUtils.getToken();
        SettingActivity activity = open(SettingActivity.class, fromMine(R.id.setting)).get();
        settings = page(activity);
        assertEquals(View.VISIBLE, settings.findViewById(R.id.logout).getVisibility());
        click(settings, R.id.editInfo);
        View info = page(open(UserInfoActivity.class, nextStarted()).get());
        // The name is 用户 plus the phone's last four digits: 13900001601 gives 用户1601.
        assertEquals("用户1601", text(info, R.id.userName));
        // Gender code 1 shows 男, 2 shows 女, and any other value shows 未知.
        assertEquals(UserConstant.gender == 1 ? "男" : UserConstant.gender == 2 ? "女" : "未知", text(info, R.id.gender));
        assertEquals(String.valueOf(UserConstant.integral), text(info, R.id.integral));
        assertEquals(UserConstant.invitationCode, text(info, R.id.invitationCode));
        // Rules out both sides being empty, which would let the previous check pass without
        // proving anything.
        assertFalse(UserConstant.invitationCode.isEmpty());
        assertEquals("普通用户", text(info, R.id.vipState));

        click(settings, R.id.logout);
        // Tapping logout only opens the dialog: the token still gets code 0 until the positive
        // button is pressed.
        assertEquals(0, serverCode("userinfo", token));
        confirm();
        waitFor("settings close", activity::isFinishing);
        assertFalse(TokenUtils.hasToken());
        assertTrue(DataLink.logoutSuccess);
        // 1001 for the same token shows that the server revoked it, not only that the app forgot
        // it.
        assertEquals(1001, serverCode("userinfo", token));
    }

    @Test
    public void cancelAccountAfterTickAndConfirmation() throws Exception {
        login("13900001602");
        String token = TokenUtils.getToken();
        String invitationCode = UserConstant.invitationCode;
        ActivityController<SettingActivity> settings = open(SettingActivity.class, fromMine(R.id.setting));
        click(page(settings.get()), R.id.cancel);
        // Pause and stop mimic CancelActivity covering settings, so the later restart and resume
        // replay the user coming back.
        settings.pause().stop();
        CancelActivity activity = open(CancelActivity.class, nextStarted()).get();
        View page = page(activity);
        View button = page.findViewById(R.id.cancelBtn);
        assertFalse(button.isEnabled());
        // Each tap flips whether cancelBtn is enabled; the third tap leaves the box ticked for the
        // steps below.
        click(page, R.id.cancelState);
        assertTrue(button.isEnabled());
        click(page, R.id.cancelState);
        assertFalse(button.isEnabled());
        click(page, R.id.cancelState);

        click(page, R.id.cancelBtn);
        confirm();
        waitForToast("注销成功");
        waitFor("cancel page closes", activity::isFinishing);
        assertFalse(TokenUtils.hasToken());
        assertEquals(1001, serverCode("userinfo", token));
        // After cancellation, the settings page brought back through restart and resume is
        // finishing rather than showing the old account.
        settings.restart().resume();
        assertTrue(settings.get().isFinishing());

        // The account is gone: the same phone now signs up a new one.
        login("13900001602");
        assertNotEquals(invitationCode, UserConstant.invitationCode);
    }

    @Test
    public void aboutShowsVersionAndPolicyLinks() throws Exception {
        AboutActivity activity = open(AboutActivity.class, fromMine(R.id.about)).get();
        View page = page(activity);
        assertEquals("1.0.0", text(page, R.id.version));
        click(page, R.id.privacy);
        // Each tap starts one page, and that Intent is read before the next tap, so the three
        // checks never read each other's Intents.
        LoginTest.assertPage(shadowOf(activity).getNextStartedActivity(), "privacy_policy.html", "隐私政策");
        click(page, R.id.agreement);
        LoginTest.assertPage(shadowOf(activity).getNextStartedActivity(), "user_agreement.html", "用户协议");
        click(page, R.id.vipAgreement);
        LoginTest.assertPage(shadowOf(activity).getNextStartedActivity(), "vip_policy.html", "会员服务协议");
    }

    @Test
    public void feedbackIsSentAndPageCloses() {
        login("13900001603");
        FeedbackActivity activity = open(FeedbackActivity.class, fromMine(R.id.feedback)).get();
        View page = page(activity);
        click(page, R.id.subFeedback);
        // An empty form is refused at once: the toast is read without waiting, and the page stays
        // open.
        assertEquals("请填写问题或意见后再进行提交!", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        ((TextView) page.findViewById(R.id.feedbackInfo)).setText("证件照的背景颜色能否多几种");
        ((TextView) page.findViewById(R.id.feedbackPhone)).setText("13900001603");
        click(page, R.id.subFeedback);
        waitForToast("意见反馈成功");
        waitFor("feedback page closes", activity::isFinishing);
        waitForNoThreadIn(FeedbackFragment.class);
    }

    @Test
    public void helpScreensOpenTheirDetails() {
        View page = page(Robolectric.buildActivity(QuestionActivity.class).setup().get());
        int[] items = {R.id.question1, R.id.question2, R.id.question3, R.id.question4, R.id.question5, R.id.question6};
        for (int i = 0; i < items.length; i++) {
            click(page, items[i]);
            assertEquals(QuestionDetailActivity.class.getName(), nextStarted().getComponent().getClassName());
            // Each tap stores its 1-based position in DataLink.showQuestionType: question1 gives 1
            // and question6 gives 6.
            assertEquals(i + 1, DataLink.showQuestionType);
        }
        // Built after the loop, the detail screen reads showQuestionType = 6 from the last tap, so
        // only block 6 shows and the title is the question6 string.
        QuestionDetailActivity detail = Robolectric.buildActivity(QuestionDetailActivity.class).setup().get();
        View shown = page(detail);
        assertEquals(View.VISIBLE, shown.findViewById(R.id.questionDetail6).getVisibility());
        assertEquals(View.GONE, shown.findViewById(R.id.questionDetail1).getVisibility());
        TitleBar title = (TitleBar) ((ViewGroup) shown).getChildAt(0);
        assertEquals(detail.getString(R.string.question6), title.getCenterText().getText().toString());
    }
}
