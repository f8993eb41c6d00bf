/*
 * A chosen place, Serializable so that CommonMapActivity can receive and return it as the "coord"
 * intent extra.
 */
package com.valmeren.lvsidai.bean;

import java.io.Serializable;

/**
 * A picked place: its address and coordinates.
 */
public class CoordVo implements Serializable {
	private String addr;
	private double longitude;
	/**
	 * Read together with longitude to build the map LatLng in CommonMapActivity.mark.
	 */
	private double latitude;

	public String getAddr() {
		return addr;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}
}
