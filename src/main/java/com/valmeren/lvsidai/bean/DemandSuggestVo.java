/*
 * Carries one row about another customer's trip, with that customer's name, avatar, mobile and
 * rating next to the trip's time, seats, addresses and mileage, as plain get/set properties. The
 * same shape serves a suggestion and a received invitation; only what id refers to differs, as the
 * class comment says.
 */
package com.valmeren.lvsidai.bean;

import java.io.Serializable;

/**
 * Another customer's trip and that customer: a suggestion for my trip, or an invitation I received
 * (id is then the invitation's). request: 4 none yet, 0 sent, 1 agreed, 2 refused.
 */
public class DemandSuggestVo implements Serializable {
    private String id;
    public void setId(String value) {
        this.id = value;
    }
    public String getId() {
        return this.id;
    }

    private String realName;
    public void setRealName(String value) {
        this.realName = value;
    }
    public String getRealName() {
        return this.realName;
    }

    private String avatar;
    public void setAvatar(String value) {
        this.avatar = value;
    }
    public String getAvatar() {
        return this.avatar;
    }

    private String mobile;
    public void setMobile(String value) {
        this.mobile = value;
    }
    public String getMobile() {
        return this.mobile;
    }

    /**
     * The rating is text, not a number, so any numeric use needs parsing.
     */
    private String star;
    public void setStar(String value) {
        this.star = value;
    }
    public String getStar() {
        return this.star;
    }

    private String goTime;
    public void setGoTime(String value) {
        this.goTime = value;
    }
    public String getGoTime() {
        return this.goTime;
    }

    /**
     * Seats in the other customer's trip; null when absent.
     */
    private Integer people;
    public void setPeople(Integer value) {
        this.people = value;
    }
    public Integer getPeople() {
        return this.people;
    }

    private String startAddr;
    public void setStartAddr(String value) {
        this.startAddr = value;
    }
    public String getStartAddr() {
        return this.startAddr;
    }

    private String endAddr;
    public void setEndAddr(String value) {
        this.endAddr = value;
    }
    public String getEndAddr() {
        return this.endAddr;
    }

    private String planMile;
    public void setPlanMile(String value) {
        this.planMile = value;
    }
    public String getPlanMile() {
        return this.planMile;
    }

    private Integer demandType;
    public void setDemandType(Integer value) {
        this.demandType = value;
    }
    public Integer getDemandType() {
        return this.demandType;
    }

    /**
     * Holds one of the codes in the class comment, or null if the reply lacked it. Unboxing a null
     * into an int throws NullPointerException, so compare with Integer.valueOf or test for null
     * first.
     */
    private Integer request;
    public void setRequest(Integer value) {
        this.request = value;
    }
    public Integer getRequest() {
        return this.request;
    }
}
