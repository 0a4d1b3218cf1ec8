/*
 * Holds a shipping address with a getter and setter for every field, so it can be filled from
 * input and sent as the save body, or parsed from a reply. It has the same address fields as
 * Address but no selection flag. addressId is an Integer, so it can be left null when no id is
 * set.
 */
package com.fenlato.klidphoto.presenter.entity;

/**
 * Shipping address, sent as the save request body and read back from the server.
 */
public class UserAddress {
    private Integer addressId; //地址ID
    private String name; //收件人
    private String phone; //电话
    private String province; //省
    private String city; //市
    private String area; //区
    private String address; //详细地址

    public Integer getAddressId() {
        return addressId;
    }

    public void setAddressId(Integer addressId) {
        this.addressId = addressId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
