/*
 * Serializable holder for one line record: an id, the owning customer's id, an Integer type code,
 * and start and end points, each given as an address string and a coordinate string.
 */
package com.valmeren.lvsidai.bean;

import java.io.Serializable;

public class CommonLine implements Serializable {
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
    
    /**
     * Boxed Integer, so it stays null until set and unboxing it into an int would then throw
     * NullPointerException.
     */
    private Integer type; 
    public void setType(Integer value) {
        this.type = value;
    }
     public Integer getType() {
        return this.type;
    }
    
    private String startAddr; 
    public void setStartAddr(String value) {
        this.startAddr = value;
    }
     public String getStartAddr() {
        return this.startAddr;
    }
    
    /**
     * Coordinates are kept as text; nothing here parses or checks their format.
     */
    private String startCoord; 
    public void setStartCoord(String value) {
        this.startCoord = value;
    }
     public String getStartCoord() {
        return this.startCoord;
    }
    
    private String endAddr; 
    public void setEndAddr(String value) {
        this.endAddr = value;
    }
     public String getEndAddr() {
        return this.endAddr;
    }
    
    private String endCoord; 
    public void setEndCoord(String value) {
        this.endCoord = value;
    }
     public String getEndCoord() {
        return this.endCoord;
    }
    
    
    
}
