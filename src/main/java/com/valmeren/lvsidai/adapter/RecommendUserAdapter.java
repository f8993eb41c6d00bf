/*
 * Shows users from a referral list in 100dp rows built from the list_item_family layout. Each
 * JSONObject is parsed into RecommendUserVo. The row then gets the real name, the registration
 * time with a fixed prefix, and a circular avatar that falls back to the default image. The
 * layout's third text view is hidden on every bind.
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
import com.valmeren.lvsidai.base.Buddy;
import com.valmeren.lvsidai.bean.RecommendUserVo;
import com.valmeren.lvsidai.utils.DensityUtil;
import com.valmeren.lvsidai.utils.GlideCircleTransform;
import com.valmeren.lvsidai.utils.MStringUtil;

public class RecommendUserAdapter extends BaseListAdapter<JSONObject> {
    Context context;
    Buddy bd;

    public RecommendUserAdapter(Context context) {
        super(context);
        this.context = context;
        bd = new Buddy(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = this.mInflater.inflate(R.layout.list_item_family, null);
        }
        // The row height is set to 100dp on every bind, so reused views get the same size.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 100f));
        convertView.setLayoutParams(lp);
        JSONObject json = this.mList.get(position);
        // The parsed bean is stored in the shared field and read only within this call.
        vo = JSON.parseObject(json.toJSONString(), RecommendUserVo.class);
        ImageView iv1 = (ImageView) convertView.findViewById(R.id.iv1);
        TextView tv1 = (TextView) convertView.findViewById(R.id.tv1);
        TextView tv2 = (TextView) convertView.findViewById(R.id.tv2);
        TextView tv3 = (TextView) convertView.findViewById(R.id.tv3);
        // This screen does not use tv3, and hiding it on each bind also covers reused views.
        tv3.setVisibility(View.GONE);
        tv1.setText(vo.getRealName());
        tv2.setText("注册时间:" + vo.getRegTime());
        // A non-empty URL loads with the default avatar as its error fallback. Otherwise the
        // default is loaded directly, and both are cropped by GlideCircleTransform.
        if (MStringUtil.isNotEmpty(vo.getAvatar())) {
            Glide.with(context).load(vo.getAvatar()).error(R.drawable.default_avatar).transform(new GlideCircleTransform(context)).into(iv1);
        } else {
            Glide.with(context).load(R.drawable.default_avatar).transform(new GlideCircleTransform(context)).into(iv1);
        }
        return convertView;

    }

    /**
     * Between calls this holds the user of the last row bound.
     */
    RecommendUserVo vo;
}
