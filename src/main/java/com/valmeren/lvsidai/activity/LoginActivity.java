/*
 * Checks the mobile and password fields and logs in. The static login method does the request and
 * is shared with the launcher's auto-login. On success it fills the session and customer through
 * the Buddy helper, saves the credentials, then runs the caller's follow-up, which here closes the
 * screen.
 */
package com.valmeren.lvsidai.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.valmeren.lvsidai.R;
import com.valmeren.lvsidai.base.BaseActivity;
import com.valmeren.lvsidai.base.Buddy;
import com.valmeren.lvsidai.bean.Customer;
import com.valmeren.lvsidai.utils.MStringUtil;
import com.valmeren.lvsidai.utils.http.Api;
import com.valmeren.lvsidai.utils.http.ObjCallback;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class LoginActivity extends BaseActivity {
	@ViewInject(R.id.et_mobile)
	EditText mobile;
	@ViewInject(R.id.et_password)
	EditText password;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		x.view().inject(this);
		initTopBar("登录");
		findViewById(R.id.bt_login).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String m = mobile.getText().toString().trim();
				// The mobile is trimmed but the password is taken as typed, so surrounding spaces
				// stay part of it.
				String p = password.getText().toString();
				if (!MStringUtil.isNotEmpty(m)) {
					bd.toast("请输入手机号");
				} else if (!MStringUtil.isNotEmpty(p)) {
					bd.toast("请输入密码");
				} else {
					login(bd, m, p, new Runnable() {
						@Override
						public void run() {
							finish();
						}
					});
				}
			}
		});
	}

	/**
	 * Logs in, keeps the session and customer, and stores the credentials for auto-login.
	 */
	static void login(final Buddy bd, final String mobile, final String password, final Runnable done) {
		new Api(bd, "https://www.rideshare.example/api/customer/login.do")
				.add("mobile", mobile)
				.add("password", password)
				.post(new ObjCallback<JSONObject>() {
					@Override
					public void onSuccess(JSONObject o) {
						// The session is set before done runs, so follow-up code such as the
						// profile rebuild already sees the logged-in state.
						bd.setSessionId(o.getString("sessionId"));
						bd.setLoginCustomer(o.getObject("customer", Customer.class));
						bd.setSharedParam("mobile", mobile);
						bd.setSharedParam("password", password);
						// Every successful login turns auto-login on, whichever screen started it.
						bd.setSharedParam("isAutoLogin", "yes");
						done.run();
					}
				}, "正在登录...");
	}
}
