/*
 * Holds one recharge package record as a mutable bean whose getters and setters store and return
 * values as given, with no validation, conversion or defaults. Every field is a reference type, so
 * each one reads as null until its setter is called, and callers must handle that before using a
 * value.
 */
package com.fenlato.klidphoto.presenter.entity;

import java.math.BigDecimal;

public class RechargeTemplate {
    private String vtid; //会员套餐ID
    private Integer type; //分类
    private String description; //介绍
    /**
     * Both prices are BigDecimal, so equals also compares scale: 9.9 and 9.90 are unequal under
     * equals but compareTo returns 0.
     */
    private BigDecimal oprice; //原价
    private BigDecimal pprice; //实际价格
    /**
     * This and the other Integer fields unbox to int only when they are non-null, so reading an
     * unset one into an int throws NullPointerException.
     */
    private Integer vipMonth; //会员月数
    private Integer discount; //赠送折扣
    private Integer giveStatus; //赠送积分状态
    private Integer giveIntegral; //赠送积分
    private Integer giveFreight; //赠送运费权益
    private String giveDescription; //赠送服务描述
    private Integer sort; //排列顺序
    private String productId; //商品id

    public String getVtid() {
        return vtid;
    }

    public void setVtid(String vtid) {
        this.vtid = vtid;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public BigDecimal getOprice() {
        return oprice;
    }

    public void setOprice(BigDecimal oprice) {
        this.oprice = oprice;
    }

    public BigDecimal getPprice() {
        return pprice;
    }

    public void setPprice(BigDecimal pprice) {
        this.pprice = pprice;
    }

    public Integer getVipMonth() {
        return vipMonth;
    }

    public void setVipMonth(Integer vipMonth) {
        this.vipMonth = vipMonth;
    }

    public Integer getDiscount() {
        return discount;
    }

    public void setDiscount(Integer discount) {
        this.discount = discount;
    }

    public Integer getGiveStatus() {
        return giveStatus;
    }

    public void setGiveStatus(Integer giveStatus) {
        this.giveStatus = giveStatus;
    }

    public Integer getGiveIntegral() {
        return giveIntegral;
    }

    public void setGiveIntegral(Integer giveIntegral) {
        this.giveIntegral = giveIntegral;
    }

    public Integer getGiveFreight() {
        return giveFreight;
    }

    public void setGiveFreight(Integer giveFreight) {
        this.giveFreight = giveFreight;
    }

    public String getGiveDescription() {
        return giveDescription;
    }

    public void setGiveDescription(String giveDescription) {
        this.giveDescription = giveDescription;
    }

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }
}
