/*
 * Two-tab screen of the user's referrals: the referred users and the rewards earned, each a paged
 * list built by TabListsActivity.initTabs.
 */
package com.valmeren.lvsidai.activity.user;

import android.os.Bundle;

import com.valmeren.lvsidai.adapter.RecommendRecordAdapter;
import com.valmeren.lvsidai.adapter.RecommendUserAdapter;

/**
 * Two tabs: the users I referred and the rewards they brought.
 */
public class MyRecommendActivity extends TabListsActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Runs after super.onCreate because initTabs sets the layout and injects the views.
		super.onCreate(savedInstanceState);
		initTabs("我的推荐", "推荐用户", new RecommendUserAdapter(this), "https://www.carpool.example/api/recommend/userList.do",
				"推荐奖励", new RecommendRecordAdapter(this), "https://www.carpool.example/api/recommend/recordList.do");
	}
}
