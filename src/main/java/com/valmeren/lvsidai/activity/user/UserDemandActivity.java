/*
 * Two-tab trips screen. Each tab click builds a fresh fragment, DemandFragment for the first tab
 * and DemandDFragment otherwise, and swaps it into the content container.
 */
package com.valmeren.lvsidai.activity.user;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.valmeren.lvsidai.R;
import com.valmeren.lvsidai.base.BaseActivity;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 我的行程: passenger trips and car-owner trips, one tab each.
 */
public class UserDemandActivity extends BaseActivity implements View.OnClickListener {
	@ViewInject(R.id.tv1)
	TextView tv1;
	@ViewInject(R.id.tv2)
	TextView tv2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_demand);
		x.view().inject(this);
		initTopBar("我的行程");
		tv1.setOnClickListener(this);
		tv2.setOnClickListener(this);
		// Opens on the first tab.
		onClick(tv1);
	}

	@Override
	public void onClick(View v) {
		// A new fragment is made on every click, so a tab's state is not kept when switching away
		// and back.
		Fragment f = v == tv1 ? new DemandFragment() : new DemandDFragment();
		tv1.setSelected(v == tv1);
		tv2.setSelected(v == tv2);
		getSupportFragmentManager().beginTransaction().replace(R.id.content, f).commit();
	}
}
