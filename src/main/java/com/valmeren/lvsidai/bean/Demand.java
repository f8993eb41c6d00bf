/*
 * Holds one trip record as plain properties, each a private field with a setter and getter and no
 * logic of its own. Codes and counts are boxed Integers, so a field the server left out reads as
 * null rather than 0. Times, addresses and mileages are kept as the server's text, unparsed.
 */
package com.valmeren.lvsidai.bean;

import java.io.Serializable;

/**
 * A trip (demand) of the logged-in customer, as a passenger (customerType 2) or car owner (1).
 */
public class Demand implements Serializable {
    private String id;
    public void setId(String value) {
        this.id = value;
    }
    public String getId() {
        return this.id;
    }

    /**
     * Passing a null value from this getter to an int parameter throws NullPointerException when
     * it is unboxed, so check for null before handing it to code that takes int, such as
     * SystemEnum's valToName methods.
     */
    private Integer customerType;
    public void setCustomerType(Integer value) {
        this.customerType = value;
    }
    public Integer getCustomerType() {
        return this.customerType;
    }

    private Integer demandType;
    public void setDemandType(Integer value) {
        this.demandType = value;
    }
    public Integer getDemandType() {
        return this.demandType;
    }

    /**
     * Boxed like the other codes: null when the reply had no status.
     */
    private Integer status;
    public void setStatus(Integer value) {
        this.status = value;
    }
    public Integer getStatus() {
        return this.status;
    }

    private String createTime;
    public void setCreateTime(String value) {
        this.createTime = value;
    }
    public String getCreateTime() {
        return this.createTime;
    }

    private String goTime;
    public void setGoTime(String value) {
        this.goTime = value;
    }
    public String getGoTime() {
        return this.goTime;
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

    /**
     * Planned mileage is text, so comparing or adding mileages needs parsing first; planPayMile
     * below is kept the same way.
     */
    private String planMile;
    public void setPlanMile(String value) {
        this.planMile = value;
    }
    public String getPlanMile() {
        return this.planMile;
    }

    private String planPayMile;
    public void setPlanPayMile(String value) {
        this.planPayMile = value;
    }
    public String getPlanPayMile() {
        return this.planPayMile;
    }

    /**
     * Both counts are nullable Integers, so a missing count is null and not zero.
     */
    private Integer curPopCount;
    public void setCurPopCount(Integer value) {
        this.curPopCount = value;
    }
    public Integer getCurPopCount() {
        return this.curPopCount;
    }

    private Integer requestCount;
    public void setRequestCount(Integer value) {
        this.requestCount = value;
    }
    public Integer getRequestCount() {
        return this.requestCount;
    }
}
