/*
 * Loads the VIP recharge templates by posting an empty body with the shared header plus the user's
 * token. It then passes the parsed list or a failure message to ISettingView. Every callback uses
 * the request id 1, and the view tells this result apart by that number.
 */
package com.fenlato.klidphoto.presenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenlato.klidphoto.core.Constant;
import com.fenlato.klidphoto.presenter.entity.RechargeTemplate;
import com.fenlato.klidphoto.presenter.view.ISettingView;
import com.fenlato.klidphoto.utils.HttpUtil;
import com.fenlato.klidphoto.utils.TokenUtils;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SettingPresenter {

    private ISettingView view;

    public SettingPresenter(ISettingView view) {
        this.view = view;
    }

    /**
     * 加载充值会员模板
     */
    public void loadRechargeVipTemplate() {
        Map<String,String> header=Constant.getHeader();
        // The token is added as a "token" header next to the common header entries returned by
        // getHeader.
        header.put("token", TokenUtils.getToken());
        HttpUtil.post(Constant.recharge_vipTemplate_link, header, "", new HttpUtil.OnRequestCallBack() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A non-zero code shows the server's own msg, while network errors and parse
                    // exceptions both fall back to "加载失败".
                    if (jsonObject.getInt("code") != 0) {
                        view.failed(1, jsonObject.getString("msg"));
                        return;
                    }
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    List<RechargeTemplate> rt = new Gson().fromJson(jsonArray.toString(), new TypeToken<List<RechargeTemplate>>() {
                    }.getType());
                    view.success(1, rt);
                } catch (Exception e) {
                    view.failed(1, "加载失败");
                }
            }

            @Override
            public void onError(String message) {
                view.failed(1, "加载失败");
            }
        });
    }
}
