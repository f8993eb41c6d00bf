package com.valmeren.lvsidai.bean;

import java.io.Serializable;

/**
 * A partner city that a car owner may pick in the certification.
 */
public class CityVo implements Serializable {
	private String id;
	private String cityName;
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getCityName() {
		return cityName;
	}
	public void setCityName(String cityName) {
		this.cityName = cityName;
	}
}
