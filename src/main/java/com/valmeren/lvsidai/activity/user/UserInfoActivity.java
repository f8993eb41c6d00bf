/*
 * Shows and edits the logged-in customer's profile. The two menu rows open an input screen for the
 * nickname or the motto. The returned "value" is sent to the server, and the customer the server
 * returns replaces the stored one and redraws the screen.
 */
package com.valmeren.lvsidai.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valmeren.lvsidai.R;
import com.valmeren.lvsidai.base.BaseActivity;
import com.valmeren.lvsidai.bean.Customer;
import com.valmeren.lvsidai.utils.GlideCircleTransform;
import com.valmeren.lvsidai.utils.http.Api;
import com.valmeren.lvsidai.utils.http.ObjCallback;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class UserInfoActivity extends BaseActivity implements View.OnClickListener {
	@ViewInject(R.id.iv_avatar)
	ImageView avatar;
	@ViewInject(R.id.menu1)
	RelativeLayout menu1;
	@ViewInject(R.id.menu2)
	RelativeLayout menu2;
	@ViewInject(R.id.tv1)
	TextView tv1;
	@ViewInject(R.id.tv2)
	TextView tv2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_info);
		x.view().inject(this);
		initTopBar("个人资料");
		menu1.setOnClickListener(this);
		menu2.setOnClickListener(this);
		// Reads the customer held by Buddy, so this screen needs a logged-in session.
		show(bd.getLoginCustomer());
	}

	private void show(Customer c) {
		// An empty avatar fails to load and shows the default one.
		Glide.with(this).load(c.getAvatar()).error(R.drawable.default_avatar).transform(new GlideCircleTransform(this)).into(avatar);
		tv1.setText(c.getNickname());
		tv2.setText(c.getMotto());
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.menu1) {
			// Request codes 100 and 200 tell onActivityResult which field was edited.
			bd.jumpForResult("昵称", "请输入昵称", 100);
		} else {
			bd.jumpForResult("个性签名", "请输入个性签名", 200);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK) {
			return;
		}
		// Code 100 edits the nickname; any other code, here 200, edits the motto. An empty value
		// is sent as given.
		new Api(bd, "https://www.carpool.example/api/customer/edit.do")
				.add("sessionId", bd.getSessionId())
				.add(requestCode == 100 ? "nickname" : "motto", data.getStringExtra("value"))
				.post(new ObjCallback<Customer>() {
					@Override
					public void onSuccess(Customer o) {
						// The stored customer is replaced by the server's copy, so other screens
						// read the edited field.
						bd.setLoginCustomer(o);
						show(o);
					}
				}, null);
	}
}
