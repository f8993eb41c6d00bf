/*
 * Holds one order together with the counterpart's identity and car, as plain get/set properties
 * that do no checking or conversion. Status codes, the seat count and payMile are nullable
 * Integers. Times, addresses, coordinates and the nested passenger orders stay the server's
 * strings. Anything that needs a parsed value, such as a coordinate pair or the list in
 * customerOrders, has to parse it at the point of use.
 */
package com.valmeren.lvsidai.bean;

import java.io.Serializable;

/**
 * An order with the other side's name, avatar, mobile, role (customerType) and car; for an
 * intercity car-owner trip, customerOrders holds its passenger orders as JSON text.
 */
public class OrderDetail implements Serializable {
	private String id;
	public void setId(String value) {
		this.id = value;
	}
	public String getId() {
		return this.id;
	}

	private Integer orderStatus;
	public void setOrderStatus(Integer value) {
		this.orderStatus = value;
	}
	public Integer getOrderStatus() {
		return this.orderStatus;
	}

	/**
	 * Separate from orderStatus: an order can have either code set while the other is null.
	 */
	private Integer commentStatus;
	public void setCommentStatus(Integer value) {
		this.commentStatus = value;
	}
	public Integer getCommentStatus() {
		return this.commentStatus;
	}

	private String goTime;
	public void setGoTime(String value) {
		this.goTime = value;
	}
	public String getGoTime() {
		return this.goTime;
	}

	private Integer peopleCount;
	public void setPeopleCount(Integer value) {
		this.peopleCount = value;
	}
	public Integer getPeopleCount() {
		return this.peopleCount;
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
	 * The coordinates are stored as one string each, not as separate numbers, so readers must
	 * split and parse them.
	 */
	private String startCoord;
	public void setStartCoord(String value) {
		this.startCoord = value;
	}
	public String getStartCoord() {
		return this.startCoord;
	}

	private String endCoord;
	public void setEndCoord(String value) {
		this.endCoord = value;
	}
	public String getEndCoord() {
		return this.endCoord;
	}

	/**
	 * Unlike the mileage fields of the trip beans, this one is an Integer; null when absent.
	 */
	private Integer payMile;
	public void setPayMile(Integer value) {
		this.payMile = value;
	}
	public Integer getPayMile() {
		return this.payMile;
	}

	private String realName;
	public void setRealName(String value) {
		this.realName = value;
	}
	public String getRealName() {
		return this.realName;
	}

	private String avatar;
	public void setAvatar(String value) {
		this.avatar = value;
	}
	public String getAvatar() {
		return this.avatar;
	}

	private String mobile;
	public void setMobile(String value) {
		this.mobile = value;
	}
	public String getMobile() {
		return this.mobile;
	}

	/**
	 * The other side's role, as a nullable Integer code.
	 */
	private Integer customerType;
	public void setCustomerType(Integer value) {
		this.customerType = value;
	}
	public Integer getCustomerType() {
		return this.customerType;
	}

	private String carDesc;
	public void setCarDesc(String value) {
		this.carDesc = value;
	}
	public String getCarDesc() {
		return this.carDesc;
	}

	/**
	 * Raw JSON text that is not parsed here, so a reader must parse it, for example with fastjson,
	 * and should expect null for orders that carry no passenger list.
	 */
	private String customerOrders;
	public void setCustomerOrders(String value) {
		this.customerOrders = value;
	}
	public String getCustomerOrders() {
		return this.customerOrders;
	}
}
