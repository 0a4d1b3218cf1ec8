/*
 * Holds one points record with read-only getters. integral is the amount, and type gives its
 * direction, as its field comment lists.
 */
package com.fenlato.klidphoto.presenter.entity;

/**
 * One row of the points history.
 */
public class Integral {
    private String description; //说明
    private String createTime; //时间
    private Integer type; //1获得，其他扣除
    private Integer integral; //积分数

    public String getDescription() {
        return description;
    }

    public String getCreateTime() {
        return createTime;
    }

    public Integer getType() {
        return type;
    }

    public Integer getIntegral() {
        return integral;
    }
}
