/*
 * Shows one trip passed as the "demand" extra, and below it a paged list of suggested trips for
 * that demand id. The list is built once in onCreate and reloaded in every onResume, which also
 * performs its first load.
 */
package com.valmeren.lvsidai.activity.order;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmeren.lvsidai.R;
import com.valmeren.lvsidai.adapter.DemandSuggestAdapter;
import com.valmeren.lvsidai.base.BaseActivity;
import com.valmeren.lvsidai.bean.Demand;
import com.valmeren.lvsidai.utils.SystemEnum;
import com.valmeren.lvsidai.utils.http.Api;
import com.valmeren.lvsidai.view.xListView.MListView;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 行程详情: my trip and the matching trips of the other role, each with its invite button.
 */
public class DemandDetailActivity extends BaseActivity {
	@ViewInject(R.id.tv1)
	TextView tv1;
	@ViewInject(R.id.tv2)
	TextView tv2;
	@ViewInject(R.id.tv3)
	TextView tv3;
	@ViewInject(R.id.tv4)
	TextView tv4;
	@ViewInject(R.id.ll)
	LinearLayout box;
	MListView mListView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_demand_detail);
		x.view().inject(this);
		initTopBar("行程详情");
		// The caller must pass a Demand under "demand"; its fields fill the four text rows.
		Demand demand = (Demand) getIntent().getExtras().getSerializable("demand");
		// A null go time means the trip leaves now, shown as "立刻出发".
		tv1.setText(demand.getGoTime() != null ? "出发时间：" + demand.getGoTime() : "立刻出发");
		tv2.setText("起点：" + demand.getStartAddr());
		tv3.setText("终点：" + demand.getEndAddr());
		// SystemEnum turns the type and status codes into names, which are joined by two spaces.
		tv4.setText(SystemEnum.OrderType.valToName(demand.getDemandType()) + "  " + SystemEnum.DemandStatus.valToName(demand.getStatus()));
		mListView = new MListView(this);
		// The adapter also gets the demand id, and the request carries the session and that id.
		mListView.init(new DemandSuggestAdapter(this, demand.getId()), new Api(bd, "https://www.carpool.example/api/demand/suggestList.do")
				.add("sessionId", bd.getSessionId()).add("demandId", demand.getId()));
		box.addView(mListView);
	}

	@Override
	protected void onResume() {
		super.onResume();
		mListView.onRefresh();
	}
}
