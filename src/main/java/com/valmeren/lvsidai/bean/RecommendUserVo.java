/*
 * Holds one referred user as plain get/set properties: name, registration time as text, and
 * avatar.
 */
package com.valmeren.lvsidai.bean;

import java.io.Serializable;

/**
 * A user I referred.
 */
public class RecommendUserVo implements Serializable {
    private String realName;
    public void setRealName(String value) {
        this.realName = value;
    }
    public String getRealName() {
        return this.realName;
    }

    /**
     * The registration time is kept as the server formatted it; nothing here parses it.
     */
    private String regTime;
    public void setRegTime(String value) {
        this.regTime = value;
    }
    public String getRegTime() {
        return this.regTime;
    }

    private String avatar;
    public void setAvatar(String value) {
        this.avatar = value;
    }
    public String getAvatar() {
        return this.avatar;
    }
}
