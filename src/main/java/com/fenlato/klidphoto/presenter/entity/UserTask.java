/*
 * Holds one task-center entry. taskId is a String, so the reward-video check compares against "5"
 * as text. Only completeNum has a setter, so a caller can update the done count locally, for
 * example from 2 to 3 of a totalNum of 5, while the other fields stay as sent.
 */
package com.fenlato.klidphoto.presenter.entity;

/**
 * A task of the task center. Task "5" is the reward video.
 */
public class UserTask {
    private String taskId; //任务ID
    private String taskName; //任务名称
    private String description; //任务说明
    private String icon; //图标地址
    private Integer totalNum; //可完成次数
    private Integer completeNum; //已完成次数
    private Integer integral; //奖励积分

    public String getTaskId() {
        return taskId;
    }

    public String getTaskName() {
        return taskName;
    }

    public String getDescription() {
        return description;
    }

    public String getIcon() {
        return icon;
    }

    public Integer getTotalNum() {
        return totalNum;
    }

    public Integer getCompleteNum() {
        return completeNum;
    }

    public void setCompleteNum(Integer completeNum) {
        this.completeNum = completeNum;
    }

    public Integer getIntegral() {
        return integral;
    }
}
