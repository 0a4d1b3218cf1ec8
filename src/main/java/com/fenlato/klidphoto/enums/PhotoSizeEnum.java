/*
 * Describes preset photo specifications. Each constant holds an id, a display name, a resolution,
 * a printed width and height with their unit, a pixel width and height with their unit, a file
 * size note, a file type and, in remark, the colour keys allowed for that size. Every measurement
 * is kept as a String, so callers must parse it before doing arithmetic.
 */
package com.fenlato.klidphoto.enums;

public enum PhotoSizeEnum {
    /**
     * Pixel sizes are roughly millimetres / 25.4 * 300. For example, 25 mm gives 295.3, stored as
     * 295, and 35 mm gives 413.4, stored as 413. The last argument is a comma-separated list whose
     * names match PhotoColorEnum keys, and some sizes list fewer colours. JIASHZHENG lists only
     * white.
     */
    YI_CUEN(1, "一寸照", "300DPI", "25", "35", "mm", "295", "413", "px", "150~300kb", "JPG","blue,white,red,tint,grey,gradient,dark_blue")
    , ER_CUEN(2, "二寸照", "300DPI", "35", "49", "mm", "413", "579", "px", "无需求", "JPG","blue,white,red,tint,grey,gradient,dark_blue")
    , XIAO_YI_CUEN(3, "小一寸", "300DPI", "22", "32", "mm", "259", "377", "px", "无需求", "JPG","blue,white,red,tint,grey,gradient,dark_blue")
    , XIAO_ER_CUEN(4, "小二寸", "300DPI", "35", "45", "mm", "413", "531", "px", "无需求", "JPG","blue,white,red,tint,grey,gradient,dark_blue")
    , JIANLI(68, "简历照", "300DPI", "25", "35", "mm", "295", "413", "px", "无需求", "JPG","blue,white,red")
    , JIASHZHENG(69,"驾驶证", "300DPI", "22", "32", "mm", "259", "377", "px", "无需求", "JPG","white");
    private String name;
    /**
     * The ids run 1 to 4 and then 68 and 69, so they are not ordinals and cannot be used to index
     * values().
     */
    private int sizeId;
    private String resolvingPower;
    private String printWidth;
    private String printHeight;
    private String printUnit;
    private String pixelWidth;
    private String pixelHeight;
    private String pixelUnit;
    private String fileSize;
    private String fileType;
    private String remark;

    /**
     * Arguments follow the order of the constant table, with sizeId first and name second, which
     * is not the order in which the fields are declared.
     */
    PhotoSizeEnum(int sizeId, String name, String resolvingPower, String printWidth, String printHeight, String printUnit, String pixelWidth, String pixelHeight, String pixelUnit, String fileSize, String fileType, String remark) {
        this.sizeId = sizeId;
        this.name = name;
        this.resolvingPower = resolvingPower;
        this.printWidth = printWidth;
        this.printHeight = printHeight;
        this.printUnit = printUnit;
        this.pixelWidth = pixelWidth;
        this.pixelHeight = pixelHeight;
        this.pixelUnit = pixelUnit;
        this.fileSize = fileSize;
        this.fileType = fileType;
        this.remark = remark;
    }

    public int getSizeId() {
        return sizeId;
    }

    public String getName() {
        return name;
    }

    public String getResolvingPower() {
        return resolvingPower;
    }

    public String getFileSize() {
        return fileSize;
    }

    public String getFileType() {
        return fileType;
    }

    public String getRemark() {
        return remark;
    }

    public String getPrintWidth() {
        return printWidth;
    }

    public String getPrintHeight() {
        return printHeight;
    }

    public String getPixelWidth() {
        return pixelWidth;
    }

    public String getPixelHeight() {
        return pixelHeight;
    }

    public String getPrintUnit() {
        return printUnit;
    }

    public String getPixelUnit() {
        return pixelUnit;
    }
}
