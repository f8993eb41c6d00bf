/*
 * Renders order rows held as raw JSON objects. Each row is converted to an OrderRecord, and its
 * type, status, go time and route are written into a recycled row view.
 */
package com.valmeren.lvsidai.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valmeren.lvsidai.R;
import com.valmeren.lvsidai.base.BaseListAdapter;
import com.valmeren.lvsidai.bean.OrderRecord;
import com.valmeren.lvsidai.utils.SystemEnum;

/** Rows of UserOrderActivity: type and status, time, start and end. */
public class UserOrderAdapter extends BaseListAdapter<JSONObject> {

	public UserOrderAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Rows are inflated once and reused. Every field is reset below, so a recycled view
			// keeps no text from its earlier row.
			convertView = mInflater.inflate(R.layout.list_item_user_order, null);
		}
		// Round-tripping the row through a JSON string gives typed getters. A null go time shows
		// "立刻出发".
		OrderRecord vo = JSON.parseObject(mList.get(position).toJSONString(), OrderRecord.class);
		((TextView) convertView.findViewById(R.id.tv1)).setText(SystemEnum.OrderType.valToName(vo.getOrderType()) + "  "
				+ SystemEnum.OrderStatus.valToName(vo.getOrderStatus()));
		((TextView) convertView.findViewById(R.id.tv2)).setText(vo.getGoTime() != null ? vo.getGoTime() : "立刻出发");
		((TextView) convertView.findViewById(R.id.tv3)).setText(vo.getStartAddr() + " → " + vo.getEndAddr());
		return convertView;
	}
}
