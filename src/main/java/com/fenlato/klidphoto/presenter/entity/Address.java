/*
 * Holds one saved address as read from the server: recipient, phone, and the full address split
 * into province, city, area and detail text. All fields are read-only except select, the single
 * flag a caller can change after the row is loaded.
 */
package com.fenlato.klidphoto.presenter.entity;

/**
 * A saved address row of the address list.
 */
public class Address {
    private Integer addressId; //地址ID
    private String name; //收件人
    private String phone; //电话
    private String province; //省
    private String city; //市
    private String area; //区
    private String address; //详细地址
    /**
     * A primitive boolean, so it is false for every row until setSelect is called.
     */
    private boolean select; //是否选中

    public Integer getAddressId() {
        return addressId;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getArea() {
        return area;
    }

    public String getAddress() {
        return address;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
