/*
 * Holds one freight coupon read-only. The validity window is inDate to expDate as text. status is
 * a String, so a check for used compares against "1" rather than the number 1.
 */
package com.fenlato.klidphoto.presenter.entity;

/**
 * A freight coupon of the user.
 */
public class UserCoupon {
    private Integer cid; //优惠券ID
    private String inDate; //生效时间
    private String expDate; //失效时间
    private String status; //状态 1已使用

    public Integer getCid() {
        return cid;
    }

    public String getInDate() {
        return inDate;
    }

    public String getExpDate() {
        return expDate;
    }

    public String getStatus() {
        return status;
    }
}
