/*
 * Shows each AddrResult as a 40dp list row with only its name in tv1. The row view is reused when
 * one is supplied and inflated from the item layout otherwise.
 */
package com.valmeren.lvsidai.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valmeren.lvsidai.R;
import com.valmeren.lvsidai.base.BaseListAdapter;
import com.valmeren.lvsidai.base.Buddy;
import com.valmeren.lvsidai.bean.AddrResult;
import com.valmeren.lvsidai.utils.DensityUtil;

public class PoiSerchAdapter extends BaseListAdapter<AddrResult> {
    Context context;
    Buddy bd;

    public PoiSerchAdapter(Context context) {
        super(context);
        this.context = context;
        bd = new Buddy(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.list_item_poi, null);
        }
        // The height is reapplied on every bind, converted from 40dp through DensityUtil.dip2px,
        // so reused rows keep the same size.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 40f));
        convertView.setLayoutParams(lp);
        // The item at this position must exist in mList, otherwise get throws.
        AddrResult info = mList.get(position);
        TextView tv1 = (TextView) convertView.findViewById(R.id.tv1);
        tv1.setText(info.getName());
        return convertView;
    }
}
