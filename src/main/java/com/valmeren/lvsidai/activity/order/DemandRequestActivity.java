/*
 * Lists the invitations for the trip named by the "demandId" extra, in a paged list whose request
 * carries the session and that id. The list reloads each time the screen comes back to the front,
 * and its first load also happens then.
 */
package com.valmeren.lvsidai.activity.order;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.valmeren.lvsidai.R;
import com.valmeren.lvsidai.adapter.DemandRequestAdapter;
import com.valmeren.lvsidai.base.BaseActivity;
import com.valmeren.lvsidai.utils.http.Api;
import com.valmeren.lvsidai.view.xListView.MListView;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 拼车邀请: the invitations my trip received, to agree to or refuse.
 */
public class DemandRequestActivity extends BaseActivity {
	@ViewInject(R.id.ll)
	LinearLayout box;
	MListView mListView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_demand_request);
		x.view().inject(this);
		initTopBar("拼车邀请");
		mListView = new MListView(this);
		mListView.init(new DemandRequestAdapter(this), new Api(bd, "https://www.carpool.example/api/demand/requestList.do")
				.add("sessionId", bd.getSessionId()).add("demandId", getIntent().getStringExtra("demandId")));
		box.addView(mListView);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// This also performs the first load, since onResume follows onCreate.
		mListView.onRefresh();
	}
}
