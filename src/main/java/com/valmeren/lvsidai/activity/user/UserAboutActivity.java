/*
 * Shows the about screen with the app's version name, read from the package manager.
 */
package com.valmeren.lvsidai.activity.user;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.valmeren.lvsidai.R;
import com.valmeren.lvsidai.base.BaseActivity;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class UserAboutActivity extends BaseActivity {
	@ViewInject(R.id.tv_version)
	TextView version;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_about);
		x.view().inject(this);
		initTopBar("关于我们");
		try {
			// If the lookup throws, the version text keeps whatever the layout set.
			version.setText("版本 " + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
		} catch (PackageManager.NameNotFoundException e) {
		}
	}
}
