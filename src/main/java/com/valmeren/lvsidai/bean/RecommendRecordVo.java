/*
 * Holds one referral-reward row as four plain get/set properties; the amount stays the server's
 * text and the type is a nullable Integer code.
 */
package com.valmeren.lvsidai.bean;

import java.io.Serializable;

/**
 * A referral reward: the referred user, the mileage earned and the trip type that earned it.
 */
public class RecommendRecordVo implements Serializable {
    private String nickname;
    public void setNickname(String value) {
        this.nickname = value;
    }
    public String getNickname() {
        return this.nickname;
    }

    private String avatar;
    public void setAvatar(String value) {
        this.avatar = value;
    }
    public String getAvatar() {
        return this.avatar;
    }

    /**
     * The mileage earned is text, so it must be parsed before any sum.
     */
    private String amount;
    public void setAmount(String value) {
        this.amount = value;
    }
    public String getAmount() {
        return this.amount;
    }

    private Integer type;
    public void setType(Integer value) {
        this.type = value;
    }
    public Integer getType() {
        return this.type;
    }
}
