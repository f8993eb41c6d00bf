/*
 * Lists the user's saved routes from the list endpoint in an MListView added to the layout
 * container, with a title button that opens AddLineActivity in add mode.
 */
package com.valmeren.lvsidai.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.valmeren.lvsidai.R;
import com.valmeren.lvsidai.adapter.CommonLineAdapter;
import com.valmeren.lvsidai.base.BaseActivity;
import com.valmeren.lvsidai.utils.http.Api;
import com.valmeren.lvsidai.view.xListView.MListView;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class CommonLineActivity extends BaseActivity {
	@ViewInject(R.id.ll)
	LinearLayout box;
	MListView mListView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_line);
		x.view().inject(this);
		initTopBar("常用路线");
		setTitleMenu("新增路线", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Bundle b = new Bundle();
				b.putString("opType", "add");
				bd.jump(AddLineActivity.class, b);

			}

		});

		mListView = new MListView(this);
		// The adapter is built with false here, while the selection screen passes true.
		CommonLineAdapter adapter = new CommonLineAdapter(this, false);
		mListView.init(adapter, new Api(bd, "https://www.carpool.example/api/commonLine/list.do").add("sessionId",
				bd.getSessionId()));
		box.addView(mListView);
	}

	@Override
	protected void onResume() {

		super.onResume();
		// Reloading on every resume makes a route added or deleted in AddLineActivity appear once
		// the user comes back to this list.
		mListView.onRefresh();
	}
}
