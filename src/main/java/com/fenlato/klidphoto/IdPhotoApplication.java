/*
 * Sets up the app process. MultiDex is installed before anything else. Then onCreate initializes
 * MMKV storage and the XUI widget kit, sets the Tencent SDK permission flag, fetches the version
 * status, loads core user constants, requests the user profile when a token is saved, and
 * registers the XPage page list with XPageActivity as the host. The version request is
 * asynchronous and only writes the "ad_state" key through MMKVUtils, so readers of that key can
 * see an older or missing value until the reply arrives. The static mInstance is assigned at the
 * start of onCreate.
 */
package com.fenlato.klidphoto;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import com.fenlato.klidphoto.core.Constant;
import com.fenlato.klidphoto.core.UserConstant;
import com.fenlato.klidphoto.presenter.UserPresenter;
import com.fenlato.klidphoto.presenter.view.IUserView;
import com.fenlato.klidphoto.utils.HttpUtil;
import com.fenlato.klidphoto.utils.MMKVUtils;
import com.fenlato.klidphoto.utils.TokenUtils;
import com.tencent.mmkv.MMKV;
import com.tencent.tauth.Tencent;
import com.xuexiang.xpage.AppPageConfig;
import com.xuexiang.xpage.PageConfig;
import com.xuexiang.xpage.PageConfiguration;
import com.xuexiang.xpage.base.XPageActivity;
import com.xuexiang.xpage.model.PageInfo;
import com.xuexiang.xui.XUI;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class IdPhotoApplication extends Application implements IUserView {


    UserPresenter userPresenter;


    public static IdPhotoApplication mInstance;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs in attachBaseContext, before onCreate, so classes in secondary dex files can be
        // loaded before any other app code needs them.
        MultiDex.install(this);
    }

    public void onCreate() {
        super.onCreate();
        mInstance = this;
        // Initialized before initVersionStatus, whose callbacks write through MMKVUtils.
        MMKV.initialize(this);

        XUI.init(this); //初始化UI框架

        //腾讯授权
        Tencent.setIsPermissionGranted(true);

        //版本状态
        initVersionStatus();

        //获取核心数据
        UserConstant.init();

        //获取用户信息
        if (TokenUtils.hasToken()) {
            // Only created when a token exists, so userPresenter stays null for signed-out users.
            userPresenter = new UserPresenter(this);
            userPresenter.info();
        }

        PageConfig.getInstance().setPageConfiguration(new PageConfiguration() {
            @Override
            public List<PageInfo> registerPages(Context context) {
                //注册页面
                return  AppPageConfig.getInstance().getPages();

              }
        })
                //设置调试日志打印信息
                .debug("PageLog")
                //设置容器Activity
                .setContainActivityClazz(XPageActivity.class)
                //是否开启内存泄露监听
                .enableWatcher(false)
                .init(this);
    }

    public static boolean isDebug() {
        return false;
    }

    /**
     * 获取app状态
     */
    private void initVersionStatus() {
        Map header = Constant.getHeader();
        header.put("channelId", "3");
        header.put("version", "huawei");
        // Every outcome sets ad_state. A network error, a nonzero code or a parse failure all
        // store "open"; only code 0 with data equal to 2 stores the other value.
        HttpUtil.get(Constant.version_link, header, new HttpUtil.OnRequestCallBack() {
            @Override
            public void onError(String message) {
                MMKVUtils.put("ad_state", "open");
            }

            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Integer code = jsonObject.getInt("code");
                    if (code == 0) {
                        Integer data = jsonObject.getInt("data");
                        if (data == 2) {
                            MMKVUtils.put("ad_state", "cloes");
                        } else {
                            MMKVUtils.put("ad_state", "open");
                        }
                    } else {
                        MMKVUtils.put("ad_state", "open");
                    }
                } catch (Exception e) {
                    MMKVUtils.put("ad_state", "open");
                }
            }
        });
    }

    @Override
    public void success(int what, Object object) {

    }

    @Override
    public void failed(String msg) {

    }
}
