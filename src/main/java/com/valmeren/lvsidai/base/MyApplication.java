/*
 * Initialises xUtils and holds the session id and current customer in memory. Both are null until
 * a login sets them and are gone once the process ends.
 */
package com.valmeren.lvsidai.base;

import android.app.Application;

import com.valmeren.lvsidai.bean.Customer;

import org.xutils.x;

/**
 * Holds the session of the logged-in customer for every screen.
 */
public class MyApplication extends Application {
	private Customer customer;
	private String sessionId;

	@Override
	public void onCreate() {
		super.onCreate();
		// Runs before any activity, so screens can use x.view() injection.
		x.Ext.init(this);
	}

	public Customer getCustomer() {
		return customer;
	}

	public void setCustomer(Customer customer) {
		this.customer = customer;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}
}
