package com.valmeren.lvsidai.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.valmeren.lvsidai.R;
import com.valmeren.lvsidai.adapter.RecommendRecordAdapter;
import com.valmeren.lvsidai.adapter.RecommendUserAdapter;
import com.valmeren.lvsidai.base.BaseActivity;
import com.valmeren.lvsidai.utils.http.Api;
import com.valmeren.lvsidai.view.xListView.MListView;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Two tabs: the users I referred and the rewards they brought.
 */
public class MyRecommendActivity extends BaseActivity implements View.OnClickListener {
	@ViewInject(R.id.tv1)
	TextView tv1;
	@ViewInject(R.id.tv2)
	TextView tv2;
	@ViewInject(R.id.ll1)
	FrameLayout box1;
	@ViewInject(R.id.ll2)
	FrameLayout box2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tab_lists);
		x.view().inject(this);
		initTopBar("我的推荐");
		tv1.setText("推荐用户");
		tv2.setText("推荐奖励");
		tv1.setOnClickListener(this);
		tv2.setOnClickListener(this);

		MListView users = new MListView(this);
		users.init(new RecommendUserAdapter(this), new Api(bd, "http://www.carpool.example/api/recommend/userList.do").add("sessionId",
				bd.getSessionId()));
		box1.addView(users);
		MListView rewards = new MListView(this);
		rewards.init(new RecommendRecordAdapter(this), new Api(bd, "http://www.carpool.example/api/recommend/recordList.do").add("sessionId",
				bd.getSessionId()));
		box2.addView(rewards);
		users.onRefresh();
		rewards.onRefresh();
		onClick(tv1);
	}

	@Override
	public void onClick(View v) {
		tv1.setSelected(v == tv1);
		tv2.setSelected(v == tv2);
		box1.setVisibility(v == tv1 ? View.VISIBLE : View.GONE);
		box2.setVisibility(v == tv2 ? View.VISIBLE : View.GONE);
	}
}
