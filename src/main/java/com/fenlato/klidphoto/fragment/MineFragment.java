/*
 * Shows the signed-in user's profile header and turns menu taps into navigation, sharing or
 * opening an app store. The header is drawn by loadUser from static UserConstant values, choosing
 * the logged-in or guest layout by whether a token exists. onResume either asks UserPresenter to
 * fetch user info, when DataLink.isLoadUserInfo is set, or posts message 2 to redraw straight
 * away. The presenter's success callback posts its code to the same handler. Code 1 clears the
 * flag so later resumes skip the fetch, and every message redraws the header. Most menu entries
 * send a guest to LoginActivity instead of the requested screen.
 */
package com.fenlato.klidphoto.fragment;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.fenlato.klidphoto.R;
import com.fenlato.klidphoto.activity.AboutActivity;
import com.fenlato.klidphoto.activity.CouponActivity;
import com.fenlato.klidphoto.activity.FeedbackActivity;
import com.fenlato.klidphoto.activity.LoginActivity;
import com.fenlato.klidphoto.activity.SettingActivity;
import com.fenlato.klidphoto.activity.TaskActivity;
import com.fenlato.klidphoto.activity.VipCenterActivity;
import com.fenlato.klidphoto.base.BaseFragment;
import com.fenlato.klidphoto.core.Constant;
import com.fenlato.klidphoto.core.DataLink;
import com.fenlato.klidphoto.core.UserConstant;
import com.fenlato.klidphoto.presenter.UserPresenter;
import com.fenlato.klidphoto.presenter.view.IUserView;
import com.fenlato.klidphoto.utils.TokenUtils;
import com.fenlato.klidphoto.utils.XToastUtils;
import com.mob.MobSDK;
import com.xuexiang.xaop.annotation.SingleClick;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xui.utils.StatusBarUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.imageview.ImageLoader;
import com.xuexiang.xui.widget.imageview.RadiusImageView;
import com.xuexiang.xutil.app.ActivityUtils;

import java.util.HashMap;
import java.util.List;

/**
 * Mine Fragment
 */

@Page(anim = CoreAnim.none)
public class MineFragment extends BaseFragment implements IUserView {
    @BindView(R.id.userImg)
    RadiusImageView userImg;
    @BindView(R.id.userName)
    TextView userName;
    @BindView(R.id.userIntergal)
    TextView userIntergal;
    /**
     * Shown only for a logged-in user whom UserConstant.checkVip() reports as VIP; hidden in every
     * other case.
     */
    @BindView(R.id.huiyuanbiaoshi)
    ImageView vipState;
    @BindView(R.id.goVip)
    Button goVip;
    @BindView(R.id.loginTitle)
    LinearLayout loginTitle;
    @BindView(R.id.noLoginTitle)
    LinearLayout noLoginTitle;
    UserPresenter userPresenter;
    /**
     * Funnels both the onResume path and the presenter's success callback through one queue, so
     * loadUser runs on this handler's looper. Only what == 1 clears DataLink.isLoadUserInfo; any
     * other code, such as the 2 posted by onResume, just redraws.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == 1){
                DataLink.isLoadUserInfo = false;
            }
            loadUser();
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected TitleBar initTitle() {
        return null;
    }

    @Override
    protected void initViews() {
        // The presenter is created here, and onResume relies on it being non-null when
        // isLoadUserInfo is set.
        userPresenter = new UserPresenter(this);
        StatusBarUtils.setStatusBarDarkMode(getActivity());
        loadUser();
    }

    /**
     * Reads only local static state and never fetches. With a token, the name and points are
     * shown; for example, integral 120 gives "用户积分 120", and the button label depends on VIP
     * status. Without a token, the guest header and the default avatar are shown, and userName and
     * goVip keep whatever text they held before.
     */
    private void loadUser(){
        if(TokenUtils.hasToken()){
            loginTitle.setVisibility(View.VISIBLE);
            noLoginTitle.setVisibility(View.GONE);
            userName.setText(UserConstant.userName);
            userIntergal.setText("用户积分 "+ UserConstant.integral);
            if(UserConstant.checkVip()){
                vipState.setVisibility(View.VISIBLE);
                goVip.setText("立即续费");
            }else{
                vipState.setVisibility(View.GONE);
                goVip.setText("立即加入");
            }
            ImageLoader.get().loadImage(userImg, UserConstant.userAvatar);
        }else{
            loginTitle.setVisibility(View.GONE);
            noLoginTitle.setVisibility(View.VISIBLE);
            vipState.setVisibility(View.GONE);
            ImageLoader.get()
                    .loadImage(userImg, R.mipmap.defautl_avar);
        }
    }

