/*
 * Gives the two payment channels the integer codes 1 and 2, read through getType.
 */
package com.fenlato.klidphoto.enums;

public enum CashierPayTypeEnum {
    WECHAT(1),ALIYUN(2);
    private int type;

    CashierPayTypeEnum(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
