/*
 * Renders demands suggested as carpool matches by converting each JSON object into a
 * DemandSuggestVo and showing the other party's rating, name, departure time, seats, addresses and
 * planned mileage. The row's request value picks the action area: 4 offers an invite button, while
 * 0, 1 and 2 show sent, accepted or rejected text. Sending an invite asks for confirmation through
 * Buddy, posts demandRequest with the session id, the suggested demand's id and myDemandId, and on
 * success writes request 0 back into the list element so the rebind keeps the sent state.
 */
package com.valmeren.lvsidai.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.valmeren.lvsidai.R;
import com.valmeren.lvsidai.base.BaseListAdapter;
import com.valmeren.lvsidai.base.Buddy;
import com.valmeren.lvsidai.bean.DemandSuggestVo;
import com.valmeren.lvsidai.utils.DensityUtil;
import com.valmeren.lvsidai.utils.GlideCircleTransform;
import com.valmeren.lvsidai.utils.MStringUtil;
import com.valmeren.lvsidai.utils.http.Api;
import com.valmeren.lvsidai.utils.http.ObjCallback;

public class DemandSuggestAdapter extends BaseListAdapter<JSONObject> {
	Context context;
	Buddy bd;
	/**
	 * Own demand id sent with each invitation; the one-argument constructor leaves it null, and
	 * that null is what gets passed to add.
	 */
	String myDemandId;

	public DemandSuggestAdapter(Context context) {
		super(context);
		this.context=context;
		bd = new Buddy(context);
	}
	public DemandSuggestAdapter(Context context,String myDemandId) {
		super(context);
		this.myDemandId=myDemandId;
		this.context=context;
		bd = new Buddy(context);
	}

	@Override
	public View getView(int position, View convertView, final ViewGroup parent) {
		if (convertView == null)// 如果条目控件为空，那么就创建一个条目
			convertView = mInflater.inflate(R.layout.list_item_demand_suggest, null);
		//设置宽高
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 170));
		// Each row is forced to 170 dp high, converted to pixels for the screen density.
		convertView.setLayoutParams(lp);
		// The list element itself; the invite callback updates it so the state outlives the parsed
		// vo.
		JSONObject json =mList.get(position);
		//把jsonobj转化成vo对象
		final DemandSuggestVo vo=JSON.parseObject(json.toJSONString(), DemandSuggestVo.class);

		//获取赋值
		ImageView iv1= (ImageView) convertView.findViewById(R.id.iv1);
		ImageView iv2= (ImageView) convertView.findViewById(R.id.iv2);
		RelativeLayout rl1= (RelativeLayout) convertView.findViewById(R.id.rl1);
		TextView tv1= (TextView) convertView.findViewById(R.id.tv1);
		TextView comment= (TextView) convertView.findViewById(R.id.comment);
		TextView tv2= (TextView) convertView.findViewById(R.id.tv2);
		TextView tv3= (TextView) convertView.findViewById(R.id.tv3);
		TextView tv4= (TextView) convertView.findViewById(R.id.tv4);
		TextView tv5= (TextView) convertView.findViewById(R.id.tv5);
		TextView  renshu= (TextView) convertView.findViewById(R.id.renshu);
		final TextView tv6= (TextView) convertView.findViewById(R.id.tv6);
		final TextView tv7= (TextView) convertView.findViewById(R.id.tv7);
		comment.setText("综合评分："+vo.getStar()+"分");
		tv1.setText(vo.getRealName());
		tv2.setText("出发时间："+vo.getGoTime());
		renshu.setText("座位数："+vo.getPeople());
		tv3.setText("起点："+vo.getStartAddr());
		tv4.setText("终点："+vo.getEndAddr());
		tv5.setText("预计行驶里程："+vo.getPlanMile()+"公里");

		// Demand type 1 hides rl1 but keeps its space; other types show it.
		if(vo.getDemandType()==1){
			rl1.setVisibility(View.INVISIBLE);
		}else{
			rl1.setVisibility(View.VISIBLE);
		}

		//设置头像
		if (MStringUtil.isNotEmpty(vo.getAvatar())) {
			// Same avatar handling as the request list: the default drawable is used when the URL
			// is empty or fails to load, always cropped round.
			Glide.with(context).load(vo.getAvatar()).error(R.drawable.default_avatar).transform( new GlideCircleTransform(context)).into(iv1);
		} else {
			Glide.with(context).load(R.drawable.default_avatar ).transform(new GlideCircleTransform(context)).into(iv1);
		}

		// Opens the dialer prefilled with the row's number; FLAG_ACTIVITY_NEW_TASK lets this start
		// from a non-Activity context.
		iv2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_DIAL);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setData(Uri.parse("tel:" + vo.getMobile()));
				context.startActivity(intent);
			}
		});
		//状态判断
		if(vo.getRequest()==4){
			// A request value of 4 means no invitation yet, so tv6 acts as the invite button and
			// tv7 is hidden.
			tv7.setVisibility(View.GONE);
			tv6.setVisibility(View.VISIBLE);
			tv6.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					bd.alertOk("确定要发出拼车邀请吗？",new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialogInterface, int i) {
							// Posted only after the confirmation dialog is accepted; on failure
							// nothing in the row changes.
							new Api(bd, "https://api.carpool.example/api/demand/demandRequest.do")
									.add("sessionId",bd.getSessionId())
									.add("demandId",vo.getId())
									.add("myDemandId", myDemandId)
									.post(new ObjCallback(){
										@Override
										public void onSuccess(Object o) {
											bd.toast("邀请成功");
											tv6.setVisibility(View.GONE);
											tv7.setVisibility(View.VISIBLE);
											// Storing 0 makes the rebind take the sent branch,
											// which also sets tv7's text, since this callback only
											// swaps visibility.
											json.put("request", 0);
											notifyDataSetChanged();
										}
									},null);

						}
					});
				}
			});
		} else if(vo.getRequest() == 0){
			// Values 0, 1 and 2 hide the invite action and show sent, accepted or rejected text in
			// tv7.
			tv6.setVisibility(View.GONE);
			tv7.setVisibility(View.VISIBLE);
			tv7.setText("已发送邀请");
		}else if(vo.getRequest() == 1){
			tv6.setVisibility(View.GONE);
			tv7.setVisibility(View.VISIBLE);
			tv7.setText("已同意邀请");
		}else if(vo.getRequest() == 2){
			tv6.setVisibility(View.GONE);
			tv7.setVisibility(View.VISIBLE);
			tv7.setText("已拒绝邀请");
		}
		return convertView;
	}

}
