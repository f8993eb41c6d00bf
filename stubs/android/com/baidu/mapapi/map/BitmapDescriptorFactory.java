package com.baidu.mapapi.map;

/** Stand-in for the Baidu map SDK (not served by any registry). */
public class BitmapDescriptorFactory {
	public static BitmapDescriptor fromResource(int resId) {
		return new BitmapDescriptor(resId);
	}
}
