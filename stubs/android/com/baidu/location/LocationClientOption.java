package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK (not served by any registry). The options change nothing
 * here: the stand-in client always hands on the platform's last known location once per start.
 */
public class LocationClientOption {
	public enum LocationMode {
		Hight_Accuracy
	}

	/**
	 * Ignored here: fixes keep the platform's WGS-84 coordinates, whereas the Baidu SDK converts
	 * them to the type set.
	 */
	public void setCoorType(String coorType) {
	}

	public void setScanSpan(int span) {
	}

	public void setOpenGps(boolean openGps) {
	}

	public void setLocationNotify(boolean notify) {
	}

	public void setIgnoreKillProcess(boolean ignore) {
	}

	public void setIsNeedAddress(boolean need) {
	}
}
