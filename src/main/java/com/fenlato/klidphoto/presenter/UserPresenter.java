/*
 * Wraps the app's account, sign-in, task, address, coupon and points requests to the backend,
 * reporting each outcome to one IUserView. Each public method builds a header map from
 * Constant.getHeader(), adds the stored token except for the two login calls, sends a request
 * through HttpUtil and handles the reply in an anonymous callback. A reply whose "code" is 0 may
 * update shared static state (TokenUtils, UserConstant, DataLink, UserTaskConstant) and then calls
 * iv.success with a numeric tag unique to that method plus an optional payload. A non-zero code
 * passes the server's "msg" to iv.failed, while a transport error or any parse exception sends a
 * fixed per-method message instead.
 */
package com.fenlato.klidphoto.presenter;


import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenlato.klidphoto.core.Constant;
import com.fenlato.klidphoto.core.DataLink;
import com.fenlato.klidphoto.core.UserConstant;
import com.fenlato.klidphoto.core.UserTaskConstant;
import com.fenlato.klidphoto.presenter.entity.Integral;
import com.fenlato.klidphoto.presenter.entity.SignData;
import com.fenlato.klidphoto.presenter.entity.UserAddress;
import com.fenlato.klidphoto.presenter.entity.UserCoupon;
import com.fenlato.klidphoto.presenter.entity.UserTask;
import com.fenlato.klidphoto.presenter.view.IUserView;
import com.fenlato.klidphoto.utils.DateUtil;
import com.fenlato.klidphoto.utils.HttpUtil;
import com.fenlato.klidphoto.utils.TokenUtils;
import com.xuexiang.xutil.net.JsonUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds no request state of its own, so several requests may be in flight at once and their
 * replies reach the view in whatever order they arrive; the view tells them apart only by the
 * success tag.
 */
public class UserPresenter{

    /**
     * Receives every result and error from every method; the callbacks capture it, so a reply that
     * arrives after the screen has moved on is still delivered to this same view.
     */
    private IUserView iv;

    /**
     * The view is fixed for the presenter's lifetime; there is no setter, so a new presenter is
     * needed to report to another view.
     */
    public UserPresenter(IUserView iv) {
        this.iv = iv;
    }

    /**
     * Refreshes the cached profile from the server and reports tag 1 with a null payload on
     * success.
     */
    public void info(){
        Map<String, String> header = Constant.getHeader();
        // The token read here is whatever TokenUtils holds at call time, for example the one
        // stored by login or touristLogin.
        header.put("token", TokenUtils.getToken());

        // POST with an empty body; the request is identified only by the token header.
        HttpUtil.post(Constant.userinfo_url, header, "", new HttpUtil.OnRequestCallBack() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // getInt throws when "code" is missing or not numeric, which lands in the
                    // catch below and yields the fixed failure message rather than the server's.
                    Integer code = jsonObject.getInt("code");
                    if(0 != code){
                        // Code 1001 is handled only in this method: the stored token is cleared
                        // first, so later calls send the cleared value, and the view gets the
                        // literal string "1001" instead of the server message.
                        if(1001 == code){
                            TokenUtils.clearToken();
                            iv.failed("1001");
                        }
                        else{
                            iv.failed(jsonObject.getString("msg"));
                        }
                    }
                    else{
                        JSONObject data = jsonObject.getJSONObject("data");
                        // With no "userInfo" object the cached profile is left untouched, yet the
                        // call still counts as a success and reports tag 1.
                        if(!data.isNull("userInfo")){
                            JSONObject userInfo = data.getJSONObject("userInfo");
                            UserConstant.setName(userInfo.getString("nickName"));
                            UserConstant.setAvatar(userInfo.getString("avatarUrl"));
                            UserConstant.setIntegral(userInfo.getInt("integral"));
                            UserConstant.setGender(userInfo.getInt("gender"));
                            UserConstant.setInvitationCode(userInfo.getString("invitationCode"));

                            // When isVip is not 1 or "vipInfo" is null, this method leaves the
                            // cached VIP state as it was, unlike login, which resets it explicitly
                            // in that case.
                            if(1 == Integer.valueOf(userInfo.getInt("isVip")) && !data.isNull("vipInfo")){
                                JSONObject vipInfo = data.getJSONObject("vipInfo");
                                String start_str = vipInfo.getString("vipStartTime");
                                String end_str = vipInfo.getString("vipEndTime");

                                Date end = DateUtil.strToDate(end_str);

                                // A positive DateUtil.getTwoSec(end, now) stores both date strings
                                // with flag 1; zero or a negative value stores only flag 0 and
                                // keeps the dates out.
                                if(DateUtil.getTwoSec(end, DateUtil.getNow()) > 0){
                                    UserConstant.setVip(start_str, end_str, 1);
                                }
                                else{
                                    UserConstant.setVip(0);
                                }
                            }
                        }
                        // Reached for any code-0 reply that parsed, including one whose profile
                        // fields were all absent.
                        iv.success(1, null);
                    }
                }
                catch (Exception e){
                    // Any exception thrown inside the try ends here, including one raised by the
                    // view's own success handler, so the view can get failed after success in that
                    // case.
                    iv.failed("加载失败");
                }
            }

