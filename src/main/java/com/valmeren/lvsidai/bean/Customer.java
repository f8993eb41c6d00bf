/*
 * Serializable profile of the logged-in customer. Buddy holds it in memory after login, and the
 * server's copy replaces it after profile edits. The Integer fields are boxed, so any of them may
 * be null when the server leaves it out.
 */
package com.valmeren.lvsidai.bean;

import java.io.Serializable;

/**
 * The logged-in customer's profile, stats and car-owner certification status.
 */
public class Customer implements Serializable {
    private String id;
    public void setId(String value) {
        this.id = value;
    }
    public String getId() {
        return this.id;
    }

    private String mobile;
    public void setMobile(String value) {
        this.mobile = value;
    }
    public String getMobile() {
        return this.mobile;
    }

    private String nickname;
    public void setNickname(String value) {
        this.nickname = value;
    }
    public String getNickname() {
        return this.nickname;
    }

    /**
     * Image address that Glide loads in UserInfoActivity; if it fails to load, the default avatar
     * is shown.
     */
    private String avatar;
    public void setAvatar(String value) {
        this.avatar = value;
    }
    public String getAvatar() {
        return this.avatar;
    }

    private String motto;
    public void setMotto(String value) {
        this.motto = value;
    }
    public String getMotto() {
        return this.motto;
    }

    private Integer customerType;
    public void setCustomerType(Integer value) {
        this.customerType = value;
    }
    public Integer getCustomerType() {
        return this.customerType;
    }

    private Integer orderTimes;
    public void setOrderTimes(Integer value) {
        this.orderTimes = value;
    }
    public Integer getOrderTimes() {
        return this.orderTimes;
    }

    /**
     * Held as text, like co2, not as a number.
     */
    private String orderMile;
    public void setOrderMile(String value) {
        this.orderMile = value;
    }
    public String getOrderMile() {
        return this.orderMile;
    }

    private String co2;
    public void setCo2(String value) {
        this.co2 = value;
    }
    public String getCo2() {
        return this.co2;
    }

    /**
     * Set to 0 locally once the certification photos are submitted; other values come from the
     * server.
     */
    private Integer driverStatus;
    public void setDriverStatus(Integer value) {
        this.driverStatus = value;
    }
    public Integer getDriverStatus() {
        return this.driverStatus;
    }

    private String userTags;
    public void setUserTags(String value) {
        this.userTags = value;
    }
    public String getUserTags() {
        return this.userTags;
    }
}
