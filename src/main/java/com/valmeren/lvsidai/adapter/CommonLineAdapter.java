/*
 * Renders saved route rows (start address, end address and the order type name from SystemEnum) by
 * converting each JSON object in the list into a CommonLine bean. For each row it also builds
 * start and end CoordVo points from the stored coordinate strings. Unless the adapter was built in
 * selection mode, tapping a row opens AddLineActivity with those points, the line type, the line
 * id and an edit operation type.
 */
package com.valmeren.lvsidai.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valmeren.lvsidai.R;
import com.valmeren.lvsidai.activity.user.AddLineActivity;
import com.valmeren.lvsidai.base.BaseListAdapter;
import com.valmeren.lvsidai.base.Buddy;
import com.valmeren.lvsidai.bean.CommonLine;
import com.valmeren.lvsidai.bean.CoordVo;
import com.valmeren.lvsidai.utils.DensityUtil;
import com.valmeren.lvsidai.utils.SystemEnum;

public class CommonLineAdapter extends BaseListAdapter<JSONObject> {
	/**
	 * When true, rows get no click listener, so tapping a row does nothing; it is set once in the
	 * constructor and applies to every row alike.
	 */
	private boolean isSel=false;
	Context context;
	/**
	 * Overwritten on every getView call, so it only holds the row bound last; click handlers use
	 * the per-row itemLine copy instead.
	 */
	CommonLine line;

	public CommonLineAdapter(Context context,boolean isSel) {
		super(context);
		this.context=context;
		this.isSel=isSel;
	}

	@Override
	public View getView(int position, View convertView, final ViewGroup parent) {
		if (convertView == null)// 如果条目控件为空，那么就创建一个条目
			convertView = mInflater.inflate(R.layout.list_item_commonline_record, null);
		//设置宽高
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 80));
		// Each row is forced to 80 dp high, converted to pixels for the screen density, with the
		// width filling the parent.
		convertView.setLayoutParams(lp);

		//找到条目控件
		TextView tv1 = (TextView) convertView.findViewById(R.id.tv1);
		TextView tv2 = (TextView) convertView.findViewById(R.id.tv2);
		TextView tv3 = (TextView) convertView.findViewById(R.id.tv3);

		JSONObject json =mList.get(position);
		line = JSON.parseObject(json.toJSONString(), CommonLine.class);
		// 当前条目的线路，供点击时使用
		final CommonLine itemLine = line;
		//找点、赋值
		tv1.setText("起点："+line.getStartAddr());
		tv2.setText("终点："+line.getEndAddr());
		// type is unboxed here, so a null type throws NullPointerException.
		tv3.setText(SystemEnum.OrderType.valToName(line.getType().intValue()));
		final CoordVo qidian = new CoordVo();
		qidian.setAddr(line.getStartAddr());
		// Coordinates are stored as longitude then latitude split by a comma: for "120.15,30.28"
		// coords[0] gives longitude 120.15 and coords[1] latitude 30.28. A string without a comma
		// leaves coords[1] out of range, and a non-numeric part throws NumberFormatException.
		String[] coords = line.getStartCoord().split(",");
		qidian.setLongitude(Double.parseDouble(coords[0]));
		qidian.setLatitude(Double.parseDouble(coords[1]));
		final  CoordVo zongdian= new CoordVo();
		zongdian.setAddr(line.getEndAddr());
		coords = line.getEndCoord().split(",");
		zongdian.setLongitude(Double.parseDouble(coords[0]));
		zongdian.setLatitude(Double.parseDouble(coords[1]));

		//点击监听
		if(!isSel)convertView.setOnClickListener(new View.OnClickListener() {
			// Reads only the final copies captured while this row was bound, so each row's click
			// sends its own points and line id even after the line field has moved on to another
			// row.
			@Override
			public void onClick(View view) {
				Buddy bd=new Buddy(context);
				Bundle b=new Bundle();
				b.putSerializable("qidian",qidian);
				b.putSerializable("zongdian",zongdian);
				b.putInt("linetype",itemLine.getType());
				b.putString("opType","edit");
				b.putString("lineId",itemLine.getId());
				bd.jump(AddLineActivity.class,b);
			}
		});
		return convertView;
	}




}
