/*
 * Runs the task centre screen: it loads the user's profile, sign-in streak and task list through
 * UserPresenter, and lets the user sign in, share to chat apps or watch a rewarded ad to earn
 * points. The presenter reports back through success and failed, which post a Message to the
 * handler so every screen update runs on the handler's thread, chosen by msg.what. errorType is
 * shared state that decides whether a failure only shows a toast (100) or also leaves the page
 * (101). Each earned reward opens a dialog where the user claims the points, or doubles them by
 * watching an ad; isSetIntegral stops the same dialog from crediting twice.
 */
package com.fenlato.klidphoto.fragment;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.fenlato.klidphoto.R;
import com.fenlato.klidphoto.activity.IntegralListActivity;
import com.fenlato.klidphoto.adapter.TaskAdapter;
import com.fenlato.klidphoto.base.BaseFragment;
import com.fenlato.klidphoto.core.Constant;
import com.fenlato.klidphoto.core.DataLink;
import com.fenlato.klidphoto.core.PangleNativeAd;
import com.fenlato.klidphoto.core.PangleRewardAd;
import com.fenlato.klidphoto.core.UserConstant;
import com.fenlato.klidphoto.core.UserTaskConstant;
import com.fenlato.klidphoto.presenter.UserPresenter;
import com.fenlato.klidphoto.presenter.entity.SignData;
import com.fenlato.klidphoto.presenter.entity.UserTask;
import com.fenlato.klidphoto.presenter.view.IUserView;
import com.fenlato.klidphoto.utils.XToastUtils;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.dialog.MiniLoadingDialog;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xui.widget.imageview.ImageLoader;
import com.xuexiang.xui.widget.imageview.RadiusImageView;
import com.xuexiang.xutil.app.ActivityUtils;

import java.util.HashMap;
import java.util.List;

/**
 * Implements IUserView, which is how UserPresenter hands results back to this page.
 */
@Page(anim= CoreAnim.none)
public class TaskFragment extends BaseFragment  implements IUserView {

    @BindView(R.id.userImg)
    RadiusImageView userImg;
    @BindView(R.id.signDesc)
    TextView signDesc;
    @BindView(R.id.integral)
    TextView integral; //总积分
    @BindView(R.id.signBtn)
    Button signBtn;
    @BindView(R.id.taskList)
    RecyclerView taskList;
    TaskAdapter taskAdapter;

    /**
     * Created in initViews before any request is sent; the adapter and both ad helpers use the
     * same instance.
     */
    UserPresenter userPresenter;
    @BindView(R.id.day1Layout)
    LinearLayout day1Layout;
    @BindView(R.id.day2Layout)
    LinearLayout day2Layout;
    @BindView(R.id.day3Layout)
    LinearLayout day3Layout;
    @BindView(R.id.day4Layout)
    LinearLayout day4Layout;
    @BindView(R.id.day5Layout)
    LinearLayout day5Layout;
    @BindView(R.id.day6Layout)
    LinearLayout day6Layout;
    @BindView(R.id.day7Layout)
    FrameLayout day7Layout;

    @BindView(R.id.day1Text1)
    TextView day1Text1;
    @BindView(R.id.day1Text2)
    TextView day1Text2;
    @BindView(R.id.day2Text1)
    TextView day2Text1;
    @BindView(R.id.day2Text2)
    TextView day2Text2;
    @BindView(R.id.day3Text1)
    TextView day3Text1;
    @BindView(R.id.day3Text2)
    TextView day3Text2;
    @BindView(R.id.day4Text1)
    TextView day4Text1;
    @BindView(R.id.day4Text2)
    TextView day4Text2;
    @BindView(R.id.day5Text1)
    TextView day5Text1;
    @BindView(R.id.day5Text2)
    TextView day5Text2;
    @BindView(R.id.day6Text1)
    TextView day6Text1;
    @BindView(R.id.day6Text2)
    TextView day6Text2;
    @BindView(R.id.day7Text1)
    TextView day7Text1;
    @BindView(R.id.day7Text2)
    TextView day7Text2;

