/*
 * Serializable holder for one driver record: identity, driver, vehicle and image fields, a city id
 * and an insurance value. It has no logic; each of its private fields has one getter and one
 * setter that read or replace it directly, and any field never set reads back as null.
 */
package com.valmeren.lvsidai.bean;

import java.io.Serializable;

public class DriverInfo implements Serializable{
	private String id;
	private String realname;
	private String idcardNo;
	private String dirverNo;
	/**
	 * Time values such as this one, driverValidityStart and drivingRegTime are plain strings;
	 * their format is whatever the source supplies, and nothing here parses it.
	 */
	private String driverFirstTime;
	private String driverValidityStart;
	/**
	 * driverValidity, driverAge and insurance are boxed Integers, so each can be null; callers
	 * unboxing into int must check first or get a NullPointerException.
	 */
	private Integer driverValidity;
	private Integer driverAge;  //司机驾龄
	private String drivingEngineNo;
	private String drivingBelongPeople;
	private String drivingRegTime;
	/**
	 * The three image fields hold strings only; no image data is loaded or checked here.
	 */
	private String carImage;
	private String driverImage;
	private String drivingImage;
	/**
	 * Holds only the id string; no city data is attached to this record.
	 */
	private String cityId;
	private Integer insurance;
	private String drivingNo;
	private String drivingDesc;
	private String drivingColor;
	/**
	 * Accessors follow a different order from the fields, starting with driverAge and insurance;
	 * the order has no effect on behaviour or serialization.
	 */
	public Integer getDriverAge() {
		return driverAge;
	}
	public void setDriverAge(Integer driverAge) {
		this.driverAge = driverAge;
	}
	public Integer getInsurance() {
		return insurance;
	}
	public void setInsurance(Integer insurance) {
		this.insurance = insurance;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getRealname() {
		return realname;
	}
	public void setRealname(String realname) {
		this.realname = realname;
	}
	public String getIdcardNo() {
		return idcardNo;
	}
	public void setIdcardNo(String idcardNo) {
		this.idcardNo = idcardNo;
	}
	public String getDirverNo() {
		return dirverNo;
	}
	public void setDirverNo(String dirverNo) {
		this.dirverNo = dirverNo;
	}
	public String getDriverFirstTime() {
		return driverFirstTime;
	}
	public void setDriverFirstTime(String driverFirstTime) {
		this.driverFirstTime = driverFirstTime;
	}
	public String getDriverValidityStart() {
		return driverValidityStart;
	}
	public void setDriverValidityStart(String driverValidityStart) {
		this.driverValidityStart = driverValidityStart;
	}
	public Integer getDriverValidity() {
		return driverValidity;
	}
	public void setDriverValidity(Integer driverValidity) {
		this.driverValidity = driverValidity;
	}
	public String getDrivingEngineNo() {
		return drivingEngineNo;
	}
	public void setDrivingEngineNo(String drivingEngineNo) {
		this.drivingEngineNo = drivingEngineNo;
	}
	public String getDrivingBelongPeople() {
		return drivingBelongPeople;
	}
	public void setDrivingBelongPeople(String drivingBelongPeople) {
		this.drivingBelongPeople = drivingBelongPeople;
	}
	public String getDrivingRegTime() {
		return drivingRegTime;
	}
	public void setDrivingRegTime(String drivingRegTime) {
		this.drivingRegTime = drivingRegTime;
	}
	public String getCarImage() {
		return carImage;
	}
	public void setCarImage(String carImage) {
		this.carImage = carImage;
	}
	public String getDriverImage() {
		return driverImage;
	}
	public void setDriverImage(String driverImage) {
		this.driverImage = driverImage;
	}
	public String getDrivingImage() {
		return drivingImage;
	}
	public void setDrivingImage(String drivingImage) {
		this.drivingImage = drivingImage;
	}
	public String getCityId() {
		return cityId;
	}
	public void setCityId(String cityId) {
		this.cityId = cityId;
	}
	public String getDrivingNo() {
		return drivingNo;
	}
	public void setDrivingNo(String drivingNo) {
		this.drivingNo = drivingNo;
	}
	public String getDrivingDesc() {
		return drivingDesc;
	}
	public void setDrivingDesc(String drivingDesc) {
		this.drivingDesc = drivingDesc;
	}
	public String getDrivingColor() {
		return drivingColor;
	}
	public void setDrivingColor(String drivingColor) {
		this.drivingColor = drivingColor;
	}
}
