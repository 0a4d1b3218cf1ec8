/*
 * Catalogues the selectable outfit images in three groups, type 1, 2 and 3, each entry tying a
 * string key to a drawable resource id, a VIP flag and a display title. getClothesByType builds
 * Clothes objects that carry the key but not the drawable, and path(key) turns that key back into
 * the drawable, so the two lookups are used together. Both scan values() in declaration order, so
 * the order of the constants sets the order of the built lists.
 */
package com.fenlato.klidphoto.enums;

import com.fenlato.klidphoto.R;
import com.fenlato.klidphoto.entity.Clothes;

import java.util.ArrayList;
import java.util.List;

public enum ClothesPathEnum {

    /**
     * Within each group only the first entry has isVip false; every later entry is marked VIP.
     */
    MAN_1(1, "boy_01", R.drawable.boy_01,false,"男装01"),
    MAN_2(1, "boy_02", R.drawable.boy_02,true,"男装02"),
    MAN_3(1, "boy_03", R.drawable.boy_03,true,"男装03"),
    MAN_4(1, "boy_04", R.drawable.boy_04,true,"男装04"),
    MAN_5(1, "boy_05", R.drawable.boy_05,true,"男装05"),
    MAN_6(1, "boy_06", R.drawable.boy_06,true,"男装06"),
    MAN_7(1, "boy_07", R.drawable.boy_07,true,"男装07"),
    MAN_8(1, "boy_08", R.drawable.boy_08,true,"男装08"),
    MAN_9(1, "boy_09", R.drawable.boy_09,true,"男装09"),
    MAN_10(1, "boy_10", R.drawable.boy_10,true,"男装10"),
    MAN_11(1, "boy_11", R.drawable.boy_11,true,"男装11"),
    MAN_12(1, "boy_12", R.drawable.boy_12,true,"男装12"),
    MAN_13(1, "boy_13", R.drawable.boy_13,true,"男装13"),

    WOMAN_1(2, "girl_01", R.drawable.girl_01,false,"女装01"),
    WOMAN_2(2, "girl_02", R.drawable.girl_02,true,"女装02"),
    WOMAN_3(2, "girl_03", R.drawable.girl_03,true,"女装03"),
    WOMAN_4(2, "girl_04", R.drawable.girl_04,true,"女装04"),
    WOMAN_5(2, "girl_05", R.drawable.girl_05,true,"女装05"),
    WOMAN_6(2, "girl_06", R.drawable.girl_06,true,"女装06"),
    WOMAN_7(2, "girl_07", R.drawable.girl_07,true,"女装07"),
    WOMAN_8(2, "girl_08", R.drawable.girl_08,true,"女装08"),
    WOMAN_9(2, "girl_09", R.drawable.girl_09,true,"女装09"),
    WOMAN_10(2, "girl_10", R.drawable.girl_10,true,"女装10"),
    WOMAN_11(2, "girl_11", R.drawable.girl_11,true,"女装11"),

    /**
     * Type 3 has nine entries, against thirteen for type 1 and eleven for type 2.
     */
    CHILD_1(3, "child_01", R.drawable.child_01,false,"童装01"),
    CHILD_2(3, "child_02", R.drawable.child_02,true,"童装02"),
    CHILD_3(3, "child_03", R.drawable.child_03,true,"童装03"),
    CHILD_4(3, "child_04", R.drawable.child_04,true,"童装04"),
    CHILD_5(3, "child_05", R.drawable.child_05,true,"童装05"),
    CHILD_6(3, "child_06", R.drawable.child_06,true,"童装06"),
    CHILD_7(3, "child_07", R.drawable.child_07,true,"童装07"),
    CHILD_8(3, "child_08", R.drawable.child_08,true,"童装08"),
    CHILD_9(3, "child_09", R.drawable.child_09,true,"童装09");



    private int type;
    private String key;
    private boolean isVip;
    /**
     * Holds a drawable resource id, not a file path; it is handed out through getPath and
     * path(key).
     */
    private int path;

    private String title;


    ClothesPathEnum(int type, String key, int path,boolean isVip,String title) {
        this.type = type;
        this.key = key;
        this.isVip = isVip;
        this.path = path;
        this.title = title;
    }

    public String getKey() {
        return key;
    }

    public String getTitle() {
        return title;
    }

    public int getPath() {
        return path;
    }

    public int getType() {
        return type;
    }

    public boolean isVip() {
        return isVip;
    }

    /**
     * Scans every constant in order and returns the first drawable whose key matches, or 0 when
     * none does; for example path("girl_03") gives R.drawable.girl_03, while path("girl_12") gives
     * 0. equals is called on each constant's own key, so a null argument also gives 0 rather than
     * an exception.
     */
    public static int path(String key) {
        for (ClothesPathEnum cpe : ClothesPathEnum.values()) {
            if (cpe.getKey().equals(key)) {
                return cpe.getPath();
            }
        }
        return 0;
    }

    /**
     * Builds new Clothes of one group type, in declaration order and with nothing selected. An
     * unknown type gives an empty list. The drawable is not copied, so callers look it up with
     * path(key).
     */
    public static List<Clothes> getClothesByType(int type) {
        List<Clothes> list = new ArrayList<>();
        for (ClothesPathEnum cpe : ClothesPathEnum.values()) {
            if (cpe.getType() == type) {
                Clothes clothes = new Clothes();
                clothes.setVip(cpe.isVip());
                clothes.setKey(cpe.getKey());
                clothes.setType(cpe.getType());
                clothes.setSelect(false);
                clothes.setTitle(cpe.getTitle());
                list.add(clothes);
            }
        }
        return list;
    }
}
