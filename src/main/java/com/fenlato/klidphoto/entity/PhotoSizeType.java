/*
 * Mutable holder for one category of photo sizes: an integer type code, an icon resource id, a
 * display name, the list of PhotoSize entries in that category and a selection flag. Fields keep
 * Java defaults until set, so sizeList starts null and isSelect starts false.
 */
package com.fenlato.klidphoto.entity;

import com.fenlato.klidphoto.presenter.entity.PhotoSize;

import java.util.List;

public class PhotoSizeType {
    private int sizeType;
    private int icon;
    private String sizeName;
    private List<PhotoSize> sizeList;
    private boolean isSelect;

    public int getSizeType() {
        return sizeType;
    }

    public void setSizeType(int sizeType) {
        this.sizeType = sizeType;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getSizeName() {
        return sizeName;
    }

    public void setSizeName(String sizeName) {
        this.sizeName = sizeName;
    }

    public List<PhotoSize> getSizeList() {
        return sizeList;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show through
     * getSizeList.
     */
    public void setSizeList(List<PhotoSize> sizeList) {
        this.sizeList = sizeList;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
