/*
 * Holds a user's sign-in state and reward figures as a plain mutable bean with direct getters and
 * setters and no logic between the fields.
 */
package com.fenlato.klidphoto.presenter.entity;

public class SignData {
    /**
     * The last sign-in time is kept as a raw String, and nothing here parses or checks its format.
     */
    private String lastModifyTime; //上次签到时间
    private Integer signCount; //连续签到天数

    /**
     * A primitive boolean, so it is false until set, unlike the Integer fields, which stay null;
     * the getter therefore uses the isTodaySign name.
     */
    private boolean todaySign; //今日签到 true已签到，false未签到

    private Integer normalDayIntegralNum; //每日签到获取的积分点数
    private Integer sevenDayIntegralNum; //连续签到7天获取的积分点数

    private Integer integral; //总积分

    public String getLastModifyTime() {
        return lastModifyTime;
    }

    public void setLastModifyTime(String lastModifyTime) {
        this.lastModifyTime = lastModifyTime;
    }

    public Integer getSignCount() {
        return signCount;
    }

    public void setSignCount(Integer signCount) {
        this.signCount = signCount;
    }

    public boolean isTodaySign() {
        return todaySign;
    }

    public void setTodaySign(boolean todaySign) {
        this.todaySign = todaySign;
    }

    public Integer getNormalDayIntegralNum() {
        return normalDayIntegralNum;
    }

    public void setNormalDayIntegralNum(Integer normalDayIntegralNum) {
        this.normalDayIntegralNum = normalDayIntegralNum;
    }

    public Integer getSevenDayIntegralNum() {
        return sevenDayIntegralNum;
    }

    public void setSevenDayIntegralNum(Integer sevenDayIntegralNum) {
        this.sevenDayIntegralNum = sevenDayIntegralNum;
    }

    public Integer getIntegral() {
        return integral;
    }

    public void setIntegral(Integer integral) {
        this.integral = integral;
    }
}
