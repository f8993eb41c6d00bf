/*
 * One place from the keyword search, holding its name and coordinates. CommonMapActivity copies
 * these into a CoordVo when the place's row is tapped.
 */
package com.valmeren.lvsidai.bean;

import java.io.Serializable;

/**
 * A place found by map/poiSearch.do.
 */
public class AddrResult implements Serializable {
	private String name;
	/**
	 * Passed on unchanged, through CoordVo, to the map's LatLng.
	 */
	private double longitude;
	private double latitude;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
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
