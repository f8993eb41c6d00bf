/*
 * Serializable holder for one application record: apply time, apply amount, account type code,
 * account and audit status.
 */
package com.valmeren.lvsidai.bean;

import java.io.Serializable;

public class GetMoneyRecord implements Serializable {
    private String applyTime; 
    public void setApplyTime(String value) {
        this.applyTime = value;
    }
     public String getApplyTime() {
        return this.applyTime;
    }
    
    /**
     * The amount is a string, so arithmetic or comparison needs parsing first, while text such as
     * "12.50" passes through unchanged.
     */
    private String applyAmount; 
    public void setApplyAmount(String value) {
        this.applyAmount = value;
    }
     public String getApplyAmount() {
        return this.applyAmount;
    }
    
    private Integer moneyAccountType; 
    public void setMoneyAccountType(Integer value) {
        this.moneyAccountType = value;
    }
     public Integer getMoneyAccountType() {
        return this.moneyAccountType;
    }
    
    private String moneyAccount; 
    public void setMoneyAccount(String value) {
        this.moneyAccount = value;
    }
     public String getMoneyAccount() {
        return this.moneyAccount;
    }
    
    /**
     * moneyAccountType and auditStatus are boxed Integer codes whose values are not defined here;
     * both read null until set.
     */
    private Integer auditStatus; 
    public void setAuditStatus(Integer value) {
        this.auditStatus = value;
    }
     public Integer getAuditStatus() {
        return this.auditStatus;
    }
}