    /**
     * Shown when the sign button is tapped and dismissed by handler cases 5, 100 and 101.
     */
    MiniLoadingDialog mLoadingDialogSign;
    /**
     * Used both for the watch-video task (id "5") and for the double-points button in the reward
     * dialog.
     */
    PangleRewardAd pangleRewardAd;
    /**
     * Becomes msg.what when failed is called, so it selects handler case 100 (toast only) or 101
     * (toast and leave the page).
     */
    int errorType = 100;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_task;
    }

    @Override
    protected void initViews() {
        ImageLoader.get().loadImage(userImg, UserConstant.userAvatar);
        mLoadingDialogSign = WidgetUtils.getMiniLoadingDialog(getContext(), "签到中");
        pangleRewardAd = new PangleRewardAd();
        userPresenter = new UserPresenter(this);
        // Set before the three requests so that a failure during the first load closes the page;
        // cases 1, 4 and 6 set it back to 100 once any of them succeeds.
        errorType = 101;
        userPresenter.info();
        userPresenter.signData();
        userPresenter.tasks();
        // Window.setStatusBarColor exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getActivity().getWindow().setStatusBarColor(getResources().getColor(R.color.task_bg));
        }
        WidgetUtils.initRecyclerView(taskList, 0);
        // Maps task ids to actions: "1" and "2" share to WeChat chat and Moments, "3" and "4" both
        // share to QQ, and "5" plays a rewarded ad; any other id does nothing.
        taskAdapter = new TaskAdapter(getContext(), userPresenter, new TaskCallBack() {
            @Override
            public void execute(UserTask task) {
                if("1".equals(task.getTaskId())) {
                    shareForPlatform(Wechat.NAME,task);
                }else if("2".equals(task.getTaskId())){
                    shareForPlatform(WechatMoments.NAME,task);
                }else if("3".equals(task.getTaskId())){
                    shareForPlatform(QQ.NAME,task);
                }else if("4".equals(task.getTaskId())){
                    shareForPlatform(QQ.NAME,task);
                }else if("5".equals(task.getTaskId())){
                    pangleRewardAd.initAd(getActivity(), userPresenter, null, false, task, null);
                }

            }
        });
        taskList.setAdapter(taskAdapter);
        // Returning true marks every touch event as consumed by this listener, so RecyclerView's
        // own onTouchEvent is not called for events that reach it; the switch cases do nothing.
        taskList.setOnTouchListener((view, event) -> {
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN: {
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    break;
                }
                case MotionEvent.ACTION_UP: {
                    break;
                }
            }
            return true;
        });
    }
    /**
     * Passed to TaskAdapter so that a tapped task is handed back here to run its share or ad
     * action.
     */
    public interface TaskCallBack{
        void execute(UserTask task);
    }



    @OnClick({R.id.integrals, R.id.integralRule, R.id.signBtn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.integralRule: //积分规则
                showIntegralRule();
                break;
            case R.id.signBtn: //点击签到
                // The dialog stays up until handler case 5 (sign result) or a failure case
                // dismisses it.
                mLoadingDialogSign.show();
                userPresenter.sign();
                break;
            case R.id.integrals: //查看积分列表
                ActivityUtils.startActivity(IntegralListActivity.class);
                break;
        }
    }


    private void showIntegralRule() {
        new MaterialDialog.Builder(getContext())
                .iconRes(R.mipmap.tip)
                .title("积分规则")
                .content(R.string.integral_rule)
                .positiveText("确认")
                .show();
    }

    MaterialDialog dialog;
    /**
     * type is the code later passed to addIntegral if the user doubles the reward; isVideoTask
     * hides both claim buttons, so only the close icon credits the points.
     */
    public void showIntegralDialog(String type , String title, Integer integralNum,boolean isVideoTask) {
        // Reset for each new dialog so that one credit is allowed per reward.
        isSetIntegral = false;
        dialog = new MaterialDialog.Builder(getActivity())
                .cancelable(false)
                .customView(R.layout.dialog_get_integral, false)
                .show();
        // 透明背景
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        initDialogView(dialog.getCustomView(), type, title, integralNum,isVideoTask);
    }


    ImageView closeDialog;
    TextView tvTitle;// 小标题
    TextView getIntegral;//获取到的积分
    TextView receive;//领取积分
    LinearLayout doubleIntegral;
    MiniLoadingDialog loadAdDialog;
    FrameLayout adView;
    PangleNativeAd ad;
    /**
     * Binds the dialog's views and wires its three exits: close, receive, and double by watching
     * an ad.
     */
    private void initDialogView(View view , String type, String title, Integer integralNum,boolean isVideoTask) {
        closeDialog =  (ImageView)view.findViewById(R.id.closeDialog);
        closeDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Close credits integralNum only while isSetIntegral is false. setIntegral sets the flag,
                // and showIntegralDialog clears it for each new dialog.
                if (!isSetIntegral){
                    setIntegral(integralNum);
                }                dialog.dismiss();
            }
        });
        tvTitle = (TextView) view.findViewById(R.id.title);
        tvTitle.setText(title);
        getIntegral = (TextView) view.findViewById(R.id.getIntegral);
        getIntegral.setText(integralNum + "");
        receive = (TextView) view.findViewById(R.id.receive);
        doubleIntegral = (LinearLayout) view.findViewById(R.id.doubleIntegral);
        if(isVideoTask){ //视频任务点击完成后。不显示领取和翻倍领取。直接以弹窗提示
            receive.setVisibility(View.GONE);
            doubleIntegral.setVisibility(View.GONE);
        }else{ // 其他任务根据广告是否开启显示 关闭或翻倍积分
            if (!Constant.checkAdState()) {
                doubleIntegral.setVisibility(View.GONE);
            } else {
                doubleIntegral.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The loading dialog covers the ad load and is dismissed in the callback
                        // on both success and failure.
                        loadAdDialog = WidgetUtils.getMiniLoadingDialog(getContext());
                        loadAdDialog.show();
                        pangleRewardAd.initAd(getActivity(), userPresenter, integralNum, true, null, new CallBack() {
                            @Override
                            public void execute(Integer integer, Boolean flag) {
                                loadAdDialog.dismiss();
                                // On success the doubled amount is only displayed, e.g.
                                // integralNum 10 shows 20, and addIntegral(type, 10) is sent;
                                // isSetIntegral stays false, so closing the dialog afterwards
                                // still runs setIntegral with the base amount.
                                if (flag) {
                                    tvTitle.setText("翻倍成功");
                                    getIntegral.setText((integer * 2) + "");
                                    doubleIntegral.setVisibility(View.GONE);
                                    receive.setVisibility(View.GONE);
                                    userPresenter.addIntegral(type, integer);
                                } else {
                                    // When the ad fails, the dialog closes and the base amount is
                                    // credited locally.
                                    dialog.dismiss();
                                    XToastUtils.warning("视频加载失败");
                                    setIntegral(integer);
                                }
                            }
                        });
                    }
                });
            }
            // Claims the base amount once and closes; this button is wired only for non-video
            // rewards.
            receive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    setIntegral(integralNum);
                }
            });
        }
        // A native ad is loaded into the dialog for every reward type, video or not.
        adView =  (FrameLayout)view.findViewById(R.id.ad_container);
        ad = new PangleNativeAd();
        ad.loadAd(adView, getActivity());
    }
    /**
     * Set by setIntegral and cleared by showIntegralDialog; read by the close button to avoid a
     * second credit.
     */
    boolean isSetIntegral = false;
    /**
     * Adds to the stored total and refreshes the header, e.g. a total of 100 plus a reward of 10
     * stores and shows 110.
     */
    private void setIntegral(Integer integralNum ){
        isSetIntegral=true;
        UserConstant.setIntegral(UserConstant.integral + integralNum);
        integral.setText(UserConstant.integral + "");
    }


    /**
     * Colours the title bar with the same task_bg colour used for the status bar.
     */
    @Override
    protected TitleBar initTitle() {
        TitleBar titleBar = super.initTitle();
        TextView title = titleBar.getCenterText();
        title.setText("任务中心");
        titleBar.setBackgroundColor(getResources().getColor(R.color.task_bg));
        return titleBar;
    }

    /**
     * Each of the seven day cells is highlighted when the streak has passed it: with signCount 3,
     * days 1 to 3 get the checked background and white text, and days 4 to 7 get the normal look.
     * Only days 1 to 6 get their points text here.
     */
    private void loadViews(SignData signData) {
        day1Text2.setText(signData.getNormalDayIntegralNum() + "积分");
        day2Text2.setText(signData.getNormalDayIntegralNum() + "积分");
        day3Text2.setText(signData.getNormalDayIntegralNum() + "积分");
        day4Text2.setText(signData.getNormalDayIntegralNum() + "积分");
        day5Text2.setText(signData.getNormalDayIntegralNum() + "积分");
        day6Text2.setText(signData.getNormalDayIntegralNum() + "积分");
        int signCount = signData.getSignCount();
        Drawable sign_check_bg = getResources().getDrawable(R.drawable.task_sign_check_bg);
        Drawable sign_nor_bg = getResources().getDrawable(R.drawable.task_sign_nor_bg);
        day1Layout.setBackground(signCount > 0 ? sign_check_bg : sign_nor_bg);
        day2Layout.setBackground(signCount > 1 ? sign_check_bg : sign_nor_bg);
        day3Layout.setBackground(signCount > 2 ? sign_check_bg : sign_nor_bg);
        day4Layout.setBackground(signCount > 3 ? sign_check_bg : sign_nor_bg);
        day5Layout.setBackground(signCount > 4 ? sign_check_bg : sign_nor_bg);
        day6Layout.setBackground(signCount > 5 ? sign_check_bg : sign_nor_bg);
        day7Layout.setBackground(signCount > 6 ? sign_check_bg : sign_nor_bg);
        int whiteColor = getResources().getColor(R.color.white);
        int signTextColor = getResources().getColor(R.color.home_title_text);
        day1Text1.setTextColor(signCount > 0 ? whiteColor : signTextColor);
        day1Text2.setTextColor(signCount > 0 ? whiteColor : signTextColor);
        day2Text1.setTextColor(signCount > 1 ? whiteColor : signTextColor);
        day2Text2.setTextColor(signCount > 1 ? whiteColor : signTextColor);
        day3Text1.setTextColor(signCount > 2 ? whiteColor : signTextColor);
        day3Text2.setTextColor(signCount > 2 ? whiteColor : signTextColor);
        day4Text1.setTextColor(signCount > 3 ? whiteColor : signTextColor);
        day4Text2.setTextColor(signCount > 3 ? whiteColor : signTextColor);
        day5Text1.setTextColor(signCount > 4 ? whiteColor : signTextColor);
        day5Text2.setTextColor(signCount > 4 ? whiteColor : signTextColor);
        day6Text1.setTextColor(signCount > 5 ? whiteColor : signTextColor);
        day6Text2.setTextColor(signCount > 5 ? whiteColor : signTextColor);
        day7Text1.setTextColor(signCount > 6 ? whiteColor : signTextColor);
        day7Text2.setTextColor(signCount > 6 ? whiteColor : signTextColor);
        // Once today is signed, the button is disabled and restyled, so sign() cannot be sent
        // again from this screen.
        signBtn.setEnabled(!signData.isTodaySign());
        signBtn.setBackgroundResource(signData.isTodaySign() ? R.drawable.task_sign_btn : R.drawable.task_unsign_btn);
        signBtn.setText(signData.isTodaySign() ? "已签到" : "立即签到");
        signBtn.setTextColor(signData.isTodaySign() ? getResources().getColor(R.color.home_title_text) : getResources().getColor(R.color.white));
        signDesc.setText("已连续签到" + signCount + "天");
    }

    /**
     * Uses the current errorType rather than a value from the presenter, so how a failure is
     * handled depends on the phase it happens in.
     */
    @Override
    public void failed(String failedMsg) {
        Message msg = new Message();
        msg.what = errorType;
        msg.obj = failedMsg;
        handler.sendMessage(msg);
    }

    /**
     * The presenter's result code becomes msg.what, so the handler cases must match the codes
     * UserPresenter sends.
     */
    @Override
    public void success(int type, Object t) {
        Message msg = new Message();
        msg.what = type;
        msg.obj = t;
        handler.sendMessage(msg);
    }

    /**
     * Called by PangleRewardAd with the base amount and whether the ad finished; false means the
     * ad failed to load or play.
     */
    public interface CallBack {
        public void execute(Integer integral,Boolean flag);
    }

    /**
     * 处理ui更新
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Cases 1, 4 and 6 are the three initial loads, and each one sets errorType back to
            // 100 so that later failures only show a toast.
            switch (msg.what) {
                case 100: //异常提示
                    mLoadingDialogSign.dismiss();
                    XToastUtils.error((String) msg.obj);
                    break;
                case 101: //异常退出
                    mLoadingDialogSign.dismiss();
                    XToastUtils.error((String) msg.obj);
                    popToBack();
                    break;
                // Only resets errorType; the header total is written in case 4.
                case 1:
                    errorType = 100;
                    break;
                case 4: //签到信息获取成功
                    errorType = 100;
                    // A null sign result is treated like a load failure and closes the page.
                    if (msg.obj != null) {
                        integral.setText(UserConstant.integral + "");
                        loadViews((SignData) msg.obj);
                    } else {
                        XToastUtils.error("系统异常");
                        popToBack();
                    }
                    break;
                case 5: //签到成功
                    mLoadingDialogSign.dismiss();
                    // The sign result's integral value becomes the reward shown in the dialog,
                    // under code "9021".
                    if (msg.obj == null) {
                        XToastUtils.error("签到失败");
                    } else {
                        SignData signData = (SignData) msg.obj;
                        loadViews(signData);
                        showIntegralDialog("9021","签到成功",signData.getIntegral(),false);
                    }
                    break;
                case 6:  //任务加载完成
                    errorType = 100;
                    if (msg.obj != null) {
                        List<UserTask> tasks = (List<UserTask>) msg.obj;
                        // The list is stored in UserTaskConstant as well as shown by the adapter.
                        UserTaskConstant.initTask(tasks);
                        taskAdapter.refresh(tasks);
                    }
                    break;
                case 7: //任务完成
                    if(msg.obj != null) {
                        UserTask userTask = (UserTask) msg.obj;
                        // Task ids are matched as strings, and every adapter row with the finished
                        // task's id has its completion count raised by one.
                        for ( UserTask task : taskAdapter.getData()){
                            if(task.getTaskId().equals(userTask.getTaskId())){
                                task.setCompleteNum(task.getCompleteNum()+1);
                            }
                        }
                        taskAdapter.notifyDataSetChanged();
                        // Shows the total plus this reward without storing it; UserConstant
                        // changes only when the dialog credits it through setIntegral.
                        integral.setText((UserConstant.integral + userTask.getIntegral()) + "");
                        // Stays empty for task "5", which is harmless because a video dialog hides
                        // the double button, the only path that uses the code.
                        String eventCode = "";
                        if("1".equals(userTask.getTaskId())){
                            eventCode = "9022";
                        }else if("2".equals(userTask.getTaskId())){
                            eventCode = "9023";
                        }else if("3".equals(userTask.getTaskId())){
                            eventCode = "9024";
                        }else if("4".equals(userTask.getTaskId())){
                            eventCode = "9025";
                        }
                        // Task "5" opens as a video dialog titled as watched; every other id opens
                        // as a share dialog.
                        showIntegralDialog(eventCode,"5".equals(userTask.getTaskId()) ? "观看成功" : "分享成功", userTask.getIntegral(),"5".equals(userTask.getTaskId()));
                    }
                    break;
                case 11: //看完广告奖励积分
                    integral.setText(UserConstant.integral + "");
                    XToastUtils.success("翻倍领取成功!");
                    break;

            }
        }
    };


    /**
     * Stored in DataLink.shareCallback, so a holder of that field can finish the current share
     * task.
     */
    public interface ShareCallBack{
        public void execute();
    }
    /**
     * Builds a webpage share with the app name, the shared text, the icon and the link, then sends
     * it through the named ShareSDK platform; a share that completes calls finishTask, which leads
     * to handler case 7.
     */
    private void shareForPlatform(String platFormName,UserTask userTask) {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(getResources().getString(R.string.app_name));
        sp.setText(Constant.share_text);
        sp.setImageUrl(Constant.share_icon_url);
        sp.setShareType(Platform.SHARE_WEBPAGE);
        // Only the literal names "Wechat" and "WechatMoments" put the link in the url field; every
        // other platform gets it in the title url.
        if("Wechat".equals(platFormName) || "WechatMoments".equals(platFormName)){
            sp.setUrl(Constant.share_url);
        }else{
            sp.setTitleUrl(Constant.share_url);
        }
        Platform sharePlatform = ShareSDK.getPlatform(platFormName);
        sharePlatform.setPlatformActionListener(new PlatformActionListener() {// 设置分享事件回调
            // 错误
            @Override
            public void onError(Platform platform, int action, Throwable t) {
                // Errors are only printed, so the task stays unfinished and no message is shown.
                System.out.println(platform.getName());
            }

            // 成功
            @Override
            public void onComplete(Platform platform, int action,
                                   HashMap<String, Object> arg2) {
                // Runs on the thread ShareSDK uses for its callback; the UI change itself happens
                // later in handler case 7.
                userPresenter.finishTask(userTask);
            }

            // 取消
            @Override
            public void onCancel(Platform platform, int action) {
                System.out.println(platform.getName());
            }
        });
        // Raises the shared flag and keeps a second path to finishTask for the same task alongside
        // the listener.
        DataLink.isShare = true;
        DataLink.shareCallback = new ShareCallBack() {
            @Override
            public void execute() {
                userPresenter.finishTask(userTask);
            }
        };
        // Called last, after the listener and the DataLink callback are in place, so a result
        // arriving at once still reaches them.
        sharePlatform.share(sp);
    }
}
