/*
 * Starts on the profile tab. When no session is held in memory but auto-login was left on, it logs
 * in again with the saved mobile and password, then rebuilds the profile so it reflects the new
 * session.
 */
package com.valmeren.lvsidai.activity;

import android.os.Bundle;

import com.valmeren.lvsidai.R;
import com.valmeren.lvsidai.activity.fragment.UserFragment;
import com.valmeren.lvsidai.base.BaseActivity;

/**
 * Launcher: shows the profile tab, and logs in again with the stored credentials when auto-login
 * is on.
 */
public class HomeActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		showProfile();
		// isAutoLogin defaults to "no", so a device that never logged in skips this step.
		if (bd.getSessionId() == null && "yes".equals(bd.getSharedParam("isAutoLogin", "no"))) {
			LoginActivity.login(bd, bd.getSharedParam("mobile", ""), bd.getSharedParam("password", ""), new Runnable() {
				@Override
				public void run() {
					showProfile();
				}
			});
		}
	}

	private void showProfile() {
		getFragmentManager().beginTransaction().replace(R.id.container, new UserFragment()).commit();
	}
}
