/*
 * Runs the app's start-up as Robolectric sees it, from the first launch through to the main
 * screen's tabs, and saves PNG screenshots along the way. The first test goes through the privacy
 * dialog, denied permissions and the splash, then follows the intent LeadActivity starts into
 * MainActivity and clicks each tab. The second depends on state stored by the app's earlier start
 * in the same run: the agreement flag and the stored ad state. It restarts the application with
 * ads turned off and checks that the next launch skips both the dialog and the splash. The third
 * sets DataLink's static flags before and during MainActivity's life and checks that the tab bar
 * and the pager keep the same selection.
 */
package com.fenlato.klidphoto;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.robolectric.RuntimeEnvironment;
import androidx.viewpager.widget.ViewPager;

import com.fenlato.klidphoto.activity.LeadActivity;
import com.fenlato.klidphoto.activity.MainActivity;
import com.fenlato.klidphoto.core.DataLink;
import com.fenlato.klidphoto.utils.MMKVUtils;
import com.fenlato.klidphoto.utils.SettingUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The launch as a new user: privacy dialog, permissions, splash, then the three tabs. Also the
 * start command of the README: it saves a screenshot of each screen under target/screens.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class LaunchTest extends AppTestBase {

    /**
     * Both permissions are reported as denied in the first test and granted in the second, so in
     * the second LeadActivity has nothing left to ask for.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Test
    public void newUserAgreesAndReachesTheThreeTabs() throws Exception {
        // setup() runs create, start and resume, so the privacy dialog is already showing when the
        // latest dialog is read.
        LeadActivity lead = Robolectric.buildActivity(LeadActivity.class).setup().get();
        AlertDialog privacy = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(privacy.isShowing());
        screenshot(privacy.getWindow().getDecorView(), "1-privacy");

        privacy.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work the click posted, so the agreement is stored before
        // isAgreePrivacy is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(SettingUtils.isAgreePrivacy());
        // The permissions are asked for and denied; the launch goes on.
        assertNotNull(shadowOf(lead).getLastRequestedPermission());
        // Both results come back denied under request code 1024; the splash checks that follow
        // show the launch carries on without either permission.
        lead.onRequestPermissionsResult(1024, PERMISSIONS,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();

        // Ads are on: the splash is shown, then its time runs out and MainActivity follows.
        FrameLayout splash = lead.findViewById(R.id.splash_container);
        // With ads on, the container is visible and holds exactly one child view.
        assertEquals(View.VISIBLE, splash.getVisibility());
        assertEquals(1, splash.getChildCount());
        screenshot(lead.getWindow().getDecorView(), "2-splash");
        // Advancing the main looper's clock by four seconds runs the delayed tasks due in that
        // time, so the splash timeout must be four seconds or less for MainActivity to be started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // The shadow records the intents the activity started; this call takes the oldest one off
        // that record.
        Intent next = shadowOf(lead).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(lead.isFinishing());

        // MainActivity is built from the very intent LeadActivity sent, so it sees any extras
        // LeadActivity put there.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        ViewPager pager = main.get().findViewById(R.id.view_pager);
        ViewGroup tabBar = main.get().findViewById(R.id.main_tabbar);
        String[] names = {"3-home", "4-orders", "5-mine"};
        // Tab i must bring the pager to page i: tab 0 is home, tab 1 orders and tab 2 mine,
        // matching the screenshot names.
        for (int i = 0; i < 3; i++) {
            tabBar.getChildAt(i).performClick();
            // One second of main-looper time lets the page change and any delayed work finish
            // before the pager is checked and the screen is drawn.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(i, pager.getCurrentItem());
            screenshot(main.get().getWindow().getDecorView(), names[i]);
        }
    }

    @Test
    public void nextLaunchKeepsTheAgreementAndSkipsTheSplashWithAdsOff() {
        // The agreement is stored in advance, so the launch below must not show the privacy
        // dialog.
        SettingUtils.setIsAgreePrivacy(true);
        // The first start's version request (ads on) has answered.
        waitFor("ads on", () -> "open".equals(MMKVUtils.getString("ad_state", "")));
        // The property is set before onCreate reads it and is cleared in finally, so no later test
        // starts with ads off.
        System.setProperty("klidphoto.ads", "off");
        try {
            // The app starts again over the same files; its version request finds ads off.
            Application app = RuntimeEnvironment.getApplication();
            // Calling onCreate a second time reruns the application's start-up over the same
            // stored data; the wait that follows holds until the stored state has changed to
            // "cloes".
            app.onCreate();
            waitFor("ad state", () -> "cloes".equals(MMKVUtils.getString("ad_state", "")));
        } finally {
            System.clearProperty("klidphoto.ads");
        }
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        // Clearing the recorded dialogs means the assertNull below can only see a dialog shown by
        // this launch.
        ShadowAlertDialog.reset();

        LeadActivity lead = Robolectric.buildActivity(LeadActivity.class).setup().get();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        FrameLayout splash = lead.findViewById(R.id.splash_container);
        // With ads off the splash container is hidden, and MainActivity is started straight away
        // without any time passing.
        assertEquals(View.GONE, splash.getVisibility());
        Intent next = shadowOf(lead).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void tabBarAndPagerStayInStepAndCouponReturnShowsHome() {
        // The value 3 is read while MainActivity is set up, and it opens the third tab (pager
        // index 2). It is put back to 1 straight afterwards so later activities do not open on
        // that tab.
        DataLink.mainLoadLayout = 3;
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        DataLink.mainLoadLayout = 1;
        ViewPager pager = main.get().findViewById(R.id.view_pager);
        ViewGroup tabBar = main.get().findViewById(R.id.main_tabbar);
        assertEquals(2, pager.getCurrentItem());
        assertTrue(selected(tabBar, 2));

        // Moving the pager directly checks the other direction of the link: the tab bar follows
        // the pager, not only the pager following the tab bar.
        pager.setCurrentItem(1);
        assertTrue(selected(tabBar, 1));
        assertFalse(selected(tabBar, 2));

        // On resume, the flag makes MainActivity switch back to home and clear the flag, which the
        // last assertion checks.
        DataLink.couponBackToMainPage = true;
        main.pause().resume();
        assertEquals(0, pager.getCurrentItem());
        assertTrue(selected(tabBar, 0));
        assertFalse(DataLink.couponBackToMainPage);
    }

    /**
     * Each tab item is a ViewGroup whose second child (index 1) carries the selected state.
     */
    private static boolean selected(ViewGroup tabBar, int index) {
        return ((ViewGroup) tabBar.getChildAt(index)).getChildAt(1).isSelected();
    }

    /**
     * A view that has never been laid out, such as a dialog's decor view, has width 0. It is
     * measured at exactly 1080 px wide and at most 1920 px high, then laid out at its measured
     * size, so the bitmap below is never 0 by 0.
     */
    private static void screenshot(View view, String name) throws Exception {
        if (view.getWidth() == 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        // Under the NATIVE graphics mode, draw renders real pixels into the bitmap.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The path is relative to the working directory; mkdirs does nothing if the folder already
        // exists.
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
