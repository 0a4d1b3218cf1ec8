/*
 * Lists user tasks with a name, progress count, description, icon and an action button labelled
 * 看视频 for task id "5" and 去分享 otherwise. For task "5", when
 * UserTaskConstant.checkWatchVideoState() is false, the adapter keeps that row's button views and
 * runs a once-per-second countdown through its Handler, disabling the button until the count
 * reaches zero. Button taps go to TaskFragment.TaskCallBack while the task's completed count is
 * below its total.
 */
package com.fenlato.klidphoto.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.fenlato.klidphoto.R;
import com.fenlato.klidphoto.core.UserTaskConstant;
import com.fenlato.klidphoto.fragment.TaskFragment;
import com.fenlato.klidphoto.presenter.UserPresenter;
import com.fenlato.klidphoto.presenter.entity.UserTask;
import com.fenlato.klidphoto.utils.XToastUtils;
import com.xuexiang.xaop.annotation.SingleClick;
import com.xuexiang.xui.adapter.recyclerview.BaseRecyclerAdapter;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;
import com.xuexiang.xui.widget.dialog.MiniLoadingDialog;
import com.xuexiang.xui.widget.imageview.ImageLoader;

public class TaskAdapter extends BaseRecyclerAdapter<UserTask> {
    UserPresenter presenter;
    Context context;
    MiniLoadingDialog mloadingDialog;
    TextView watchVideo;
    LinearLayout watchVideoLayout;
    TaskFragment.TaskCallBack callBack;
    public TaskAdapter(Context context, UserPresenter presenter, TaskFragment.TaskCallBack callBack){
         this.context = context;
         this.presenter = presenter;
         this.callBack = callBack;
    }
    /**
     * Seconds left on the countdown, set in bindData and counted down by the handler.
     */
    private int currentSecond;
    /**
     * Each message with what 0 shows the remaining seconds, decrements and re-posts itself one
     * second later; at zero it restores the label and enables the button, ending the chain.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if(watchVideo != null) {
                if (currentSecond > 0) {
                    watchVideo.setText(currentSecond + "s");
                    watchVideoLayout.setEnabled(false);
                    currentSecond--;
                    handler.sendEmptyMessageDelayed(0, 1000);
                } else {
                    watchVideo.setText("看视频");
                    watchVideoLayout.setEnabled(true);
                }
            }
        }
    };
    /**
     * 实现此方法，绑定自己的ViewHolder
     *
     * @param holder   RecyclerViewHolder
     * @param position position
     * @param model    item data model
     */
    @Override
    protected void bindData(@NonNull RecyclerViewHolder holder, int position, UserTask model) {
        String btnText = "5".equals(model.getTaskId()) ?  "看视频" : "去分享";
        holder.text(R.id.taskText1,model.getTaskName()+"("+model.getCompleteNum()+"/"+model.getTotalNum()+")");
        holder.text(R.id.taskText2,model.getDescription());
        holder.text(R.id.shareText,btnText);
        ImageView taskIcon = holder.findViewById(R.id.taskIcon);
        ImageLoader.get().loadImage(taskIcon,model.getIcon());
        if("5".equals(model.getTaskId())){
            if(!UserTaskConstant.checkWatchVideoState()) {
                watchVideo = holder.getTextView(R.id.shareText);
                watchVideoLayout = (LinearLayout) holder.getView(R.id.share);
                // The countdown starts at 120 minus UserTaskConstant.getLastWatchSec(), e.g. 30
                // gives 90 and the button shows "90s"; a result of zero or less restores the
                // button on the first message.
                currentSecond = 120 - UserTaskConstant.getLastWatchSec();
                // Pending ticks are removed before starting so that rebinding the row does not run
                // two chains that would count down twice a second.
                handler.removeMessages(0);
                handler.sendEmptyMessage(0);
            }
        }
        holder.click(R.id.share, new View.OnClickListener() {
            @Override
            @SingleClick
            public void onClick(View v) {
               // Below the total the callback runs the task; otherwise a toast says today's task
               // count is used up.
               if(model.getCompleteNum() < model.getTotalNum()){
                   callBack.execute(model);
               }else{
                   XToastUtils.info("今天任务次数已完成");
               }
            }
        });
    }

    /**
     * 实现此方法，返回自定义item的布局文件
     *
     * @param position 位置
     * @return layout id
     */
    @Override
    protected int getItemLayoutId(int position) {
        return R.layout.adapter_task_list;
    }
}
