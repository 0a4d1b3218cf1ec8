/*
 * Gives three order kinds the integer codes 1, 2 and 3, read through getType.
 */
package com.fenlato.klidphoto.enums;

public enum  CashierTypeEnum {
    ELE_ORDER(1),PRINT_ORDER(2),VIP(3);
    private int type;

    CashierTypeEnum(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
