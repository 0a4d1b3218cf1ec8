/*
 * Receives the WeChat SDK's payment result and routes the user: success opens PayDoneActivity,
 * while cancel or failure shows an error toast and goes back.
 */
package com.fenlato.klidphoto.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.fenlato.klidphoto.activity.PayDoneActivity;
import com.fenlato.klidphoto.core.Constant;
import com.fenlato.klidphoto.core.DataLink;
import com.fenlato.klidphoto.enums.CashierTypeEnum;
import com.fenlato.klidphoto.utils.XToastUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.xuexiang.xutil.app.ActivityUtils;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
	private static String TAG = "MicroMsg.WXPayEntryActivity";


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			Constant.wx_api.handleIntent(getIntent(), this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Stores the new intent so that later getIntent calls return it, then hands it to the SDK
		// to dispatch.
		setIntent(intent);
		Constant.wx_api.handleIntent(intent, this);
	}

	@Override
	public void onResp(BaseResp resp) {
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			Log.d(TAG, "onPayFinish, errCode=" + resp.errCode);
			switch (resp.errCode) {
			case 0 : {
				// errCode 0 is success. For any cashier type other than VIP, the order detail flag
				// is set in DataLink before the done screen opens.
				if (DataLink.CashierPayType.getType() != CashierTypeEnum.VIP.getType()) {
					DataLink.isLowOrderDetailPage = true;
				}
				ActivityUtils.startActivity(PayDoneActivity.class);
				break;
			}
			// errCode -2 is the user cancelling; every other nonzero code falls to the default
			// branch and is treated as a failure.
			case - 2 : {
				XToastUtils.error("取消支付");
				super.onBackPressed();
				break;
			}
			default: {
				super.onBackPressed();
				XToastUtils.error("支付失败");
				break;
			}
			}
		}
	}

	@Override
	public void onReq(BaseReq req) {}



}
