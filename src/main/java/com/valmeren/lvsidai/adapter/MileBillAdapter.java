/*
 * Shows each mileage ledger entry as a fixed 60dp list row. For each row, getView takes the
 * JSONObject at that position and turns it into a MileBillVo with fastjson. It then fills four
 * text views: a business-type name, the creation time, a coloured signed amount, and a mile-type
 * label. The row view is reused when the list supplies one and inflated otherwise.
 */
package com.valmeren.lvsidai.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valmeren.lvsidai.R;
import com.valmeren.lvsidai.base.BaseListAdapter;
import com.valmeren.lvsidai.bean.MileBillVo;
import com.valmeren.lvsidai.utils.DensityUtil;
import com.valmeren.lvsidai.utils.SystemEnum;

public class MileBillAdapter extends BaseListAdapter<JSONObject> {

    Context context;

    public MileBillAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = this.mInflater.inflate(R.layout.list_item_mile_bill, null);
        }
        // Layout params are replaced on every bind, so reused rows also get the height, which
        // DensityUtil.dip2px converts from 60dp for this screen's density.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context,60f));
        convertView.setLayoutParams(lp);
        TextView tv1 = (TextView) convertView.findViewById(R.id.tv1);
        TextView tv2 = (TextView) convertView.findViewById(R.id.tv2);
        TextView tv3 = (TextView) convertView.findViewById(R.id.tv3);
        TextView tv4 = (TextView) convertView.findViewById(R.id.tv4);
        JSONObject json = this.mList.get(position);
        // Serializing the map and parsing it back is how the untyped JSONObject becomes a typed
        // MileBillVo with getters.
        MileBillVo vo = JSON.parseObject(json.toJSONString(), MileBillVo.class);
        tv2.setText(vo.getCreateTime());
        // mileAmount is a string parsed as a double. For example, "12.5" is shown red as "+12.5"
        // with the unit suffix. "0" or "-3" is shown grey exactly as given, so a negative keeps
        // its own minus. A null or non-numeric string makes parseDouble throw.
        if (Double.parseDouble(vo.getMileAmount()) > 0) {
            tv3.setTextColor(Color.parseColor("#FF0000"));
            tv3.setText("+" + vo.getMileAmount()+"公里");
        } else {
            tv3.setTextColor(Color.parseColor("#717171"));
            tv3.setText(vo.getMileAmount()+"公里");
        }
        tv1.setText(SystemEnum.MileBillType.valToName(vo.getBusinessType()));
        // Only mile types 1, 2 and 3 have a label. For any other value this bind sets no text on
        // tv4.
        if(vo.getMileType()==1){
            tv4.setText("赠券里程");
        }else if(vo.getMileType()==2){
            tv4.setText("消费里程");
        }else if(vo.getMileType()==3){
            tv4.setText("收益里程");
        }
        return convertView;
    }
}
