/*
 * Maps background colour keys to the integer type codes 1 to 7.
 */
package com.fenlato.klidphoto.enums;

/**
 * 照片背景颜色枚举
 */
public enum PhotoColorEnum {
    blue("blue",1),white("white",2),red("red",3),tint("tint",4),grey("grey",5),gradient("gradient",6),dark_blue("dark_blue",7);
    private String key;
    private Integer type;

    PhotoColorEnum(String key, Integer type) {
        this.key = key;
        this.type = type;
    }

    public String getKey() {
        return key;
    }

    public Integer getType() {
        return type;
    }

    /**
     * Returns the code of the constant whose key matches, for example "red" gives 3. Any unmatched
     * key falls back to blue's code 1. equals is called on the argument, so a null key throws
     * NullPointerException.
     */
    public static int getDefaultType(String key){
        for(PhotoColorEnum pce:PhotoColorEnum.values()){
            if(key.equals(pce.getKey())){
                return pce.getType();
            }
        }
        return PhotoColorEnum.blue.getType();
    }
}
