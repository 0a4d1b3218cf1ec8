/*
 * Holds one size line of an order: which size, how many copies, its resolution, and its print and
 * pixel dimensions with their units, all read-only. Dimensions and resolution are text, so any
 * arithmetic needs parsing first. num is boxed and may be null.
 */
package com.fenlato.klidphoto.presenter.entity;

/**
 * One size item of an order, converted from an Order item map.
 */
public class OrderPhotoSize {
    private Integer sizeId; //尺寸ID
    private String sizeName; //尺寸名称
    private Integer num; //数量
    private String resolvingPower; //分辨率
    private String printWidth; //打印宽
    private String printHeight; //打印高
    private String printUnit; //打印单位
    private String pixelWidth; //像素宽
    private String pixelHeight; //像素高
    private String pixelUnit; //像素单位

    public Integer getSizeId() {
        return sizeId;
    }

    public String getSizeName() {
        return sizeName;
    }

    public Integer getNum() {
        return num;
    }

    public String getResolvingPower() {
        return resolvingPower;
    }

    public String getPrintWidth() {
        return printWidth;
    }

    public String getPrintHeight() {
        return printHeight;
    }

    public String getPrintUnit() {
        return printUnit;
    }

    public String getPixelWidth() {
        return pixelWidth;
    }

    public String getPixelHeight() {
        return pixelHeight;
    }

    public String getPixelUnit() {
        return pixelUnit;
    }
}
