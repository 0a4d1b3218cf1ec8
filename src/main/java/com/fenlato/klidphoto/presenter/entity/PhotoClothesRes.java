/*
 * Holds the clothes-change reply read-only. pic and img are separate fields, so a caller must read
 * the one its reply fills.
 */
package com.fenlato.klidphoto.presenter.entity;

/**
 * Reply of the clothes change; the whole reply object is parsed into it.
 */
public class PhotoClothesRes {
    private Long picId; //照片ID
    private String pic; //换装后图片地址
    private String img; //图片 (SavePhotoFragment)
    private String clothesKey; //服装key

    public Long getPicId() {
        return picId;
    }

    public String getPic() {
        return pic;
    }

    public String getImg() {
        return img;
    }

    public String getClothesKey() {
        return clothesKey;
    }
}
