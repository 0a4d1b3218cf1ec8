/*
 * Holds a VIP recharge order read-only: order number, amount as an exact BigDecimal, and status as
 * a boxed Integer that may be null.
 */
package com.fenlato.klidphoto.presenter.entity;

import java.math.BigDecimal;

/**
 * A VIP recharge order. Status 2 means paid.
 */
public class VipOrder {
    private String orderNo; //订单号
    private BigDecimal amount; //订单金额
    private Integer status; //订单状态

    public String getOrderNo() {
        return orderNo;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public Integer getStatus() {
        return status;
    }
}
