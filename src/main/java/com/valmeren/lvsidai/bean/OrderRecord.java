/*
 * Holds one summary row of an order list as plain get/set properties. The type and status codes
 * are nullable Integers and the time and addresses are text.
 */
package com.valmeren.lvsidai.bean;

import java.io.Serializable;

/**
 * One row of my orders (order/list.do); its id is the orderId of every order request.
 */
public class OrderRecord implements Serializable {
	private String id;
	public void setId(String value) {
		this.id = value;
	}
	public String getId() {
		return this.id;
	}

	/**
	 * The type code can be labelled with SystemEnum.OrderType.valToName, e.g. 3 gives 城际拼车. A null
	 * must not be unboxed into that int parameter.
	 */
	private Integer orderType;
	public void setOrderType(Integer value) {
		this.orderType = value;
	}
	public Integer getOrderType() {
		return this.orderType;
	}

	/**
	 * SystemEnum.OrderStatus.valToName(4) gives 已完成; codes outside 0 to 7 give an empty label.
	 */
	private Integer orderStatus;
	public void setOrderStatus(Integer value) {
		this.orderStatus = value;
	}
	public Integer getOrderStatus() {
		return this.orderStatus;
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
}
