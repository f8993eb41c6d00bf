/*
 * Settings screen whose first menu row opens CommonLineActivity; it is the only row given a click
 * listener.
 */
package com.valmeren.lvsidai.activity.user;

import android.os.Bundle;
import android.view.View;

import com.valmeren.lvsidai.R;
import com.valmeren.lvsidai.base.BaseActivity;

public class UserSettingActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Views are found by id here, so no injection is run.
		setContentView(R.layout.activity_user_setting);
		initTopBar("设置");
		findViewById(R.id.menu1).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				bd.jump(CommonLineActivity.class);
			}
		});
	}
}
