/*
 * Serializable holder for one mile bill entry: an id, Integer mile type and business type codes,
 * the mile amount as text and a creation time as text.
 */
package com.valmeren.lvsidai.bean;

import java.io.Serializable;

public class MileBillVo implements Serializable{
    private String id; 
    public void setId(String value) {
        this.id = value;
    }
     public String getId() {
        return this.id;
    }
    
    private Integer mileType; 
    public void setMileType(Integer value) {
        this.mileType = value;
    }
     public Integer getMileType() {
        return this.mileType;
    }
    
    private Integer businessType; 
    public void setBusinessType(Integer value) {
        this.businessType = value;
    }
     public Integer getBusinessType() {
        return this.businessType;
    }
    
    /**
     * Kept as a String, so totals need each value parsed first; a null or non-numeric value would
     * fail that parse.
     */
    private String mileAmount;

    public String getMileAmount() {
        return mileAmount;
    }

    public void setMileAmount(String mileAmount) {
        this.mileAmount = mileAmount;
    }

    private String  createTime;

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }


}
