/*
 * Holds one size of the print order's size list, with read-only name and dimensions plus a check
 * flag. check is a primitive boolean, so every parsed row starts unchecked, and no size is chosen
 * until setCheck is called.
 */
package com.fenlato.klidphoto.presenter.entity;

/**
 * A size of the print order's size list. check is set on the client only.
 */
public class PhotoSizeMore {
    private Integer sizeId; //尺寸ID
    private String name; //尺寸名称
    private String printWidth; //打印宽
    private String printHeight; //打印高
    private String printUnit; //打印单位
    private String pixelWidth; //像素宽
    private String pixelHeight; //像素高
    private String pixelUnit; //像素单位
    private boolean check; //是否选中

    public Integer getSizeId() {
        return sizeId;
    }

    public String getName() {
        return name;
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

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
