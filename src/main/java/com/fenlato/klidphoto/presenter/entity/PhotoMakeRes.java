/*
 * Holds the photo-making reply read-only. Two pairs of fields carry the same kinds of data under
 * different names, imgAfter with imgBefore and img with beforeImg, so a caller must read the pair
 * its reply fills. Both maps are keyed by background colour.
 */
package com.fenlato.klidphoto.presenter.entity;

import java.util.Map;

/**
 * Reply of the photo making; the whole reply object is parsed into it.
 */
public class PhotoMakeRes {
    private Long picId; //照片ID
    private Map<String, String> imgAfter; //底色 -> 图片地址
    private String imgBefore; //原图
    private Map<String, String> img; //底色 -> 图片地址 (SavePhotoFragment)
    private String beforeImg; //原图 (SavePhotoFragment)

    public Long getPicId() {
        return picId;
    }

    public Map<String, String> getImgAfter() {
        return imgAfter;
    }

    public String getImgBefore() {
        return imgBefore;
    }

    public Map<String, String> getImg() {
        return img;
    }

    public String getBeforeImg() {
        return beforeImg;
    }
}
