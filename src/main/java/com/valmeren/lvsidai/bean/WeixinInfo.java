/*
 * Holds the seven prepay values returned by the server, as plain string properties, so that they
 * can be copied one to one into the payment SDK's request object.
 */
package com.valmeren.lvsidai.bean;

import java.io.Serializable;

/**
 * A WeChat prepay as the server signs it: the fields of the SDK's PayReq.
 */
public class WeixinInfo implements Serializable {
	private String appid;
	public void setAppid(String value) {
		this.appid = value;
	}
	public String getAppid() {
		return this.appid;
	}

	private String partnerid;
	public void setPartnerid(String value) {
		this.partnerid = value;
	}
	public String getPartnerid() {
		return this.partnerid;
	}

	private String prepayid;
	public void setPrepayid(String value) {
		this.prepayid = value;
	}
	public String getPrepayid() {
		return this.prepayid;
	}

	/**
	 * package is a Java keyword and cannot name a field, so this value lives in packageValue; JSON
	 * mapping by property name must use that name.
	 */
	private String packageValue;
	public void setPackageValue(String value) {
		this.packageValue = value;
	}
	public String getPackageValue() {
		return this.packageValue;
	}

	private String noncestr;
	public void setNoncestr(String value) {
		this.noncestr = value;
	}
	public String getNoncestr() {
		return this.noncestr;
	}

	private String timestamp;
	public void setTimestamp(String value) {
		this.timestamp = value;
	}
	public String getTimestamp() {
		return this.timestamp;
	}

	/**
	 * The server's signature over the other values: copy every field unchanged, since the
	 * signature is only valid for those exact values.
	 */
	private String sign;
	public void setSign(String value) {
		this.sign = value;
	}
	public String getSign() {
		return this.sign;
	}
}
