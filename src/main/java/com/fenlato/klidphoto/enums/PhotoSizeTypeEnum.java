/*
 * Ties the size category codes 1 to 8 to mipmap icon resources.
 */
package com.fenlato.klidphoto.enums;

import com.fenlato.klidphoto.R;

public enum  PhotoSizeTypeEnum {
    NOR(1, R.mipmap.type_nor),
    JZ(2, R.mipmap.type_jz),
    ZY(3, R.mipmap.type_zy),
    YY(4, R.mipmap.type_yy),
    QZ(5, R.mipmap.type_qz),
    IT(6, R.mipmap.type_it),
    GWY(7, R.mipmap.type_gwy),
    OTHER(8, R.mipmap.type_all);
    private int type;
    private int iconId;

    PhotoSizeTypeEnum(int type, int iconId) {
        this.type = type;
        this.iconId = iconId;
    }

    public int getType() {
        return type;
    }

    public int getIconId() {
        return iconId;
    }


    /**
     * Scans for the matching code and returns its icon. Any other code falls back to type_all, the
     * same icon as OTHER, so both getIcon(8) and getIcon(9) return R.mipmap.type_all.
     */
    public static int getIcon(int type){
        for(PhotoSizeTypeEnum pstr:PhotoSizeTypeEnum.values()){
            if(pstr.getType() == type){
                return pstr.getIconId();
            }
        }

        return R.mipmap.type_all;
    }
}
