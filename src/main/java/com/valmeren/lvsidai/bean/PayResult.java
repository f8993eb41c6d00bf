/*
 * Serializable result of a payment: a status, a money amount and three mile amounts, with every
 * amount kept as a string.
 */
package com.valmeren.lvsidai.bean;

import java.io.Serializable;

/**
 * 支付后返回的
 */
public class PayResult implements Serializable {

	/**
	 * Primitive int, unlike the Integer codes in the other beans, so an unset status reads 0
	 * rather than null.
	 */
	private int status;
	private String rmb; //人民币
	private String giveMile;
	private String recommendMile;
	private String goodsMile;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getRmb() {
		return rmb;
	}

	public void setRmb(String rmb) {
		this.rmb = rmb;
	}

	public String getGiveMile() {
		return giveMile;
	}

	public void setGiveMile(String giveMile) {
		this.giveMile = giveMile;
	}

	public String getRecommendMile() {
		return recommendMile;
	}

	public void setRecommendMile(String recommendMile) {
		this.recommendMile = recommendMile;
	}

	public String getGoodsMile() {
		return goodsMile;
	}

	public void setGoodsMile(String goodsMile) {
		this.goodsMile = goodsMile;
	}


}
