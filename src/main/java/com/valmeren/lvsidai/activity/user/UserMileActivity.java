package com.valmeren.lvsidai.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.valmeren.lvsidai.R;
import com.valmeren.lvsidai.adapter.GetMoneyRecordAdapter;
import com.valmeren.lvsidai.adapter.MileBillAdapter;
import com.valmeren.lvsidai.base.BaseActivity;
import com.valmeren.lvsidai.utils.http.Api;
import com.valmeren.lvsidai.view.xListView.MListView;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Two tabs: the mileage ledger and the withdrawal records.
 */
public class UserMileActivity extends BaseActivity implements View.OnClickListener {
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
		initTopBar("我的里程");
		tv1.setText("里程明细");
		tv2.setText("提现记录");
		tv1.setOnClickListener(this);
		tv2.setOnClickListener(this);

		MListView bills = new MListView(this);
		bills.init(new MileBillAdapter(this), new Api(bd, "http://www.carpool.example/api/mile/billList.do").add("sessionId",
				bd.getSessionId()));
		box1.addView(bills);
		MListView records = new MListView(this);
		records.init(new GetMoneyRecordAdapter(this), new Api(bd, "http://www.carpool.example/api/money/recordList.do").add("sessionId",
				bd.getSessionId()));
		box2.addView(records);
		bills.onRefresh();
		records.onRefresh();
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
