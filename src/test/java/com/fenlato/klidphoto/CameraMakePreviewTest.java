/*
 * Drives the camera, make-photo and preview activities end to end. Native graphics mode gives
 * decoded bitmaps real pixels, so the tests can check colours. Photos come from real JPEG bytes,
 * either HomeAndSizesTest's photo file or makePhotoOf. The server's results land in DataLink
 * static fields that later activities read, so each test sets the login and DataLink.checkSize
 * before building an activity. Colours are sampled at fractions of the photo's size: near the
 * top-left corner for the background and near the bottom-left for clothes.
 */
package com.fenlato.klidphoto;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlato.klidphoto.activity.CameraActivity;
import com.fenlato.klidphoto.activity.MakePhotoActivity;
import com.fenlato.klidphoto.activity.PreviewActivity;
import com.fenlato.klidphoto.activity.SaveElecPhotoActivity;
import com.fenlato.klidphoto.activity.SavePrintPhotoActivity;
import com.fenlato.klidphoto.activity.VipCenterActivity;
import com.fenlato.klidphoto.camera.views.GLCameraView;
import com.fenlato.klidphoto.core.DataLink;
import com.fenlato.klidphoto.core.UserConstant;
import com.fenlato.klidphoto.entity.Clothes;
import com.fenlato.klidphoto.presenter.HttpImg2Presenter;
import com.fenlato.klidphoto.presenter.HttpImgPresenter;
import com.fenlato.klidphoto.presenter.PhotoSizePresenter;
import com.fenlato.klidphoto.presenter.UserPresenter;
import com.fenlato.klidphoto.presenter.entity.PhotoSize;
import com.fenlato.klidphoto.presenter.view.IHttpImg2View;
import com.fenlato.klidphoto.presenter.view.IHttpImgView;
import com.fenlato.klidphoto.presenter.view.IPhotoSizeView;
import com.fenlato.klidphoto.utils.TokenUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static com.fenlato.klidphoto.HomeAndSizesTest.assertOpened;
import static com.fenlato.klidphoto.HomeAndSizesTest.items;
import static com.fenlato.klidphoto.HomeAndSizesTest.next;
import static com.fenlato.klidphoto.HomeAndSizesTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Camera, making the photo (colours, clothes) and the preview, against the backend stand-in. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraMakePreviewTest extends AppTestBase {

    /**
     * Plain 24-bit RGB, compared against pixels whose alpha has been masked off.
     */
    private static final int BLUE = 0x438EDB, RED = 0xE60000, WHITE = 0xFFFFFF;

    /** The size of this name as the server lists it (through the app's search request). */
    private static PhotoSize size(String name) {
        // Slot 0 receives either the size list or a failure message. A message then fails the cast
        // below with a ClassCastException.
        final Object[] result = new Object[1];
        new PhotoSizePresenter(new IPhotoSizeView() {
            @Override
            public void success(int code, Object object) {
                result[0] = object;
            }

            @Override
            public void failed(String msg) {
                result[0] = msg;
            }
        }).photoSizeList(name);
        waitFor("size " + name, () -> result[0] != null);
        // The name must match exactly, because the search can return several sizes.
        for (PhotoSize s : (List<PhotoSize>) result[0]) {
            if (s.getName().equals(name)) {
                return s;
            }
        }
        throw new AssertionError("no size " + name);
    }

    /** Buys a month of VIP, then reloads the user. */
    private static void buyVipAndReload() {
        buyVip();
        // The reload must answer with success code 1, and UserConstant must then report VIP.
        assertEquals(1, userCall(UserPresenter::info)[0]);
        assertTrue(UserConstant.checkVip());
    }

    private static int pixel(ImageView view, double fx, double fy) {
        if (!(view.getDrawable() instanceof BitmapDrawable)) {
            // -1 means no bitmap is shown yet, which waitForColour treats as not ready.
            return -1;
        }
        Bitmap b = ((BitmapDrawable) view.getDrawable()).getBitmap();
        // Fractions scale to the last index: fx=0.02 on a 300-px width gives (int)(0.02*299)=5.
        // The mask removes alpha.
        return b.getPixel((int) (fx * (b.getWidth() - 1)), (int) (fy * (b.getHeight() - 1))) & 0xFFFFFF;
    }

    /** Waits until the shown photo has about this colour at (fx, fy) of its size. */
    private static void waitForColour(ImageView view, double fx, double fy, int rgb) {
        waitFor(String.format("colour %06X at %s,%s", rgb, fx, fy), () -> {
            int p = pixel(view, fx, fy);
            // Shifts 0, 8 and 16 check blue, green and red, each within 24 of the target, to allow
            // for JPEG error. Target 0x438EDB against pixel 0x4A88D0 differs by 7, 6 and 11, so it
            // matches.
            for (int shift = 0; shift <= 16; shift += 8) {
                if (p < 0 || Math.abs(((p >> shift) & 0xFF) - ((rgb >> shift) & 0xFF)) > 24) {
                    return false;
                }
            }
            return true;
        });
    }

    /**
     * Depth-first search that returns the first TextView whose text matches exactly.
     */
    private static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void clickNext(Activity page) {
        click(withText(page.getWindow().getDecorView(), "下一步"));
    }

    /** The shutter, and the picture a camera delivers before anything else runs. */
    private static void takePicture(Activity camera) throws Exception {
        // The click is not followed by idling the looper, and onPictureTaken is called directly
        // with the sample JPEG and a null camera.
        camera.findViewById(R.id.iv_take_photo).performClick();
        byte[] jpeg = Files.readAllBytes(HomeAndSizesTest.photoFile().toPath());
        ((GLCameraView) camera.findViewById(R.id.camera_view)).onPictureTaken(jpeg, null);
    }

    @Test
    public void takingPictureMakesPhoto() throws Exception {
        // With no camera info registered, pictures arrive only through onPictureTaken.
        ShadowCamera.clearCameraInfo();
        DataLink.checkSize = size("简历照");
        DataLink.makePhotoRes = null;
        // The token is cleared so the first capture fails on the server. Logging in and shooting
        // again then shows the same activity still works.
        TokenUtils.clearToken();
        Activity camera = Robolectric.buildActivity(CameraActivity.class).setup().get();
        takePicture(camera);
        waitForToast("1001");   // the server asks for the token
        login("13900090011");
        takePicture(camera);
        // The camera activity finishes once it has handed off to MakePhotoActivity.
        waitFor("photo made", camera::isFinishing);
        assertOpened(MakePhotoActivity.class, next());
        // The server's result must hold three processed images, and the photo sent must be kept as
        // Base64.
        assertEquals(3, DataLink.makePhotoRes.getImgAfter().size());
        assertFalse(DataLink.beMakeImgBase64.isEmpty());
    }

    @Test
    public void shutterWithoutCameraClosesTheDialog() {
        // With no camera present, the shutter must show the failure toast and close the app's
        // progress dialog.
        ShadowCamera.clearCameraInfo();
        Activity camera = Robolectric.buildActivity(CameraActivity.class).setup().get();
        click(camera.findViewById(R.id.iv_take_photo));
        waitForToast("相片转换失败，请重试!");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void pickingPictureOnCameraMakesPhoto() throws Exception {
        login("13900090012");
        DataLink.checkSize = size("简历照");
        DataLink.makePhotoRes = null;
        Activity camera = Robolectric.buildActivity(CameraActivity.class).setup().get();
        click(camera.findViewById(R.id.iv_picture_select));
        // The picker is started for a result. The test answers with a LocalMedia that points at
        // the sample photo, just as the picker would.
        Intent picker = shadowOf(camera).getNextStartedActivityForResult().intent;
        LocalMedia media = new LocalMedia();
        media.setPath(HomeAndSizesTest.photoFile().getAbsolutePath());
        shadowOf(camera).receiveResult(picker, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        waitFor("photo made", camera::isFinishing);
        assertOpened(MakePhotoActivity.class, next());
        assertEquals(media.getPath(), DataLink.beMakeImg.getPath());
    }

    @Test
    public void serverFailureShowsMessageAndCameraGoesOn() throws Exception {
        ShadowCamera.clearCameraInfo();
        login("13900090013");
        PhotoSize unknown = size("简历照");
        // A size id the server does not know makes the request fail. The camera must stay open
        // with no new activity and no dialog showing, and a retry with the real size must still
        // succeed.
        unknown.setSizeId(999);
        DataLink.checkSize = unknown;
        Activity camera = Robolectric.buildActivity(CameraActivity.class).setup().get();
        takePicture(camera);
        waitForToast("尺寸不存在");
        assertFalse(camera.isFinishing());
        assertNull(next());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        DataLink.checkSize = size("简历照");
        takePicture(camera);
        waitFor("photo made", camera::isFinishing);
        assertOpened(MakePhotoActivity.class, next());
    }

    @Test
    public void closeAndSwitchCamera() {
        // Camera id 0 faces back and id 1 faces front; each switch must reopen the other one.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, back);
        ShadowCamera.addCameraInfo(1, front);
        try {
            Activity camera = Robolectric.buildActivity(CameraActivity.class).setup().get();
            assertEquals(0, ShadowCamera.getLastOpenedCameraId());
            click(camera.findViewById(R.id.iv_switch_camera));
            assertEquals(1, ShadowCamera.getLastOpenedCameraId());
            click(camera.findViewById(R.id.iv_switch_camera));
            assertEquals(0, ShadowCamera.getLastOpenedCameraId());
            assertFalse(camera.isFinishing());
            click(camera.findViewById(R.id.iv_camera_close));
            assertTrue(camera.isFinishing());
        } finally {
            // Cleared in finally so that other tests start with no cameras, even if an assertion
            // here failed.
            ShadowCamera.clearCameraInfo();
        }
    }

    @Test
    public void makingShowsColoursAndDressesFreeClothes() throws Exception {
        login("13900090001");
        DataLink.checkSize = size("一寸照");
        makePhotoOf(DataLink.checkSize.getSizeId());
        Activity page = Robolectric.buildActivity(MakePhotoActivity.class).setup().get();
        ImageView photo = page.findViewById(R.id.photoImg);
        // 一寸照 starts on the blue background, checked at the corner.
        waitForColour(photo, 0.02, 0.02, BLUE);
        int[] swatches = {R.id.photo_white, R.id.photo_tint, R.id.photo_grey, R.id.photo_dark_blue, R.id.photo_gradient, R.id.photo_blue, R.id.photo_red};
        // Colours pair with the swatches by index; every click must recolour the corner to its
        // colour.
        int[] colours = {WHITE, 0xA6CFF0, 0xBFBFBF, 0x0B3D91, 0x1E5AB4, BLUE, RED};
        for (int i = 0; i < swatches.length; i++) {
            assertEquals(View.VISIBLE, page.findViewById(swatches[i]).getVisibility());
            click(page.findViewById(swatches[i]));
            waitForColour(photo, 0.02, 0.02, colours[i]);
        }

        click(page.findViewById(R.id.clothesBtn));
        int[] tabs = {R.id.tab_man, R.id.tab_child, R.id.tab_woman};
        int[] lists = {R.id.menWearList, R.id.childrenWearList, R.id.womenWearList};
        // Each tab's first item has its own colour, sampled near the bottom-left. The corner stays
        // RED because red was the last swatch clicked.
        int[] dress = {0x1F2A44, 0xE07A2E, 0x2B2B2B};
        for (int i = 0; i < tabs.length; i++) {
            click(page.findViewById(tabs[i]));
            RecyclerView list = page.findViewById(lists[i]);
            assertEquals(View.VISIBLE, list.getVisibility());
            click(row(list, 0));
            // Waits until the adapter marks its first item selected.
            waitFor("dressed", () -> HomeAndSizesTest.<Clothes>items(list).get(0).isSelect());
            waitForColour(photo, 0.15, 0.95, dress[i]);
            waitForColour(photo, 0.02, 0.02, RED);
        }

        // VIP clothes: a user without VIP gets the VIP dialog, which leads to the VIP centre.
        RecyclerView girls = page.findViewById(R.id.womenWearList);
        // The second women's item needs VIP, so this user without VIP gets the dialog instead of
        // the clothes.
        click(row(girls, 1));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        click(dialog.findViewById(R.id.goVip));
        assertOpened(VipCenterActivity.class, next());
        click(dialog.findViewById(R.id.closeDialog));
        assertFalse(dialog.isShowing());
        // Closing the dialog must leave the VIP item unselected.
        assertFalse(HomeAndSizesTest.<Clothes>items(girls).get(1).isSelect());

        // With clothes on, the gradient background is refused with a toast.
        click(page.findViewById(R.id.photo_gradient));
        assertTrue(ShadowToast.showedToast("暂不支持渐变色换装！"));

        // Clearing brings the red background back at the bottom sample and deselects the item.
        click(page.findViewById(R.id.clearClothes));
        waitForColour(photo, 0.15, 0.95, RED);
        assertFalse(HomeAndSizesTest.<Clothes>items(girls).get(0).isSelect());
        // clothes the server refuses (here a lapsed login) are not kept for "next"
        click(page.findViewById(R.id.tab_man));
        TokenUtils.clearToken();
        click(row(page.findViewById(R.id.menWearList), 0));
        waitForToast("1001");
        login("13900090001");
        // The refused clothes were not applied, so after the white swatch the bottom sample shows
        // white background, not clothes.
        click(page.findViewById(R.id.photo_white));
        waitForColour(photo, 0.15, 0.95, WHITE);

        clickNext(page);
        assertOpened(PreviewActivity.class, next());
        // DataLink carries the choices to the next page: white background, no clothes and no
        // clothes result.
        assertEquals("white", DataLink.selectColor);
        assertEquals("", DataLink.selectClothes);
        assertNull(DataLink.makeClothesRes);
    }

    /** A failed image download reaches the view on the main thread, as a loaded image does. */
    @Test
    public void imageFailureIsReportedOnTheMainThread() {
        // Slot 0 and slot 1 record the thread each failure callback ran on; both presenters get an
        // address expected to refuse connections.
        Thread[] on = new Thread[2];
        new HttpImgPresenter(new IHttpImgView() {
            public void successImg(Bitmap bitmap) { }
            public void failedImg(String msg) { on[0] = Thread.currentThread(); }
        }).getBitmap("http://127.0.0.1:1/a.jpg");
        new HttpImg2Presenter(new IHttpImg2View() {
            public void successImg(Bitmap bitmap, Object data) { }
            public void failedImg(String msg) { on[1] = Thread.currentThread(); }
        }).getBitmap("http://127.0.0.1:1/a.jpg", 1);
        waitFor("failures", () -> on[0] != null && on[1] != null);
        assertEquals(Looper.getMainLooper().getThread(), on[0]);
        assertEquals(Looper.getMainLooper().getThread(), on[1]);
    }

    @Test
    public void previewShowsPhotoAndOpensPrintExportAndVip() throws Exception {
        login("13900090003");
        DataLink.checkSize = size("会计资格证");
        makePhotoOf(DataLink.checkSize.getSizeId());
        Activity make = Robolectric.buildActivity(MakePhotoActivity.class).setup().get();
        // 会计资格证 starts on a white background.
        waitForColour(make.findViewById(R.id.photoImg), 0.02, 0.02, WHITE);
        click(make.findViewById(R.id.photo_red));
        clickNext(make);
        // The intent MakePhotoActivity started is passed in, so PreviewActivity receives its
        // extras.
        Activity page = Robolectric.buildActivity(PreviewActivity.class, next()).setup().get();
        waitForColour(page.findViewById(R.id.photoImg), 0.02, 0.02, RED);
        // A user without VIP sees the VIP card.
        assertEquals(View.VISIBLE, page.findViewById(R.id.vipCard).getVisibility());
        click(page.findViewById(R.id.goVip));
        assertOpened(VipCenterActivity.class, next());
        click(page.findViewById(R.id.goPrint));
        assertOpened(SavePrintPhotoActivity.class, next());
        // The print page receives the current size as its only choice.
        assertEquals(1, DataLink.currentPrintChooseSizes.size());
        assertEquals(DataLink.checkSize.getSizeId(), DataLink.currentPrintChooseSizes.get(0).getSizeId());
        click(page.findViewById(R.id.goExport));
        assertOpened(SaveElecPhotoActivity.class, next());
    }

    @Test
    public void vipUserDressesVipClothesAndPreviewHidesVipCard() throws Exception {
        login("13900090002");
        buyVipAndReload();
        DataLink.checkSize = size("一寸照");
        makePhotoOf(DataLink.checkSize.getSizeId());
        Activity make = Robolectric.buildActivity(MakePhotoActivity.class).setup().get();
        ImageView photo = make.findViewById(R.id.photoImg);
        waitForColour(photo, 0.02, 0.02, BLUE);
        click(make.findViewById(R.id.clothesBtn));
        click(make.findViewById(R.id.tab_man));
        // For a VIP user, the second men's item is applied straight away, with no VIP dialog.
        click(row(make.findViewById(R.id.menWearList), 1));
        waitForColour(photo, 0.15, 0.95, 0x2B2B2B);
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());

        clickNext(make);
        // The chosen clothes reach the preview through DataLink as "boy_02".
        assertEquals("boy_02", DataLink.selectClothes);
        Activity page = Robolectric.buildActivity(PreviewActivity.class, next()).setup().get();
        // A VIP user gets no VIP card, while the preview still shows the dressed photo.
        assertEquals(View.GONE, page.findViewById(R.id.vipCard).getVisibility());
        waitForColour(page.findViewById(R.id.photoImg), 0.15, 0.95, 0x2B2B2B);
    }
}
