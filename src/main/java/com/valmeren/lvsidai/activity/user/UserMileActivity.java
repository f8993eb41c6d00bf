package com.valmeren.lvsidai.activity.user;

import android.os.Bundle;

import com.valmeren.lvsidai.adapter.GetMoneyRecordAdapter;
import com.valmeren.lvsidai.adapter.MileBillAdapter;

/**
 * Two tabs: the mileage ledger and the withdrawal records.
 */
public class UserMileActivity extends TabListsActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The first pair is the mileage ledger, shown at start. The second pair is the withdrawal
		// records.
		initTabs("我的里程", "里程明细", new MileBillAdapter(this), "https://www.carpool.example/api/mile/billList.do",
				"提现记录", new GetMoneyRecordAdapter(this), "https://www.carpool.example/api/money/recordList.do");
	}
}
