/*
 * Stores progress per task in MMKV under a key prefix plus the task id, and tracks when the video
 * task was last watched. initTask overwrites the stored counts with the server's list. finishTask
 * raises the stored completed count by one but never past the task's total. The watch time saved
 * for task "5" drives a 120-second gap between videos.
 */
package com.fenlato.klidphoto.core;

import com.fenlato.klidphoto.presenter.entity.UserTask;
import com.fenlato.klidphoto.utils.DateUtil;
import com.fenlato.klidphoto.utils.MMKVUtils;
import com.xuexiang.xutil.common.StringUtils;

import java.util.List;

public class UserTaskConstant {
    public static String task_totalnum = "task_totalnum_";
    public static String task_completenum = "task_completenum_";
    public static String lastWatchVideoTimeKey = "last_watch_video_time";
    public static String lastWatchVideoTime = "";

    public static Integer getTaskTotalNum(String taskId) {
        return MMKVUtils.getInt(task_totalnum + taskId, 0);
    }

    public static Integer getTaskCompleteNum(String taskId) {
        return MMKVUtils.getInt(task_completenum + taskId, 0);
    }

    /**
     * For example, with a total of 3: a completed count of 2 becomes 3 and is saved, and at 3 the
     * next value 4 exceeds the total, so the method returns and nothing changes. An unknown id
     * reads total 0, so it is never counted.
     */
    public static void finishTask(String taskId) {
        Integer totalNum = getTaskTotalNum(taskId);
        Integer completeNum = getTaskCompleteNum(taskId) + 1;
        if (completeNum > totalNum) {
            return;
        }
        MMKVUtils.put(task_completenum + taskId, completeNum);
        // Only the video task, id "5", stamps the watch time, and only when its count actually
        // went up.
        if ("5".equals(taskId)) {
            setLastWatchVideoTime();
        }
    }

    public static void initTask(List<UserTask> tasks) {
        for (UserTask task : tasks) {
            MMKVUtils.put(task_totalnum + task.getTaskId(), task.getTotalNum());
            MMKVUtils.put(task_completenum + task.getTaskId(), task.getCompleteNum());
        }
    }

    public static String getLastWatchVideoTime(){
         return MMKVUtils.getString(lastWatchVideoTimeKey,"");

    }
    public static void setLastWatchVideoTime(){
        MMKVUtils.put(lastWatchVideoTimeKey,DateUtil.getStringDate());
    }

    /**
     * Returns 0 when no time was stored and caps the result at 120, for example 45 stays 45 while
     * 300 becomes 120.
     */
    public static int getLastWatchSec(){
        if (StringUtils.isEmpty(getLastWatchVideoTime())){
            return 0;
        }
        int sec = DateUtil.getTwoSec(DateUtil.getNow(), DateUtil.strToDate(getLastWatchVideoTime()));
        return sec>120?120:sec;
    }
    /**
     * True means another video may be watched: either none was ever recorded, or more than 120
     * seconds have passed, so exactly 120 still returns false.
     */
    public static boolean checkWatchVideoState(){
        if (StringUtils.isEmpty(getLastWatchVideoTime())) {
            return true;
        }
        int sec = DateUtil.getTwoSec( DateUtil.getNow(),DateUtil.strToDate(getLastWatchVideoTime()));
        return sec > 120;
    }


}
