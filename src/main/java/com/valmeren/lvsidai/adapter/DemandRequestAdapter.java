/*
 * Renders carpool invitations received for a demand by converting each JSON object into a
 * DemandSuggestVo, and lets the user accept or reject the pending ones. A row whose request value
 * is 0 shows two buttons; each asks for confirmation through Buddy and then posts auditRequest
 * with the session id, the request id and type 1 to accept or 2 to reject. On success the row's
 * text and buttons change at once, and the new request value is written back into the JSONObject
 * held in the list, so the notifyDataSetChanged rebind that follows draws the settled state. Rows
 * already decided show only a status text.
 */
package com.valmeren.lvsidai.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

public class DemandRequestAdapter extends BaseListAdapter<JSONObject> {
    Context context;
    /**
     * Shared by all rows for the confirmation dialogs and the session id, and passed to every Api
     * request.
     */
    Buddy bd;

    public DemandRequestAdapter(Context context) {
        super(context);
        this.context = context;
        bd = new Buddy(context);
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        if (convertView == null)// 如果条目控件为空，那么就创建一个条目
            convertView = mInflater.inflate(R.layout.list_item_demand_request, null);
        //设置宽高
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 170));
        // Each row is forced to 170 dp high, converted to pixels for the screen density.
        convertView.setLayoutParams(lp);
        // This is the list element itself; the success callbacks change this object rather than
        // the parsed vo, which is why the decision survives the next rebind.
        JSONObject json = mList.get(position);
        //把jsonobj转化成vo对象
        final DemandSuggestVo vo = JSON.parseObject(json.toJSONString(), DemandSuggestVo.class);
        //获取赋值
        final Button bt1 = (Button) convertView.findViewById(R.id.bt1);
        // The buttons and tvdesc are final because the click and network callbacks capture them to
        // switch the row's display.
        final Button bt2 = (Button) convertView.findViewById(R.id.bt2);
        RelativeLayout rl1 = (RelativeLayout) convertView.findViewById(R.id.rl1);
        ImageView iv1 = (ImageView) convertView.findViewById(R.id.iv1);
        ImageView iv2 = (ImageView) convertView.findViewById(R.id.iv2);
        TextView tv1 = (TextView) convertView.findViewById(R.id.tv1);
        TextView tv2 = (TextView) convertView.findViewById(R.id.tv2);
        TextView tv3 = (TextView) convertView.findViewById(R.id.tv3);
        TextView tv4 = (TextView) convertView.findViewById(R.id.tv4);
        TextView renshu = (TextView) convertView.findViewById(R.id.renshu);
        final TextView tvdesc = (TextView) convertView.findViewById(R.id.tvdesc);
        tv1.setText(vo.getRealName());
        tv2.setText("出发时间：" + vo.getGoTime());
        renshu.setText("座位数：" + vo.getPeople());
        tv3.setText("起点：" + vo.getStartAddr());
        tv4.setText("终点：" + vo.getEndAddr());
        // Demand type 1 hides rl1 with INVISIBLE, which keeps its space so the other views stay in
        // place; other types show it.
        if (vo.getDemandType() == 1) {
            rl1.setVisibility(View.INVISIBLE);
        } else {
            rl1.setVisibility(View.VISIBLE);
        }

        //设置头像
        if (MStringUtil.isNotEmpty(vo.getAvatar())) {
            // A non-empty avatar URL falls back to the default drawable if loading fails, and an
            // empty one loads that drawable directly; both are cropped round by
            // GlideCircleTransform.
            Glide.with(context).load(vo.getAvatar()).error(R.drawable.default_avatar).transform(new GlideCircleTransform(context)).into(iv1);
        } else {
            Glide.with(context).load(R.drawable.default_avatar).transform(new GlideCircleTransform(context)).into(iv1);
        }

        // Opens the dialer prefilled with the row's mobile number without placing the call;
        // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when context is not an Activity.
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
        if (vo.getRequest() == 0) {
            // A request value of 0 means still pending, so both buttons are shown and wired;
            // request is unboxed, so null throws.
            tvdesc.setVisibility(View.GONE);
            bt1.setVisibility(View.VISIBLE);
            bt2.setVisibility(View.VISIBLE);
            bt1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The network request is sent only after the user confirms the dialog.
                    bd.alertOk("确认同意拼车吗?", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Type 1 accepts the invitation; the row changes only in onSuccess, so
                            // a failed post leaves both buttons in place.
                            new Api(bd, "https://api.carpool.example/api/demand/auditRequest.do")
                                    .add("sessionId", bd.getSessionId())
                                    .add("requestId", vo.getId())
                                    .add("type", 1)
                                    .post(new ObjCallback() {
                                        @Override
                                        public void onSuccess(Object o) {
                                            tvdesc.setVisibility(View.VISIBLE);
                                            tvdesc.setText("已同意并生成订单");
                                            bt1.setVisibility(View.GONE);
                                            bt2.setVisibility(View.GONE);
                                            // Writing 1 back into the list element keeps the
                                            // accepted state when notifyDataSetChanged rebinds
                                            // this row, because the next getView parses this same
                                            // object again.
                                            json.put("request", 1);
                                            notifyDataSetChanged();
                                        }
                                    }, null);
                        }
                    });
                }
            });

            bt2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    bd.alertOk("确认拒绝拼车吗?", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Same request as the accept path but with type 2.
                            new Api(bd, "https://api.carpool.example/api/demand/auditRequest.do")
                                    .add("sessionId", bd.getSessionId())
                                    .add("requestId", vo.getId())
                                    .add("type", 2)
                                    .post(new ObjCallback() {
                                        @Override
                                        public void onSuccess(Object o) {
                                            tvdesc.setVisibility(View.VISIBLE);
                                            tvdesc.setText("已拒绝拼车");
                                            bt1.setVisibility(View.GONE);
                                            bt2.setVisibility(View.GONE);
                                            // Storing 2 makes the rebind take the else branch
                                            // below, which shows the rejected text.
                                            json.put("request", 2);
                                            notifyDataSetChanged();
                                        }
                                    }, null);
                        }
                    });

                }
            });


        } else {
            // Any value other than 0 counts as decided: 1 shows the accepted text and every other
            // value, 2 included, shows the rejected text, with both buttons hidden.
            tvdesc.setVisibility(View.VISIBLE);
            tvdesc.setText(vo.getRequest() == 1 ? "已同意并生成订单" : "已拒绝邀请");
            bt1.setVisibility(View.GONE);
            bt2.setVisibility(View.GONE);
        }

        return convertView;
    }

}
