/*
 * Asks the server to start a payment for an order through one of two endpoints and hands the
 * reply's data string to an IPayView. alipay and wechatpay differ only in the URL they post to.
 * Both send orderId and type with the token header. Every failure path calls iv.failed with the
 * fixed code 1001, so the view can tell a server rejection from a parse or network error only by
 * the message text.
 */
package com.fenlato.klidphoto.presenter;

import com.fenlato.klidphoto.core.Constant;
import com.fenlato.klidphoto.presenter.view.IPayView;
import com.fenlato.klidphoto.utils.HttpUtil;
import com.fenlato.klidphoto.utils.TokenUtils;
import com.xuexiang.xutil.net.JsonUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PayPresenter {
    private IPayView iv;

    public PayPresenter(IPayView iv){
        this.iv = iv;
    }

    /**
     * type is passed through to the server unchanged, and this class does not check it.
     */
    public void alipay(String type, String orderId){
        Map<String, String> header = Constant.getHeader();
        header.put("token", TokenUtils.getToken());
        Map<String, String> request = new HashMap<>();
        request.put("orderId", orderId);
        request.put("type", type);
        HttpUtil.post(Constant.alipay_link, header, JsonUtil.toJson(request), new HttpUtil.OnRequestCallBack() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    Integer code = object.getInt("code");
                    if (code != 0) {
                        // 1001 here is a constant the presenter always passes, not the server's
                        // own code, which is thrown away.
                        iv.failed(1001, object.getString("msg"));
                    }else{
                        // data is passed on as a string without further parsing. If data is
                        // missing, getString throws and the catch reports a payment error.
                        iv.success(object.getString("data"));
                    }
                } catch (Exception e) {
                    iv.failed(1001, "支付异常");
                }
            }

            @Override
            public void onError(String msg) {
                iv.failed(1001, "支付异常");
            }
        });
    }

    /**
     * Same request shape and failure handling as alipay, posted to the WeChat payment endpoint.
     */
    public void wechatpay(String type, String orderId){
        Map<String, String> header = Constant.getHeader();
        header.put("token", TokenUtils.getToken());
        Map<String, String> request = new HashMap<>();
        request.put("orderId", orderId);
        request.put("type", type);
        HttpUtil.post(Constant.wechatpay_link, header, JsonUtil.toJson(request), new HttpUtil.OnRequestCallBack() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    Integer code = object.getInt("code");
                    if (code != 0) {
                        iv.failed(1001, object.getString("msg"));
                    }else{
                        iv.success(object.getString("data"));
                    }
                } catch (Exception e) {
                    iv.failed(1001, "支付异常");
                }
            }

            @Override
            public void onError(String msg) {
                iv.failed(1001, "支付异常");
            }
        });
    }
}
