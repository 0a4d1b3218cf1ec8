/*
 * Drives the home tab, the size catalogue, search and the size-detail page under Robolectric.
 * Started activities are read from the application's shadow one at a time: each next() consumes
 * one start, so clicks and reads must stay in step, and stale starts are drained before the photo
 * and camera checks. Choices pass between pages through the static DataLink, mainly the current
 * size type and checkSize. Native graphics mode lets photoFile draw and compress a real JPEG for
 * the make-photo path.
 */
package com.fenlato.klidphoto;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlato.klidphoto.activity.CameraActivity;
import com.fenlato.klidphoto.activity.LoginActivity;
import com.fenlato.klidphoto.activity.MainActivity;
import com.fenlato.klidphoto.activity.MakePhotoActivity;
import com.fenlato.klidphoto.activity.PhotoSizeActivity;
import com.fenlato.klidphoto.activity.SearchActivity;
import com.fenlato.klidphoto.activity.SizeDetailActivity;
import com.fenlato.klidphoto.activity.VipCenterActivity;
import com.fenlato.klidphoto.core.DataLink;
import com.fenlato.klidphoto.entity.PhotoSizeType;
import com.fenlato.klidphoto.fragment.HomeFragment;
import com.fenlato.klidphoto.presenter.entity.PhotoSize;
import com.fenlato.klidphoto.utils.TokenUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.xuexiang.xui.adapter.recyclerview.BaseRecyclerAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home, size catalogue, search and size detail, against the backend stand-in. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeAndSizesTest extends AppTestBase {

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static Intent next() {
        return shadowOf(app()).getNextStartedActivity();
    }

    static void assertOpened(Class<?> clazz, Intent intent) {
        assertNotNull("nothing started, expected " + clazz.getSimpleName(), intent);
        // Only the component's class name is compared; an intent without a component would throw
        // here rather than fail the assertion.
        assertEquals(clazz.getName(), intent.getComponent().getClassName());
    }

    /** Clicks a view of the home tab and returns the intent it started. */
    private static Intent fromHome(int id) {
        // Layout 1 makes the main page open on its home tab, which home() then looks up.
        DataLink.mainLoadLayout = 1;
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(home(main).getView().findViewById(id));
        return next();
    }

    private static Fragment home(Activity main) {
        for (Fragment f : ((MainActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                return f;
            }
        }
        // Reached only when no HomeFragment is attached to the main page.
        throw new AssertionError("no home tab");
    }

    @SuppressWarnings("unchecked")
    static <T> List<T> items(RecyclerView list) {
        // The adapter must be a BaseRecyclerAdapter; the element type is not checked until the
        // items are used.
        return ((BaseRecyclerAdapter<T>) list.getAdapter()).getData();
    }

    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (Object o : items(list)) {
            // Each item is cast to PhotoSize, so this works only on size lists and not on the type
            // list.
            names.add(((PhotoSize) o).getName());
        }
        return names;
    }

    /** Lays the row out (scrolling to it) and taps it. */
    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // Idling runs the layout pass that creates the row's holder after the scroll; without it
        // the holder can still be null.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position + " not laid out", holder);
        return holder.itemView;
    }

    /** A picture as a camera or gallery would give: a dark head on a plain light background. */
    static File photoFile() throws Exception {
        // The picture is 300x400 pixels: a light grey background with a brown oval drawn inside
        // the box from (90,60) to (210,220).
        Bitmap bitmap = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(225, 225, 225));
        Paint paint = new Paint();
        paint.setColor(Color.rgb(90, 60, 40));
        canvas.drawOval(90, 60, 210, 220, paint);
        // Each call overwrites the same pick.jpg in the app's files directory.
        File file = new File(app().getFilesDir(), "pick.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file;
    }

    @Test
    public void homeButtonsOpenTheirPages() {
        // Without a token the VIP entries must lead to login; after login they lead to the VIP
        // centre.
        TokenUtils.clearToken();
        DataLink.mainLoadLayout = 1;
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View home = home(main).getView();
        int[] types = {R.id.typeNor, R.id.typeJz, R.id.typeZy, R.id.typeYy, R.id.typeQz, R.id.typeIt, R.id.typeGwy, R.id.typeAll};
        for (int i = 0; i < types.length; i++) {
            click(home.findViewById(types[i]));
            assertOpened(PhotoSizeActivity.class, next());
            // The type buttons map in order to types 1 to 8, so the eighth button, typeAll, gives
            // type 8.
            assertEquals(i + 1, DataLink.currentPhotoSizeType.getType());
        }
        int[] tiles = {R.id.size1, R.id.size2, R.id.size3, R.id.size4, R.id.size5, R.id.size6};
        String[] names = {"一寸照", "二寸照", "小一寸", "小二寸", "简历照", "驾驶证"};
        for (int i = 0; i < tiles.length; i++) {
            click(home.findViewById(tiles[i]));
            assertOpened(SizeDetailActivity.class, next());
            assertEquals(names[i], DataLink.checkSize.getName());
        }
        // This checks the last tile clicked, 驾驶证, which offers white only.
        assertEquals(Collections.singletonList("white"), DataLink.checkSize.getColorList());
        click(home.findViewById(R.id.search));
        assertOpened(SearchActivity.class, next());
        int[] vip = {R.id.goVip, R.id.goVipLayout, R.id.banner};
        for (int id : vip) {
            click(home.findViewById(id));
            assertOpened(LoginActivity.class, next());
        }
        login("13900080001");
        for (int id : vip) {
            click(home.findViewById(id));
            assertOpened(VipCenterActivity.class, next());
        }
    }

    @Test
    public void catalogueListsTypesAndSwitchesSizes() {
        Intent intent = fromHome(R.id.typeJz);
        Activity page = Robolectric.buildActivity(PhotoSizeActivity.class, intent).setup().get();
        RecyclerView types = page.findViewById(R.id.typeList);
        RecyclerView sizes = page.findViewById(R.id.sizeList);
        waitFor("size types", () -> types.getAdapter().getItemCount() == 8);
        // Opening from typeJz selects the second type, at index 1, and lists its two sizes.
        assertEquals(Arrays.asList("驾驶证", "驾照体检照"), names(sizes));
        List<PhotoSizeType> typeItems = items(types);
        assertTrue(typeItems.get(1).isSelect());

        // Tapping row 4 swaps the size list and moves the selection, so exactly one type is
        // selected afterwards.
        click(row(types, 4));
        assertEquals(Arrays.asList("美国签证", "日本签证", "护照"), names(sizes));
        for (int i = 0; i < typeItems.size(); i++) {
            assertEquals(i == 4, typeItems.get(i).isSelect());
        }
        View row = row(sizes, 1);
        assertEquals("日本签证", ((TextView) row.findViewById(R.id.sizeName)).getText().toString());
        click(row);
        assertOpened(SizeDetailActivity.class, next());
        assertEquals("日本签证", DataLink.checkSize.getName());
        assertEquals(Collections.singletonList("white"), DataLink.checkSize.getColorList());
    }

    @Test
    public void searchReplacesResultsAndOpensDetail() {
        Activity page = Robolectric.buildActivity(SearchActivity.class, fromHome(R.id.search)).setup().get();
        TextView box = page.findViewById(R.id.sizeSearch);
        RecyclerView list = page.findViewById(R.id.sizeList);
        // Every change of text starts a new search, and each wait checks that the new results
        // replaced the old ones, including an empty result.
        box.setText("签证");
        waitFor("results", () -> list.getAdapter().getItemCount() == 2);
        assertEquals(Arrays.asList("美国签证", "日本签证"), names(list));
        box.setText("没有这个尺寸");
        waitFor("no results", () -> list.getAdapter().getItemCount() == 0);
        box.setText("计算机");
        waitFor("results", () -> list.getAdapter().getItemCount() == 2);
        assertEquals(Arrays.asList("计算机等级考试", "计算机软考"), names(list));
        click(row(list, 1));
        assertOpened(SizeDetailActivity.class, next());
        assertEquals("计算机软考", DataLink.checkSize.getName());
        // This size offers three background colours.
        assertEquals(Arrays.asList("blue", "white", "red"), DataLink.checkSize.getColorList());
    }

    @Test
    public void sizeDetailShowsSpecsAndMakesPhotoFromPickOrCamera() throws Exception {
        // Login happens later in this test, so the buttons must lead to login first.
        TokenUtils.clearToken();
        Intent intent = fromHome(R.id.size5);
        SizeDetailActivity page = Robolectric.buildActivity(SizeDetailActivity.class, intent).setup().get();
        assertEquals("简历照", text(page, R.id.sizeName));
        assertEquals("25x35mm", text(page, R.id.sizePrint));
        assertEquals("295x413px", text(page, R.id.sizePxiel));
        assertEquals("300DPI", text(page, R.id.resolvingPower));
        assertEquals("无需求", text(page, R.id.fileSize));
        int[] colours = {R.id.color1, R.id.color2, R.id.color3, R.id.color4, R.id.color5, R.id.color6, R.id.color7};
        for (int i = 0; i < colours.length; i++) {
            // Only as many colour swatches show as the size has colours, here three; the rest are
            // gone.
            assertEquals(i < 3 ? View.VISIBLE : View.GONE, page.findViewById(colours[i]).getVisibility());
        }
        // Two seconds of main-looper time move the banner on to its second page.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals("2", text(page, R.id.currentBanner));
        assertEquals(page.getString(R.string.banner_desc2), text(page, R.id.bannerDesc));

        // Without a token both buttons lead to login.
        click(page.findViewById(R.id.goImport));
        assertOpened(LoginActivity.class, next());
        click(page.findViewById(R.id.goMake));
        assertOpened(LoginActivity.class, next());

        login("13900080002");
        ShadowActivity shadow = shadowOf(page);
        click(page.findViewById(R.id.goImport));
        Intent picker = shadow.getNextStartedActivityForResult().intent;
        assertNotNull(picker);
        // An OK result holding no pictures only shows the no-picture toast.
        shadow.receiveResult(picker, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>()));
        assertTrue(ShadowToast.showedToast("未选择图片!"));

        Thread.sleep(900); // the picker ignores an open within 800 ms of the last (real time)
        click(page.findViewById(R.id.goImport));
        picker = shadow.getNextStartedActivityForResult().intent;
        LocalMedia media = new LocalMedia();
        media.setPath(photoFile().getAbsolutePath());
        // Clearing the make-photo result makes the later check read only what this pick produced.
        DataLink.makePhotoRes = null;
        // The picker's own starts are drained, so the next start read is the make-photo page.
        while (next() != null) { // the picker's own starts
        }
        shadow.receiveResult(picker, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        waitFor("photo made", () -> shadowOf(app()).peekNextStartedActivity() != null); // set off the main thread, then posted
        assertOpened(MakePhotoActivity.class, next());
        // The made photo has one image per colour of the size.
        assertEquals(new HashSet<>(Arrays.asList("blue", "white", "red")), DataLink.makePhotoRes.getImgAfter().keySet());

        // The camera: permission first when it is not granted (not opened when denied), directly when it is.
        while (shadow.getNextStartedActivityForResult() != null) {
            // earlier starts
        }
        shadowOf(app()).denyPermissions(Manifest.permission.CAMERA);
        click(page.findViewById(R.id.goMake));
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
        Intent ask = shadow.getNextStartedActivityForResult().intent;
        // Robolectric records the permission request as a started activity with this action; no
        // other start may follow it.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", ask.getAction());
        assertNull(shadow.peekNextStartedActivityForResult());
        shadow.receiveResult(ask, Activity.RESULT_OK, new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES,
                request.requestedPermissions).putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{PackageManager.PERMISSION_DENIED}));
        // With the permission denied, the camera is not opened.
        assertNull("denied: no camera", shadow.peekNextStartedActivityForResult());
        click(page.findViewById(R.id.goMake));
        request = shadow.getLastRequestedPermission();
        shadow.getNextStartedActivityForResult();
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        // The grant is delivered by calling the callback directly, after the shadow grants the
        // permission, and the camera then opens.
        page.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertOpened(CameraActivity.class, shadow.getNextStartedActivityForResult().intent);
        // Once the permission is granted, a tap opens the camera without asking again.
        click(page.findViewById(R.id.goMake));
        assertOpened(CameraActivity.class, shadow.getNextStartedActivityForResult().intent);
    }

}