    /**
     * All listed ids share this handler. For task, goTaskCenter, goCoupon, goVip, goVipLayout and
     * feedback, the target screen opens only when TokenUtils.hasToken() is true, and LoginActivity
     * opens otherwise.
     */
    @SingleClick
    @OnClick({R.id.task, R.id.goTaskCenter, R.id.help, R.id.about, R.id.good, R.id.setting, R.id.share, R.id.feedback, R.id.goVipLayout, R.id.goVip, R.id.goCoupon,  R.id.noLoginTitle, R.id.book, R.id.video})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.task:
            case R.id.goTaskCenter:
                if(!TokenUtils.hasToken()){
                    ActivityUtils.startActivity(LoginActivity.class);
                }else    ActivityUtils.startActivity(TaskActivity.class);
                break;
            case R.id.goCoupon:
                if(!TokenUtils.hasToken()){
                    ActivityUtils.startActivity(LoginActivity.class);
                }else    ActivityUtils.startActivity(CouponActivity.class);
                break;
            case R.id.setting:
                ActivityUtils.startActivity(SettingActivity.class);
                break;
            case R.id.help:
                // If no installed app handles this deep link, the exception is caught and an error
                // toast is shown instead of crashing.
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=123456789&version=1") );
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    XToastUtils.error("您还未安装QQ客户端");
                }
                break;
            case R.id.about:
                ActivityUtils.startActivity(AboutActivity.class);
                break;
            case R.id.goVip:
            case R.id.goVipLayout:
                if(!TokenUtils.hasToken()){
                    ActivityUtils.startActivity(LoginActivity.class);
                }else    ActivityUtils.startActivity(VipCenterActivity.class);
                break;
            // Taps on the guest header open login only while logged out; a logged-in tap does
            // nothing.
            case R.id.noLoginTitle:
                if(!TokenUtils.hasToken()){
                    ActivityUtils.startActivity(LoginActivity.class);
                }
                break;
            case R.id.good:
                // When no app store app resolves market links, the tap has no effect and shows no
                // message.
                boolean findApp = hasAnyMarketInstalled(getContext());
                if (findApp) {
                    Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
                    Intent marketIntent = new Intent(Intent.ACTION_VIEW, uri);
                    marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(marketIntent);
                }

                break;
            case R.id.share:
                show();
                break;
            case R.id.feedback:
                if(!TokenUtils.hasToken()){
                    ActivityUtils.startActivity(LoginActivity.class);
                }else    ActivityUtils.startActivity(FeedbackActivity.class);
                break;

        }
    }


    /**
     * Configures a one-key share dialog with the app name, text, image and link taken from
     * Constant. It sets DataLink.isShare and clears DataLink.shareCallback before showing. The
     * three callbacks only print to stdout, so share results do not reach this fragment.
     */
    public void show() {
        OnekeyShare oks = new OnekeyShare();
        oks.setTitle(getResources().getString(R.string.app_name));
        // titleUrl是标题的网络链接
        oks.setTitleUrl("https://www.photo-maker.example/");
        // text是分享文本
        oks.setText(Constant.share_text);
        //分享网络图片
        oks.setImageUrl(Constant.share_icon_url);

        oks.setUrl(Constant.share_url);
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onCancel(Platform platform, int i) {
                System.out.println("123123");
            }

            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                System.out.println("123123");
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                System.out.println("123123");
            }
        });
        DataLink.isShare = true;
        DataLink.shareCallback = null;
        oks.show(MobSDK.getContext());
    }

    /**
     * Asks the package manager which activities can open a market details URI under
     * MATCH_DEFAULT_ONLY. Returns true when the resulting list has at least one entry. The package
     * id in the URI only forms a well-shaped details link and is not checked for existence.
     */
    public static boolean hasAnyMarketInstalled(Context context) {
        Intent intent = new Intent();
        intent.setData(Uri.parse("market://details?id=android.browser"));
        List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return list.size() != 0;
    }

    @Override
    public void success(int code, Object data) {
        // code is passed through as the message code, so handleMessage decides whether
        // isLoadUserInfo is cleared. The data argument is not forwarded.
        Message message = new Message();
        message.what = code;
        handler.sendMessage(message);
    }

    /**
     * A failure does nothing: isLoadUserInfo stays set, so the next onResume fetches again, and
     * the header keeps its current content.
     */
    @Override
    public void failed(String msg) {

    }

    /**
     * Runs on every resume, so returning from login or the VIP screen either refetches or at least
     * redraws from UserConstant.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(DataLink.isLoadUserInfo){
            userPresenter.info();
        }else{
            Message message = new Message();
            message.what = 2;
            handler.sendMessage(message);
        }
    }

    /**
     * Reapplies the dark status bar each time the page becomes visible again, because initViews
     * sets it only once.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(this.getUserVisibleHint()){
            StatusBarUtils.setStatusBarDarkMode(getActivity());
        }
    }
}
