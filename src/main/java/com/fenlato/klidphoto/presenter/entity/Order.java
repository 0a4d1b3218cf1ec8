/*
 * Carries one photo order as read from the server. Every field has a getter, and only status has a
 * setter, so it is the one value a caller can change in place. Money fields are BigDecimal so
 * amounts keep exact decimals. afterImg stays raw JSON text and items a list of maps, so callers
 * parse them themselves; the item maps are what OrderPhotoSize is converted from. The Integer
 * fields are boxed, so any may be null, and unboxing a null one throws NullPointerException.
 */
package com.fenlato.klidphoto.presenter.entity;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

/**
 * A photo order (electronic or print).
 */
public class Order {
    private String oid; //订单ID
    private String orderNo; //订单号
    private Integer orderType; //1电子版 2纸质版
    private Integer status; //1待支付 2待发货 3已发货 4已完成 9已关闭
    private BigDecimal price; //订单金额
    private BigDecimal payPrice; //实付金额
    private BigDecimal discountAmount; //优惠金额
    private Integer payType; //2支付宝 3微信 8积分
    private String payTime; //支付时间
    private String createTime; //创建时间
    private String imgColor; //底色，all为全部底色
    private String afterImg; //JSON文本：底色 -> 图片地址
    private List<Map<String, Object>> items; //尺寸明细
    private Integer expressType; //1普通快递 2顺丰
    private Integer isUseFreight; //1已用运费券
    private String expressNumber; //快递单号
    private String name; //收件人
    private String phone; //电话
    private String detailAddress; //收件地址

    public String getOid() {
        return oid;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public Integer getOrderType() {
        return orderType;
    }

    public Integer getStatus() {
        return status;
    }

    /**
     * Lets a caller update the order's status locally, using the codes listed on the field.
     */
    public void setStatus(Integer status) {
        this.status = status;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public BigDecimal getPayPrice() {
        return payPrice;
    }

    public BigDecimal getDiscountAmount() {
        return discountAmount;
    }

    public Integer getPayType() {
        return payType;
    }

    public String getPayTime() {
        return payTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getImgColor() {
        return imgColor;
    }

    public String getAfterImg() {
        return afterImg;
    }

    public List<Map<String, Object>> getItems() {
        return items;
    }

    public Integer getExpressType() {
        return expressType;
    }

    public Integer getIsUseFreight() {
        return isUseFreight;
    }

    public String getExpressNumber() {
        return expressNumber;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getDetailAddress() {
        return detailAddress;
    }
}
