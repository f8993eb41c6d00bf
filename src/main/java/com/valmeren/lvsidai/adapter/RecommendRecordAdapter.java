/*
 * Lists referral reward records in 60dp rows. Each JSONObject is parsed into RecommendRecordVo for
 * the avatar, nickname, amount and type name. The time is read straight from the raw JSON under
 * the key "time". Avatars fall back to a default image and are cropped to a circle.
 */
package com.valmeren.lvsidai.adapter;

import android.content.Context;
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
import com.valmeren.lvsidai.bean.RecommendRecordVo;
import com.valmeren.lvsidai.utils.DensityUtil;
import com.valmeren.lvsidai.utils.GlideCircleTransform;
import com.valmeren.lvsidai.utils.MStringUtil;
import com.valmeren.lvsidai.utils.SystemEnum;

public class RecommendRecordAdapter extends BaseListAdapter<JSONObject> {
    Context context;

    public RecommendRecordAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = this.mInflater.inflate(R.layout.list_item_recommend_record, null);
        }
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context,60f));
        convertView.setLayoutParams(lp);
        ImageView iv1 = (ImageView) convertView.findViewById(R.id.iv1);
        TextView tv1 = (TextView) convertView.findViewById(R.id.tv1);
        TextView tv2 = (TextView) convertView.findViewById(R.id.tv2);
        TextView tv3 = (TextView) convertView.findViewById(R.id.tv3);
        TextView tv4 = (TextView) convertView.findViewById(R.id.tv4);
        JSONObject json = this.mList.get(position);
        // The map is serialized and parsed back so that the typed getters can be used for most
        // fields.
        RecommendRecordVo vo = JSON.parseObject(json.toJSONString(), RecommendRecordVo.class);
        // A non-empty URL is loaded with the default avatar as its error image. An empty or
        // missing one loads the default directly.
        if (MStringUtil.isNotEmpty(vo.getAvatar())) {
            Glide.with(context).load(vo.getAvatar()).error(R.drawable.default_avatar).transform(new GlideCircleTransform(context)).into(iv1);
        } else {
            Glide.with(context).load(R.drawable.default_avatar).transform(new GlideCircleTransform(context)).into(iv1);
        }
        tv1.setText(vo.getNickname());
        // This value comes from the raw map rather than the bean, so only the "time" key matters
        // here.
        tv2.setText(json.getString("time"));
        // A plus sign is always prepended with no check on the value. For example, an amount of 5
        // shows "+5" followed by the unit suffix, and -5 would show "+-5".
        tv3.setText("+" + vo.getAmount() + "里程");
        // The numeric type is turned into display text by SystemEnum.OrderType.valToName.
        tv4.setText(SystemEnum.OrderType.valToName(vo.getType()));
        return convertView;
    }
}
