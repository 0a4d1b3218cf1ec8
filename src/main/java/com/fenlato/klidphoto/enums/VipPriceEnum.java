/*
 * Lists three VIP terms with the type codes 1 to 3. The prices 25, 60 and 198 are kept as strings,
 * so callers must parse them before computing with them.
 */
package com.fenlato.klidphoto.enums;

public enum VipPriceEnum {
    MONTH(1,"25"),QUARTER(2,"60"),YEAR(3,"198");

    private String price;
    private int type;

    VipPriceEnum(int type, String price) {
        this.price = price;
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public String getPrice() {
        return price;
    }
}
