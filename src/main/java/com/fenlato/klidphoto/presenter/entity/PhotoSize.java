/*
 * Describes one photo size spec, with a getter and setter for every field, so instances can be
 * parsed from a reply and also built or edited on the client. Sizes, units and resolution are all
 * text, so any arithmetic on them needs parsing first. remark holds the allowed background colours
 * as one comma-separated string. colorList is the split form of remark, and the two only agree if
 * whoever sets remark also refills colorList.
 */
package com.fenlato.klidphoto.presenter.entity;

import java.util.List;

/**
 * A photo size spec. colorList is filled by the client from remark.
 */
public class PhotoSize {
    private Integer sizeId; //尺寸ID
    private String name; //尺寸名称
    private String fileSize; //文件大小
    private String pixelWidth; //像素宽
    private String pixelHeight; //像素高
    private String pixelUnit; //像素单位
    private String printWidth; //打印宽
    private String printHeight; //打印高
    private String printUnit; //打印单位
    private String resolvingPower; //分辨率
    /**
     * Nothing here splits it: setRemark leaves colorList unchanged.
     */
    private String remark; //可选底色，逗号分隔
    /**
     * Null until setColorList is called, since no initialiser or getter fills it.
     */
    private List<String> colorList; //底色列表，由remark拆分

    public Integer getSizeId() {
        return sizeId;
    }

    public void setSizeId(Integer sizeId) {
        this.sizeId = sizeId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public String getPixelWidth() {
        return pixelWidth;
    }

    public void setPixelWidth(String pixelWidth) {
        this.pixelWidth = pixelWidth;
    }

    public String getPixelHeight() {
        return pixelHeight;
    }

    public void setPixelHeight(String pixelHeight) {
        this.pixelHeight = pixelHeight;
    }

    public String getPixelUnit() {
        return pixelUnit;
    }

    public void setPixelUnit(String pixelUnit) {
        this.pixelUnit = pixelUnit;
    }

    public String getPrintWidth() {
        return printWidth;
    }

    public void setPrintWidth(String printWidth) {
        this.printWidth = printWidth;
    }

    public String getPrintHeight() {
        return printHeight;
    }

    public void setPrintHeight(String printHeight) {
        this.printHeight = printHeight;
    }

    public String getPrintUnit() {
        return printUnit;
    }

    public void setPrintUnit(String printUnit) {
        this.printUnit = printUnit;
    }

    public String getResolvingPower() {
        return resolvingPower;
    }

    public void setResolvingPower(String resolvingPower) {
        this.resolvingPower = resolvingPower;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public List<String> getColorList() {
        return colorList;
    }

    public void setColorList(List<String> colorList) {
        this.colorList = colorList;
    }
}
