/*
 * Renders withdrawal records by converting each JSON object in the list into a GetMoneyRecord bean
 * and showing its apply time, the audit status name from SystemEnum and the target account. Each
 * row is fixed at 100 dp high and has no click handling.
 */
package com.valmeren.lvsidai.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valmeren.lvsidai.R;
import com.valmeren.lvsidai.base.BaseListAdapter;
import com.valmeren.lvsidai.base.Buddy;
import com.valmeren.lvsidai.bean.GetMoneyRecord;
import com.valmeren.lvsidai.utils.DensityUtil;
import com.valmeren.lvsidai.utils.SystemEnum;

public class GetMoneyRecordAdapter extends BaseListAdapter<JSONObject> {
	/**
	 * Reassigned on every getView call, so it only reflects the row bound last.
	 */
	GetMoneyRecord vo;
	Context context;
	Buddy bd;

	public GetMoneyRecordAdapter(Context context) {
		super(context);
		this.context = context;
		bd = new Buddy(context);
	}

	@Override
	public View getView(int position, View convertView, final ViewGroup parent) {
		if (convertView == null)// 如果条目控件为空，那么就创建一个条目
			convertView = mInflater.inflate(R.layout.list_item_getmoney, null);
		// 设置宽高
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				DensityUtil.dip2px(context, 100));
		convertView.setLayoutParams(lp);
		JSONObject json = mList.get(position);
		// 把jsonobj转化成vo对象
		vo = JSON.parseObject(json.toJSONString(), GetMoneyRecord.class);
		TextView tv1 = (TextView) convertView.findViewById(R.id.tv1);
		TextView tv2 = (TextView) convertView.findViewById(R.id.tv2);
		TextView tv3 = (TextView) convertView.findViewById(R.id.tv3);
		tv1.setText(vo.getApplyTime());
		// auditStatus is unboxed, so null throws. Next, account type 1 selects the first account
		// label and any other value the second, followed by the account itself.
		tv2.setText(SystemEnum.GetMoneyStatus.valToName(vo.getAuditStatus().intValue()));
		tv3.setText("提现到"
				+ (vo.getMoneyAccountType() == 1 ? "支付宝" : "微信") + "账户:"
				+ vo.getMoneyAccount());
		return convertView;
	}

}
