/*
 * Handles callbacks from the WeChat SDK for either a share or a login. For a login, onResp trades
 * the auth code for an access token. MyHandler then chains the replies: what 1 carries the token
 * reply and asks for user info, and what 4 carries the user info and posts it to the app's login
 * endpoint. A successful login stores the token and profile in TokenUtils and UserConstant, then
 * closes the login screen through DataLink, whose static flags and the static handler hold the
 * shared state.
 */
package com.fenlato.klidphoto.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.fenlato.klidphoto.core.Constant;
import com.fenlato.klidphoto.core.DataLink;
import com.fenlato.klidphoto.core.UserConstant;
import com.fenlato.klidphoto.utils.DateUtil;
import com.fenlato.klidphoto.utils.HttpUtil;
import com.fenlato.klidphoto.utils.NetworkUtil;
import com.fenlato.klidphoto.utils.TokenUtils;
import com.fenlato.klidphoto.utils.XToastUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.xuexiang.xutil.common.StringUtils;
import com.xuexiang.xutil.net.JsonUtil;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
	private static String TAG = "MicroMsg.WXEntryActivity";
	private static MyHandler handler;

	/**
	 * Returns the first charset in the list for which encoding text and decoding it again gives an
	 * equal string, or an empty string if none matches or every attempt throws. List order decides
	 * ties, so GB2312 wins whenever it round-trips.
	 */
	public static String getcode(String text) {
		//各种编码方法
		String[] encodes={"GB2312","ISO-8859-1","UTF-8","GBK","Big5","UTF-16LE","Shift_JIS","EUC-JP"};
		String result = "";
		for(int i = 0; i < encodes.length; i++) {
			try{
				if(text.equals(new String(text.getBytes(encodes[i]),encodes[i]))){
					result = encodes[i];
					break;
				}
			}catch (Exception e) {

			}
		}
		return result;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The flag marks this launch as the return from a share. It is cleared for the next
		// callback, and the activity finishes before the share callback runs.
		if (DataLink.isShare) {
			DataLink.isShare = false;
			finish();
			if (DataLink.shareCallback != null) {
				DataLink.shareCallback.execute();
			}
		} else {
			// Static so the network replies and login callbacks can reach it; each login launch
			// replaces it with one bound to the new activity.
			handler = new MyHandler(this);
			try {
				// The login progress is shown before the intent is handled, and the failure paths
				// below call dismissLogin to hide it.
				DataLink.showLogin();
				Constant.wx_api.handleIntent(getIntent(), this);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	@Override
	public void onResp(BaseResp resp) {
		// Only auth responses start the token exchange; other response types are ignored.
		if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
			String code = ((SendAuth.Resp)resp).code;
			String url = String.format("https://api.weixin.qq.com/sns/oauth2/access_token?appid=%s&secret=%s&code=%s&grant_type=authorization_code", "YOUR_WX_APP_ID", "YOUR_WX_APP_SECRET", code);
			NetworkUtil.sendWxAPI(handler, url, 1);
		}
	}

	@Override
	public void onReq(BaseReq req) {
	}

	private static class MyHandler extends Handler {
		private final WeakReference<WXEntryActivity> activityRef;

		public MyHandler(WXEntryActivity activity) {
			activityRef = new WeakReference<WXEntryActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			int what = msg.what;
			Bundle data = msg.getData();
			switch (what) {
			case 1: {
				JSONObject object = null;
				String openid = "", access_token = "";
				try {
					object = new JSONObject(data.getString("result"));
					openid = object.getString("openid");
					access_token = object.getString("access_token");
					// The values are discarded, but getString throws when a key is absent, so a
					// reply without refresh_token or scope goes to the catch.
					object.getString("refresh_token");
					object.getString("scope");
					String url = String.format("https://api.weixin.qq.com/sns/userinfo?access_token=%s&openid=%s", access_token, openid);
					NetworkUtil.sendWxAPI(handler, url, 4);
				} catch (JSONException e) {
					DataLink.dismissLogin();
					Log.e(TAG, e.getMessage());
				}
				// Runs whether or not the reply parsed, so the activity closes while the user-info
				// request may still be pending.
				activityRef.get().finish();
				break;
			}
			case 4: {
				JSONObject object = null;
				try {
					object = new JSONObject(data.getString("result"));
					if (StringUtils.isEmpty(object.getString("unionid"))) {
						DataLink.dismissLogin();
						XToastUtils.error("微信登录失败, 网络异常!");
					} else {
						// The nickname is re-encoded with the charset getcode picks and decoded as
						// UTF-8. An empty charset name makes getBytes throw, which ends in the
						// outer catch.
						String unicodeCode = getcode(object.getString("nickname"));
						String nickname = new String(object.getString("nickname").getBytes(unicodeCode), "utf-8");
						Map<String, Object> requestMap = new HashMap<>();
						requestMap.put("loginType", "wechat");
						requestMap.put("nickName", nickname);
						requestMap.put("avatarUrl", object.getString("headimgurl"));
						requestMap.put("gender", object.getInt("sex"));
						requestMap.put("openId", object.getString("openid"));
						requestMap.put("unionId", object.getString("unionid"));
						HttpUtil.post(Constant.login_url, Constant.getHeader(), JsonUtil.toJson(requestMap), new HttpUtil.OnRequestCallBack() {
							@Override
							public void onSuccess(String result) {
								try {
									JSONObject object = new JSONObject(result);
									// A nonzero code means the server refused the login; the toast
									// is posted to the handler, which was created in onCreate on
									// the main thread.
									if (object.getInt("code") != 0) {
										String msg = object.getString("msg");
										handler.post(() -> XToastUtils.error("微信登录失败," + msg));
									} else {
										JSONObject data = object.getJSONObject("data");
										TokenUtils.setToken(data.getString("token"));
										if (!data.isNull("userInfo")) {
											JSONObject userInfo = data.getJSONObject("userInfo");
											UserConstant.setName(userInfo.getString("nickName"));
											UserConstant.setAvatar(userInfo.getString("avatarUrl"));
											UserConstant.setIntegral(userInfo.getInt("integral"));
											UserConstant.setGender(userInfo.getInt("gender"));
											UserConstant.setInvitationCode(userInfo.getString("invitationCode"));
											// VIP dates are stored only when isVip is 1, vipInfo
											// is present and getTwoSec of the end date against now
											// is positive. An expired VIP is stored as setVip(0),
											// and a non-VIP as empty dates with 0.
											if (userInfo.getInt("isVip") == 1 && !data.isNull("vipInfo")) {
												JSONObject vipInfo = data.getJSONObject("vipInfo");
												String vip_start = vipInfo.getString("vipStartTime");
												String vip_end = vipInfo.getString("vipEndTime");
												if (DateUtil.getTwoSec(DateUtil.strToDate(vip_end), DateUtil.getNow()) > 0) {
													UserConstant.setVip(vip_start, vip_end, 1);
												} else {
													UserConstant.setVip(0);
												}
											} else {
												UserConstant.setVip("", "", 0);
											}
										}
										DataLink.dismissLogin();
										// Success is decided by TokenUtils.hasToken after the
										// store, not by the server code alone.
										if(TokenUtils.hasToken()) {
											DataLink.loginSuccess = true;
											DataLink.loginFragment.popToBack();
										} else {
											handler.post(() -> XToastUtils.error("微信登录失败，网络异常"));
										}
									}
								} catch (Exception e) {
									handler.post(() -> {
										DataLink.dismissLogin();
										XToastUtils.error("微信登录失败, 网络异常!");
									});
								}
							}

							@Override
							public void onError(String errorMsg) {
								handler.post(() -> {
									DataLink.dismissLogin();
									XToastUtils.error("微信登录失败, 网络异常!");
								});
							}
						});
					}
				} catch (Exception e) {
					DataLink.dismissLogin();
					Log.e(TAG, e.getMessage());
					WXEntryActivity activity = activityRef.get();
					activity.finish();
				}
				break;
			}
			default:
				break;
			}
		}
	}
}
