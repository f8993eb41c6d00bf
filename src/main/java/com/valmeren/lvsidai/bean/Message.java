/*
 * Serializable holder for one message: its id, the customer id it belongs to, Integer business
 * type and status codes, a title, a linked business id and a creation time kept as text.
 */
package com.valmeren.lvsidai.bean;

import java.io.Serializable;

public class Message implements Serializable {
    private String id; 
    public void setId(String value) {
        this.id = value;
    }
     public String getId() {
        return this.id;
    }
    
    private String customerId; 
    public void setCustomerId(String value) {
        this.customerId = value;
    }
     public String getCustomerId() {
        return this.customerId;
    }
    
    private Integer businessType; 
    public void setBusinessType(Integer value) {
        this.businessType = value;
    }
     public Integer getBusinessType() {
        return this.businessType;
    }
    
    private Integer status; 
    public void setStatus(Integer value) {
        this.status = value;
    }
     public Integer getStatus() {
        return this.status;
    }
    
    private String title; 
    public void setTitle(String value) {
        this.title = value;
    }
     public String getTitle() {
        return this.title;
    }
    
    /**
     * Only a string key; this class does not resolve it to any object.
     */
    private String businessId; 
    public void setBusinessId(String value) {
        this.businessId = value;
    }
     public String getBusinessId() {
        return this.businessId;
    }

    /**
     * Kept as text, so any ordering by this value is string ordering unless the caller parses it.
     */
    private String createTime;

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
