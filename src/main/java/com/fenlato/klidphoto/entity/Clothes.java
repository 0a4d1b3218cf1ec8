/*
 * Mutable row model for the clothes choice lists. The list code sets key, type, vip and title, and
 * flips select as the user picks; only key, title, vip and select can be read back.
 */
package com.fenlato.klidphoto.entity;

/**
 * One clothes choice of the clothes lists, built from ClothesPathEnum.
 */
public class Clothes {
    private String key; //服装key
    private int type; //分类 1男 2女 3儿童
    private boolean vip; //会员专属
    private boolean select; //是否选中
    private String title; //名称

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isVip() {
        return vip;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
