/*
 * Shared settings and helpers of the app. The endpoint addresses are built from BASE_URL once,
 * when the class loads; the ad, share and login settings are plain static values. The image
 * helpers form one path: getImage reads a file or content uri at a reduced sample size, then
 * compressImage re-encodes the result as JPEG under a byte limit. checkUrl is a blocking
 * reachability test.
 */
package com.fenlato.klidphoto.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.fenlato.klidphoto.IdPhotoApplication;
import com.fenlato.klidphoto.utils.MMKVUtils;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * 常量: server addresses, ad and share settings, and a few helpers shared by the screens.
 */
public class Constant {

    /**
     * 后台地址. Read once from the System property klidphoto.server; it ends with "/".
     */
    public static String BASE_URL = System.getProperty("klidphoto.server", "http://127.0.0.1:8086/");

    /**
     * Every endpoint is joined to BASE_URL while the class initialises, so assigning BASE_URL
     * later leaves these fields pointing at the old base.
     */
    public static String version_link = BASE_URL + "version";
    public static String userinfo_url = BASE_URL + "userinfo";
    public static String login_url = BASE_URL + "login";
    public static String touristLogin_url = BASE_URL + "touristLogin";
    public static String feedback_link = BASE_URL + "feedback";
    public static String sign_data_url = BASE_URL + "sign_data";
    public static String sign_url = BASE_URL + "sign";
    public static String task_list_url = BASE_URL + "task_list";
    public static String finishTask_link = BASE_URL + "finishTask";
    public static String address_list_link = BASE_URL + "address_list";
    public static String save_address_link = BASE_URL + "save_address";
    public static String coupon_list_link = BASE_URL + "coupon_list";
    public static String add_integral_link = BASE_URL + "add_integral";
    public static String logout_link = BASE_URL + "logout";
    public static String integral_list_link = BASE_URL + "integral_list";
    public static String logoff_link = BASE_URL + "logoff";
    public static String orderList_link = BASE_URL + "orderList";
    public static String cancelOrder_link = BASE_URL + "cancelOrder";
    public static String delOrder_link = BASE_URL + "delOrder";
    public static String queryOrder_link = BASE_URL + "queryOrder";
    public static String queryVipOrder_link = BASE_URL + "queryVipOrder";
    public static String confirmReceive_link = BASE_URL + "confirmReceive";
    public static String getSizeByiId_link = BASE_URL + "getSizeById";
    public static String createVipOrder_link = BASE_URL + "createVipOrder";
    public static String integrate_pay_link = BASE_URL + "integrate_pay";
    public static String alipay_link = BASE_URL + "alipay";
    public static String wechatpay_link = BASE_URL + "wechatpay";
    public static String makePhoto_link = BASE_URL + "makePhoto";
    public static String makeClothes_link = BASE_URL + "makeClothes";
    public static String createOrder_link = BASE_URL + "createOrder";
    public static String photoSizeList_link = BASE_URL + "photoSizeList";
    public static String recharge_vipTemplate_link = BASE_URL + "recharge_vipTemplate";

    //隐私政策、用户协议、会员协议
    public static String privacy_policy_url = BASE_URL + "privacy_policy.html";
    public static String user_agreement_url = BASE_URL + "user_agreement.html";
    public static String vip_policy_url = BASE_URL + "vip_policy.html";

    //分享
    public static String share_text = "一键制作标准证件照，换底色、换正装，快来试试吧！";
    public static String share_url = "https://www.photo-maker.example/";
    public static String share_icon_url = "https://www.photo-maker.example/share_icon.png";

    //QQ登录
    public static String QQ_APPID = "YOUR_QQ_APPID";

    //穿山甲广告位: 开屏、激励视频
    public static String ad_kp = "YOUR_SPLASH_CODE_ID";
    public static String ad_reward = "YOUR_REWARD_CODE_ID";

    /**
     * Set by the login and pay pages before they call WeChat; read by the wxapi activities.
     */
    public static IWXAPI wx_api;

    /**
     * Longest side and size a photo is brought down to before it is sent as Base64.
     */
    private static final int MAX_IMAGE_SIDE = 1600;
    /**
     * Example: 500 * 1024 = 512000 bytes.
     */
    private static final int MAX_IMAGE_BYTES = 500 * 1024;

    /**
     * The common request header. A new map each call, so callers may add the token to it.
     */
    public static Map<String, String> getHeader() {
        return new HashMap<>();
    }

    /**
     * Ads are on unless the version check stored something other than "open" under ad_state.
     */
    public static boolean checkAdState() {
        // When nothing is stored, the default "open" applies, so ads show on first launch; any
        // other stored value, even "OPEN", turns them off.
        return "open".equals(MMKVUtils.getString("ad_state", "open"));
    }

    /**
     * Whether the url answers a HEAD request with 2xx within timeout milliseconds. Blocks, so it
     * runs off the main thread.
     */
    public static boolean checkUrl(String url, int timeout) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("HEAD");
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            int code = connection.getResponseCode();
            // Only codes 200-299 count as reachable; 4xx and 5xx answers, timeouts and malformed
            // URLs all give false.
            return code >= 200 && code < 300;
        } catch (Exception e) {
            return false;
        } finally {
            if (connection != null) {
                // Disconnect runs on every path, including the return inside try and the exception
                // path.
                connection.disconnect();
            }
        }
    }

    /**
     * Loads a picked or saved image (file path or content uri) scaled down to MAX_IMAGE_SIDE and
     * compressed like compressImage. Null when it cannot be read.
     */
    public static Bitmap getImage(String path) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the dimensions, so the full-size image is never decoded
            // into memory.
            options.inJustDecodeBounds = true;
            // A stream serves only one decode, so the image is opened a second time below.
            InputStream in = openImage(path);
            BitmapFactory.decodeStream(in, null, options);
            in.close();
            int sample = 1;
            // Doubles the sample until the longest side fits. Example: for 4000x3000, 4000 > 1600,
            // then 2000 > 1600, then 1000 fits, so sample is 4 and the decoded image is about
            // 1000x750.
            while (Math.max(options.outWidth, options.outHeight) / sample > MAX_IMAGE_SIDE) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            in = openImage(path);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            // Any read failure in either pass goes to the catch and returns null.
            return compressImage(bitmap);
        } catch (Exception e) {
            return null;
        }
    }

    private static InputStream openImage(String path) throws Exception {
        if (path.startsWith("content://")) {
            return IdPhotoApplication.mInstance.getContentResolver().openInputStream(Uri.parse(path));
        }
        return new FileInputStream(path);
    }

    /**
     * Re-encodes the bitmap as JPEG, lowering the quality until it fits MAX_IMAGE_BYTES, and
     * returns the decoded result. Null in, null out.
     */
    public static Bitmap compressImage(Bitmap image) {
        if (image == null) {
            return null;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 90;
        image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        // Quality steps down by 10 from 90, so there are at most nine encodings; if the image is
        // still over the limit at quality 10, that last JPEG is kept anyway.
        while (baos.size() > MAX_IMAGE_BYTES && quality > 10) {
            baos.reset();
            quality -= 10;
            image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        byte[] bytes = baos.toByteArray();
        // Because the JPEG is decoded back, the caller sees the compression artefacts; if decoding
        // fails, the original bitmap is returned unchanged.
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        return bitmap != null ? bitmap : image;
    }
}