            @Override
            public void onError(String error) {
                iv.failed("加载失败");
            }
        });
    }

    /**
     * Phone login. The number is sent as "phone". On code 0 the token and profile are stored and
     * tag 2 is reported.
     */
    public void login(String phone) {

        // The request body is this map serialized by JsonUtil, so it carries exactly the two keys
        // set here.
        Map<String, String> data = new HashMap<>();
        data.put("phone", phone);
        data.put("loginType", "phone");

        // Uses the base header without a token because the token is what this call obtains.
        HttpUtil.post(Constant.login_url, Constant.getHeader(), JsonUtil.toJson(data), new HttpUtil.OnRequestCallBack() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Integer code = jsonObject.getInt("code");
                    if(0 != code){
                        iv.failed(jsonObject.getString("msg"));
                    }
                    else{
                        JSONObject data = jsonObject.getJSONObject("data");
                        // The token is stored before the profile is parsed, so even if a later
                        // field is missing and the catch runs, later calls will already send the
                        // new token.
                        TokenUtils.setToken(data.getString("token"));

                        if(!data.isNull("userInfo")){
                            JSONObject userInfo = data.getJSONObject("userInfo");
                            UserConstant.setName(userInfo.getString("nickName"));
                            UserConstant.setAvatar(userInfo.getString("avatarUrl"));
                            UserConstant.setIntegral(userInfo.getInt("integral"));
                            UserConstant.setGender(userInfo.getInt("gender"));
                            UserConstant.setInvitationCode(userInfo.getString("invitationCode"));

                            // Same VIP rule as info, except that the else branch below also clears
                            // the dates.
                            if(1 == Integer.valueOf(userInfo.getInt("isVip")) && !data.isNull("vipInfo")){
                                JSONObject vipInfo = data.getJSONObject("vipInfo");
                                String start_str = vipInfo.getString("vipStartTime");
                                String end_str = vipInfo.getString("vipEndTime");

                                Date end = DateUtil.strToDate(end_str);
                                if(DateUtil.getTwoSec(end, DateUtil.getNow()) > 0){
                                    UserConstant.setVip(start_str, end_str, 1);
                                }
                                else{
                                    UserConstant.setVip(0);
                                }
                            }
                            else{
                                // Resets VIP to empty dates and flag 0 so the previous account's
                                // membership does not carry over to this login.
                                UserConstant.setVip("", "", 0);
                            }
                        }
                        // Tag 2 is shared with touristLogin, so the view sees both kinds of login
                        // as the same event.
                        iv.success(2, null);
                    }
                }
                catch (Exception e){
                    // Both parse failures and transport errors report the same fixed text.
                    iv.failed("微信登录失败, 网络异常!");
                }
            }

            @Override
            public void onError(String error) {
                iv.failed("微信登录失败, 网络异常!");
            }
        });
    }

    /**
     * Logs in without a phone number; the one id argument is sent both as "openId" and as
     * "unionId".
     */
    public void touristLogin(String open_id) {

        Map<String, String> data = new HashMap<>();
        data.put("openId", open_id);
        data.put("unionId", open_id);
        data.put("loginType", "tourist");

        // Like login, this sends no token header and stores the token the server returns.
        HttpUtil.post(Constant.touristLogin_url, Constant.getHeader(), JsonUtil.toJson(data), new HttpUtil.OnRequestCallBack() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Integer code = jsonObject.getInt("code");
                    if(0 != code){
                        iv.failed("游客登录失败," + jsonObject.getString("msg"));
                    }
                    else{
                        JSONObject data = jsonObject.getJSONObject("data");
                        // getString throws if "token" is absent, which skips the profile update
                        // and reports the fixed failure message.
                        TokenUtils.setToken(data.getString("token"));

                        // getJSONObject throws when "user" is missing, so that case reaches the
                        // catch and reports a failure even though the token above is already
                        // stored.
                        JSONObject user = data.getJSONObject("user");
                        if(null != user){
                            UserConstant.setName(user.getString("nickName"));
                            UserConstant.setAvatar(user.getString("avatarUrl"));
                        }
                        // Only the name and avatar are cached on this path; points, gender,
                        // invitation code and VIP state keep their earlier values.
                        iv.success(2, null);
                    }
                }
                catch (Exception e){
                    iv.failed("微信登录失败, 网络异常!");
                }
            }

            @Override
            public void onError(String error) {
                iv.failed("微信登录失败, 网络异常!");
            }
        });
    }

    /**
     * The phone argument is sent as the feedback "title", and the content as the "description".
     */
    public void feedback(String content, String phone){
        // Header and body are built before posting; the body map is serialized to JSON by
        // JsonUtil.
        Map<String, String> header = Constant.getHeader();
        header.put("token", TokenUtils.getToken());
        Map<String, Object> data = new HashMap<>();
        data.put("title", phone);
        data.put("description", content);

        HttpUtil.post(Constant.feedback_link, header, JsonUtil.toJson(data), new HttpUtil.OnRequestCallBack() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Integer code = jsonObject.getInt("code");
                    if(0 != code){
                        iv.failed(jsonObject.getString("msg"));
                    }
                    else{
                        // A code-0 reply reports tag 3 with no payload; the rest of the reply is
                        // ignored.
                        iv.success(3, null);
                    }
                }
                catch (Exception e){
                    iv.failed("意见反馈失败");
                }
            }

            @Override
            public void onError(String error) {
                iv.failed("意见反馈失败");
            }
        });
    }

    /**
     * Reads the user's sign-in status with a GET and reports tag 4 with the parsed SignData, or
     * null.
     */
    public void signData(){
        Map<String, String> header = Constant.getHeader();
        header.put("token", TokenUtils.getToken());

        // GET carries no body, so only the token header identifies the user.
        HttpUtil.get(Constant.sign_data_url, header, new HttpUtil.OnRequestCallBack() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Integer code = jsonObject.getInt("code");
                    if(0 != code){
                        iv.failed(jsonObject.getString("msg"));
                    }
                    else{
                        // Stays null when "data" is absent or JSON null, and the view must accept
                        // a null payload for tag 4.
                        SignData signData = null;
                        if(!jsonObject.isNull("data")){
                            JSONObject data = jsonObject.getJSONObject("data");
                            signData = JsonUtil.fromJson(data.toString(), SignData.class);
                        }
                        iv.success(4, signData);
                    }
                }
                catch (Exception e){
                    iv.failed("加载失败");
                }
            }

            @Override
            public void onError(String error) {
                iv.failed("加载失败");
            }
        });
    }

    /**
     * Performs the sign-in itself and reports tag 5 with the reward amount filled in.
     */
    public void sign(){
        Map<String, String> header = Constant.getHeader();
        header.put("token", TokenUtils.getToken());

        // POST with an empty body; the server decides which day is being signed.
        HttpUtil.post(Constant.sign_url, header, "", new HttpUtil.OnRequestCallBack() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Integer code = jsonObject.getInt("code");
                    if(0 != code){
                        iv.failed(jsonObject.getString("msg"));
                    }
                    else{
                        // Parsed the same way as in signData, so a null "data" again leads to a
                        // null payload.
                        SignData signData = null;
                        if(!jsonObject.isNull("data")){
                            JSONObject data = jsonObject.getJSONObject("data");
                            signData = JsonUtil.fromJson(data.toString(), SignData.class);
                        }

                        if(signData != null){
                            int integral = signData.getNormalDayIntegralNum();
                            // The reward is the normal daily amount unless getSignCount() is
                            // exactly 7; for example a count of 3 keeps getNormalDayIntegralNum()
                            // and a count of 7 uses getSevenDayIntegralNum(), while 8 would fall
                            // back to the daily amount.
                            if(signData.getSignCount() == 7){
                                integral = signData.getSevenDayIntegralNum();
                            }

                            // The chosen amount is written into the SignData object so the view
                            // reads one field instead of repeating this rule.
                            signData.setIntegral(integral);
                        }
                        // Unlike addIntegral, this does not add the reward to UserConstant's
                        // cached points.
                        iv.success(5, signData);
                    }
                }
                catch (Exception e){
                    iv.failed("加载失败");
                }
            }

            @Override
            public void onError(String error) {
                iv.failed("加载失败");
            }
        });
    }

    /**
     * Loads the task list and reports tag 6 with a List of UserTask.
     */
    public void tasks(){
        Map<String, String> header = Constant.getHeader();
        header.put("token", TokenUtils.getToken());

        HttpUtil.post(Constant.task_list_url, header, "", new HttpUtil.OnRequestCallBack() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Integer code = jsonObject.getInt("code");
                    if(0 != code){
                        iv.failed(jsonObject.getString("msg"));
                    }
                    else{
                        // getJSONArray throws when "data" is missing or not an array, which ends
                        // in the fixed failure message.
                        JSONArray array = jsonObject.getJSONArray("data");
                        Gson gson = new Gson();
                        java.lang.reflect.Type type = new TypeToken<List<UserTask>>(){}.getType();
                        List<UserTask> tasks = gson.fromJson(array.toString(), type);

                        // Index 4 is removed only when Constant.checkAdState() is false and there
                        // are at least five tasks; with six tasks the fifth is dropped and five
                        // are reported, while with four tasks nothing changes.
                        if(!Constant.checkAdState() && tasks.size() > 4){
                            // 删除原生广告
                            tasks.remove(4);
                        }

                        // The list passed on is the one after the optional removal, so positions
                        // past index 3 shift down by one in that case.
                        iv.success(6, tasks);
                    }
                }
                catch (Exception e){
                    iv.failed("加载失败");
                }
            }

            @Override
            public void onError(String error) {
                iv.failed("加载失败");
            }
        });
    }

    /**
     * Marks one task as done on the server and, on success, in the local UserTaskConstant record.
     */
    public void finishTask(UserTask userTask){
        Map<String, String> header = Constant.getHeader();
        header.put("token", TokenUtils.getToken());
        Map<String, Object> data = new HashMap<>();
        // Only the task id is sent, under the key "id".
        data.put("id", userTask.getTaskId());

        HttpUtil.post(Constant.finishTask_link, header, JsonUtil.toJson(data), new HttpUtil.OnRequestCallBack() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Integer code = jsonObject.getInt("code");
                    if(0 != code){
                        iv.failed(jsonObject.getString("msg"));
                    }
                    else{
                        // The local record is updated only after the server accepts, so a failed
                        // call leaves the task unfinished locally.
                        UserTaskConstant.finishTask(userTask.getTaskId());

                        // Reports tag 7 with the same UserTask object the caller passed in, not a
                        // copy parsed from the reply.
                        iv.success(7, userTask);
                    }
                }
                catch (Exception e){
                    iv.failed("任务完成失败");
                }
            }

            @Override
            public void onError(String error) {
                iv.failed("任务完成失败");
            }
        });
    }

    /**
     * Fetches the address list but keeps and reports only its first entry.
     */
    public void queryAddress(){
        Map<String, String> header = Constant.getHeader();
        header.put("token", TokenUtils.getToken());

        HttpUtil.post(Constant.address_list_link, header, "", new HttpUtil.OnRequestCallBack() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Integer code = jsonObject.getInt("code");
                    if(0 != code){
                        iv.failed(jsonObject.getString("msg"));
                    }
                    else{
                        // An empty JSON array parses to an empty list, which takes the else branch
                        // below.
                        JSONArray array = jsonObject.getJSONArray("data");
                        Gson gson = new Gson();
                        java.lang.reflect.Type type = new TypeToken<List<UserAddress>>(){}.getType();
                        List<UserAddress> addressList = gson.fromJson(array.toString(), type);
                        UserAddress userAddress = null;
                        // Only element 0 is kept; any further addresses in the reply are
                        // discarded.
                        if(null != addressList && addressList.size() > 0){
                            userAddress = addressList.get(0);
                            DataLink.userAddress = userAddress;
                        }
                        else{
                            // Clearing the shared address keeps DataLink from holding an address
                            // the server no longer lists.
                            DataLink.userAddress = null;
                        }

                        // Tag 8 carries the first address or null when the list is empty.
                        iv.success(8, userAddress);
                    }
                }
                catch (Exception e){
                    iv.failed("加载失败");
                }
            }

            @Override
            public void onError(String error) {
                iv.failed("加载失败");
            }
        });
    }

    /**
     * Sends the given address as the whole JSON body and replaces the shared address with the
     * server's version.
     */
    public void saveAddress(UserAddress userAddress){
        Map<String, String> header = Constant.getHeader();
        header.put("token", TokenUtils.getToken());

        // The body is the UserAddress object serialized by JsonUtil, so its field names become the
        // request keys.
        HttpUtil.post(Constant.save_address_link, header, JsonUtil.toJson(userAddress), new HttpUtil.OnRequestCallBack() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Integer code = jsonObject.getInt("code");
                    if(0 != code){
                        iv.failed(jsonObject.getString("msg"));
                    }
                    else{
                        // getJSONObject throws when "data" is missing, leaving DataLink unchanged
                        // and reporting failure.
                        JSONObject data = jsonObject.getJSONObject("data");
                        UserAddress temp = JsonUtil.fromJson(data.toString(), UserAddress.class);
                        // The server's copy, not the argument, becomes the shared address, so
                        // fields the server fills in are kept.
                        DataLink.userAddress = temp;

                        iv.success(9, temp);
                    }
                }
                catch (Exception e){
                    iv.failed("加载失败");
                }
            }

            @Override
            public void onError(String error) {
                iv.failed("加载失败");
            }
        });
    }

    /**
     * Requests coupons filtered by the int argument, which is sent as "status", and reports tag 10
     * with the list.
     */
    public void coupontList(int type){
        Map<String, String> header = Constant.getHeader();
        header.put("token", TokenUtils.getToken());
        Map<String, Object> data = new HashMap<>();
        data.put("status", type);

        HttpUtil.post(Constant.coupon_list_link, header, JsonUtil.toJson(data), new HttpUtil.OnRequestCallBack() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Integer code = jsonObject.getInt("code");
                    if(0 != code){
                        iv.failed(jsonObject.getString("msg"));
                    }
                    else{
                        JSONArray array = jsonObject.getJSONArray("data");
                        Gson gson = new Gson();
                        // This local named type is a Gson Type and shadows the int parameter
                        // inside the callback; the parameter has already been sent by then.
                        java.lang.reflect.Type type = new TypeToken<List<UserCoupon>>(){}.getType();
                        List<UserCoupon> userCouponList = gson.fromJson(array.toString(), type);

                        // The list is passed on as parsed, with no filtering or sorting here.
                        iv.success(10, userCouponList);
                    }
                }
                catch (Exception e){
                    iv.failed("加载失败");
                }
            }

            @Override
            public void onError(String error) {
                iv.failed("加载失败");
            }
        });
    }

    /**
     * Asks the server to award points and adds the granted amount to the cached total.
     */
    public void addIntegral(String type, Integer integral){
        Map<String, String> header = Constant.getHeader();
        header.put("token", TokenUtils.getToken());
        Map<String, Object> data = new HashMap<>();
        data.put("type", type);
        // The requested amount is sent, but the cache below uses the amount the server returns in
        // "data".
        data.put("integral", integral);

        HttpUtil.post(Constant.add_integral_link, header, JsonUtil.toJson(data), new HttpUtil.OnRequestCallBack() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Integer code = jsonObject.getInt("code");
                    if(0 != code){
                        iv.failed(jsonObject.getString("msg"));
                    }
                    else{
                        // This local integral shadows the method parameter, so from here on it is
                        // the server's granted value.
                        int integral = jsonObject.getInt("data");

                        // Adds the granted value to the cached total; for example a cached 120 and
                        // a returned 10 give 130.
                        UserConstant.setIntegral(UserConstant.integral + integral);

                        // Tag 11 carries the granted amount, not the new total.
                        iv.success(11, integral);
                    }
                }
                catch (Exception e){
                    iv.failed("加载失败");
                }
            }

            @Override
            public void onError(String error) {
                iv.failed("加载失败");
            }
        });
    }

    /**
     * Sends the logout request and reports tag 12 on code 0; no token or profile state is cleared
     * in this method.
     */
    public void logout(){
        Map<String, String> header = Constant.getHeader();
        header.put("token", TokenUtils.getToken());

        HttpUtil.post(Constant.logout_link, header, "", new HttpUtil.OnRequestCallBack() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Integer code = jsonObject.getInt("code");
                    if(0 != code){
                        iv.failed(jsonObject.getString("msg"));
                    }
                    else{
                        // Any clearing of local state after logout has to be done by the view when
                        // it receives tag 12.
                        iv.success(12, null);
                    }
                }
                catch (Exception e){
                    iv.failed("登出失败");
                }
            }

            @Override
            public void onError(String error) {
                iv.failed("登出失败");
            }
        });
    }

    /**
     * Loads one page of the points history; the argument is sent under the key "current".
     */
    public void integrals(int current){
        Map<String, String> header = Constant.getHeader();
        header.put("token", TokenUtils.getToken());
        Map<String, Object> data = new HashMap<>();
        // The value is boxed into the Object map and serialized as a JSON number.
        data.put("current", current);

        HttpUtil.post(Constant.integral_list_link, header, JsonUtil.toJson(data), new HttpUtil.OnRequestCallBack() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Integer code = jsonObject.getInt("code");
                    if(0 != code){
                        iv.failed(jsonObject.getString("msg"));
                    }
                    else{
                        JSONArray array = jsonObject.getJSONArray("data");
                        Gson gson = new Gson();
                        java.lang.reflect.Type type = new TypeToken<List<Integral>>(){}.getType();
                        List<Integral> intergralList = gson.fromJson(array.toString(), type);

                        // Tag 13 carries the parsed list for the requested value only; nothing is
                        // merged with earlier calls here.
                        iv.success(13, intergralList);
                    }
                }
                catch (Exception e){
                    iv.failed("加载失败");
                }
            }

            @Override
            public void onError(String error) {
                iv.failed("加载失败");
            }
        });
    }

    /**
     * Sends the account cancellation request and reports tag 14 on code 0, again without clearing
     * any local state here.
     */
    public void logoff(){
        Map<String, String> header = Constant.getHeader();
        header.put("token", TokenUtils.getToken());

        HttpUtil.post(Constant.logoff_link, header, "", new HttpUtil.OnRequestCallBack() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Integer code = jsonObject.getInt("code");
                    if(0 != code){
                        iv.failed(jsonObject.getString("msg"));
                    }
                    else{
                        // As with logout, the view receiving tag 14 is left to handle the token
                        // and cached profile.
                        iv.success(14, null);
                    }
                }
                catch (Exception e){
                    iv.failed("注销失败");
                }
            }

            @Override
            public void onError(String error) {
                iv.failed("注销失败");
            }
        });
    }
}
