/*
 * Renders the user's demand rows by converting each JSON object into a Demand bean and showing its
 * creation time, type and status names from SystemEnum, start and end addresses, and a mileage
 * line whose meaning depends on the customer type. Under each row a red-highlighted count of
 * received carpool invitations is shown. Tapping the menu1 area opens DemandRequestActivity with
 * the demand id through the shared Buddy helper.
 */
package com.valmeren.lvsidai.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valmeren.lvsidai.R;
import com.valmeren.lvsidai.activity.order.DemandRequestActivity;
import com.valmeren.lvsidai.base.BaseListAdapter;
import com.valmeren.lvsidai.base.Buddy;
import com.valmeren.lvsidai.bean.Demand;
import com.valmeren.lvsidai.utils.DensityUtil;
import com.valmeren.lvsidai.utils.SystemEnum;

public class DemandAdapter extends BaseListAdapter<JSONObject> {
	Context context;
	/**
	 * Built once per adapter and reused by every row's click handler for navigation.
	 */
	Buddy bd;

	public DemandAdapter(Context context) {
		super(context);
		this.context=context;
		bd = new Buddy(context);
	}

	@Override
	public View getView(int position, View convertView, final ViewGroup parent) {
		if (convertView == null)// 如果条目控件为空，那么就创建一个条目
			convertView = mInflater.inflate(R.layout.list_item_demand_record, null);
		//设置宽高
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 160));
		// Each row is forced to 160 dp high, converted to pixels for the screen density.
		convertView.setLayoutParams(lp);
		JSONObject json =mList.get(position);
		//把jsonobj转化成vo对象
		final Demand vo=JSON.parseObject(json.toJSONString(), Demand.class);
		//找到条目控件
		RelativeLayout menu1= (RelativeLayout) convertView.findViewById(R.id.menu1);
		TextView tv1 = (TextView) convertView.findViewById(R.id.tv1);
		TextView tv2 = (TextView) convertView.findViewById(R.id.tv2);
		TextView tv3 = (TextView) convertView.findViewById(R.id.tv3);
		TextView tv4 = (TextView) convertView.findViewById(R.id.tv4);
		TextView tv5 = (TextView) convertView.findViewById(R.id.tv5);
		TextView tv6 = (TextView) convertView.findViewById(R.id.tv6);
		TextView tv7 = (TextView) convertView.findViewById(R.id.tv7);
		TextView tvyq = (TextView) convertView.findViewById(R.id.tvyq);
		tv1.setText(vo.getCreateTime());
		tv2.setText(SystemEnum.OrderType.valToName(vo.getDemandType().intValue()));
		// demandType above and status here are unboxed, so a null value in either throws
		// NullPointerException.
		tv3.setText(SystemEnum.DemandStatus.valToName(vo.getStatus().intValue()));
		// Only status 1 with demand type 3 and customer type 1 replaces the status name with the
		// joined-seats text; a null curPopCount shows as 0, so a count of 2 renders the number 2
		// in red.
		if(vo.getStatus()==1&&vo.getDemandType()==3&&vo.getCustomerType()==1){//拼座状态下显示已拼x个座位
			tv3.setText(Html.fromHtml("已拼<font color='red'>"+(vo.getCurPopCount()==null?"0":vo.getCurPopCount()+"")+"</font>个座位"));
		}
		tv4.setText(vo.getStartAddr());
		tv5.setText(vo.getEndAddr());
		// tv7 is hidden on every row by this adapter.
		tv7.setVisibility(View.GONE);
		// Customer type 1 shows the planned mileage; any other type shows the mileage to pay.
		// customerType is unboxed, so null throws.
		if(vo.getCustomerType()==1){
			tv6.setText("预计距离:"+vo.getPlanMile()+"公里");
		}else{
			tv6.setText("需要支付:"+vo.getPlanPayMile()+"公里");
		}

		//点击
		menu1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Bundle b=new Bundle();
				b.putString("demandId",vo.getId());
				bd.jump(DemandRequestActivity.class,b);
			}
		});
		// Html.fromHtml renders the count in red; a null requestCount shows as 0.
		tvyq.setText(Html.fromHtml("收到<font color='red'>"+(vo.getRequestCount()==null?"0":vo.getRequestCount()+"")+"</font>条拼车邀请"));
		return convertView;
	}

}
