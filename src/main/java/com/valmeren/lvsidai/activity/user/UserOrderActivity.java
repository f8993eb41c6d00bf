/*
 * Lists the user's orders in one paged list: as passenger by default, or as car owner when the
 * "isCustomer" extra is false. A tap turns the row's JSON into an OrderRecord and opens the
 * matching detail screen. The list reloads in every onResume, which also performs the first load.
 */
package com.valmeren.lvsidai.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.valmeren.lvsidai.R;
import com.valmeren.lvsidai.activity.order.Order1DetailCActivity;
import com.valmeren.lvsidai.activity.order.Order1DetailDActivity;
import com.valmeren.lvsidai.activity.order.Order3DetailDActivity;
import com.valmeren.lvsidai.adapter.UserOrderAdapter;
import com.valmeren.lvsidai.base.BaseActivity;
import com.valmeren.lvsidai.bean.OrderRecord;
import com.valmeren.lvsidai.utils.http.Api;
import com.valmeren.lvsidai.view.xListView.MListView;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 我的订单: as passenger (default) or, with extra isCustomer false, as car owner.
 */
public class UserOrderActivity extends BaseActivity {
	@ViewInject(R.id.ll)
	LinearLayout box;
	MListView mListView;
	boolean isCustomer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_order);
		x.view().inject(this);
		isCustomer = getIntent().getBooleanExtra("isCustomer", true);
		initTopBar(isCustomer ? "我的订单" : "车主订单");
		mListView = new MListView(this);
		final UserOrderAdapter adapter = new UserOrderAdapter(this);
		// userType 2 asks for passenger orders and 1 for car-owner orders.
		mListView.init(adapter, new Api(bd, "https://www.carpool.example/api/order/list.do").add("sessionId", bd.getSessionId())
				.add("userType", isCustomer ? 2 : 1));
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The tap position is one more than the row index, so position 1 reads the first
				// row. Serialising the JSON row and parsing it back turns it into an OrderRecord.
				OrderRecord vo = JSON.parseObject(adapter.getList().get(position - 1).toJSONString(), OrderRecord.class);
				Bundle b = new Bundle();
				b.putSerializable("vo", vo);
				// Passengers always get the passenger detail. Car owners get the order-type-3
				// screen only when the type is 3, and the general owner screen otherwise.
				if (isCustomer) {
					bd.jump(Order1DetailCActivity.class, b);
				} else if (vo.getOrderType() == 3) {
					bd.jump(Order3DetailDActivity.class, b);
				} else {
					bd.jump(Order1DetailDActivity.class, b);
				}
			}
		});
		box.addView(mListView);
	}

	@Override
	protected void onResume() {
		super.onResume();
		mListView.onRefresh();
	}
}
