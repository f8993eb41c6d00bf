/*
 * Binds the OrderDetail items of one order list into 60dp rows. Each row shows the passenger's
 * name and head count, a status name, a customer-type icon and a circular avatar. A dial button
 * appears for some statuses, and tv3 becomes one status-dependent action: cancel at status 3,
 * approve a cancel request at status 6, or go to the comment screen. Cancel actions ask for
 * confirmation through Buddy, then post to the server with the session id, order id and type 1. On
 * success they only rewrite that row's status text and hide the action. The fields vo, tv2 and tv3
 * are overwritten on every bind, so click handlers use final locals captured per row.
 */
package com.valmeren.lvsidai.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valmeren.lvsidai.R;
import com.valmeren.lvsidai.activity.order.CommentActivity;
import com.valmeren.lvsidai.base.BaseListAdapter;
import com.valmeren.lvsidai.base.Buddy;
import com.valmeren.lvsidai.bean.OrderDetail;
import com.valmeren.lvsidai.utils.DensityUtil;
import com.valmeren.lvsidai.utils.GlideCircleTransform;
import com.valmeren.lvsidai.utils.MStringUtil;
import com.valmeren.lvsidai.utils.SystemEnum;
import com.valmeren.lvsidai.utils.http.Api;
import com.valmeren.lvsidai.utils.http.ObjCallback;

public class Order3DetailAdapter extends BaseListAdapter<OrderDetail> {
    /**
     * Holds whichever item was bound most recently, not any particular row.
     */
    OrderDetail vo = null;
    Context context;
    Buddy bd;

    public Order3DetailAdapter(Context context) {
        super(context);
        this.context = context;
        // Buddy supplies the confirm dialog, toasts, session id and screen navigation, and every
        // Api request is built with it.
        bd = new Buddy(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = this.mInflater.inflate(R.layout.list_item_order3_detail, null);
        }
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 60f));
        convertView.setLayoutParams(lp);
        vo = mList.get(position);
        ImageView iv1 = (ImageView) convertView.findViewById(R.id.iv3);
        ImageView iv2 = (ImageView) convertView.findViewById(R.id.iv4);
        TextView tv1 = (TextView) convertView.findViewById(R.id.tv6);
        tv2 = (TextView) convertView.findViewById(R.id.tv8);
        tv3 = (TextView) convertView.findViewById(R.id.tv3);
        // listeners below must act on this row, not on whatever row was bound last
        final OrderDetail item = vo;
        final TextView statusView = tv2;
        final TextView actionView = tv3;
        tv1.setText(vo.getRealName() + "   拼车人数：" + vo.getPeopleCount());
        tv2.setText(SystemEnum.OrderStatus.valToName(vo.getOrderStatus()));
        ImageView iv33 = (ImageView) convertView.findViewById(R.id.iv33);
        // Customer types 1 and 2 get their own icons, and every other value falls back to the
        // third one.
        if (vo.getCustomerType() == 1) {
            iv33.setBackgroundResource(R.drawable.cz);
        } else if (vo.getCustomerType() == 2) {
            iv33.setBackgroundResource(R.drawable.cy);
        } else {
            iv33.setBackgroundResource(R.drawable.pk);
        }
        // A non-empty avatar URL is loaded with the default image as its error fallback. Otherwise
        // the default image is loaded directly. Both paths are cropped to a circle by
        // GlideCircleTransform.
        if (MStringUtil.isNotEmpty(vo.getAvatar())) {
            Glide.with(context).load(vo.getAvatar()).error(R.drawable.default_avatar).transform(new GlideCircleTransform(context)).into(iv1);
        } else {
            Glide.with(context).load(R.drawable.default_avatar).transform(new GlideCircleTransform(context)).into(iv1);
        }
        // The dial button shows for statuses below 4 except 2. For example, statuses 1 and 3 show
        // it, while 2, 4 and above hide it.
        if (vo.getOrderStatus() < 4 && vo.getOrderStatus() != 2) {
            iv2.setVisibility(View.VISIBLE);
            iv2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_DIAL);
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity run when the adapter's context is
                    // not an Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setData(Uri.parse("tel:" + item.getMobile()));
                    context.startActivity(intent);
                }
            });
        } else {
            iv2.setVisibility(View.GONE);
        }

        // Visibility and colour are reset on each bind because a reused row may have been hidden
        // or turned red by a previous item. The final else branch hides the action again.
        tv3.setVisibility(View.VISIBLE);
        tv3.setTextColor(context.getResources().getColor(R.color.bar));
        if (vo.getOrderStatus() == 3) {
            tv3.setText("取消订单");
            tv3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bd.alertOk("确认取消订单吗？乘客预付的里程将立即返回乘客账户！", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            new Api(bd, "https://api.carpool.example/api/order/orderCancel.do")
                                    .add("sessionId", bd.getSessionId())
                                    .add("orderId", item.getId())
                                    .add("type", 1).post(new ObjCallback() {
                                @Override
                                public void onSuccess(Object o) {
                                    bd.toast("操作成功,等待乘客确认");
                                    // Only the views change here; item keeps its stored status, so
                                    // rebinding this position draws from that stored value again.
                                    statusView.setText(SystemEnum.OrderStatus.valToName(5));
                                    actionView.setVisibility(View.GONE);
                                }
                            }, null);
                        }
                    });
                }
            });
        } else if (vo.getOrderStatus() == 6) {
            tv3.setText("同意取消");
            // Overrides the colour set just above for this status only.
            tv3.setTextColor(Color.RED);
            tv3.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View v) {
                    bd.alertOk("确认取消订单吗？乘客预付的里程将立即返回乘客账户！", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            new Api(bd, "https://api.carpool.example/api/order/orderCancelAudit.do")
                                    .add("sessionId", bd.getSessionId())
                                    .add("orderId", item.getId())
                                    .add("type", 1).post(new ObjCallback() {
                                @Override
                                public void onSuccess(Object o) {
                                    bd.toast("取消成功");
                                    // After an approved cancel, the row shows the name of status 7
                                    // without reloading the list.
                                    statusView.setText(SystemEnum.OrderStatus.valToName(7));
                                    actionView.setVisibility(View.GONE);
                                }
                            }, null);
                        }
                    });
                }


            });
        } else if (vo.getOrderStatus() == 2 || (vo.getOrderStatus() == 4 && (vo.getCommentStatus() == 0 ||vo.getCommentStatus()==2))) {
            tv3.setText("去评价");
            tv3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle b = new Bundle();
                    // The row's OrderDetail goes to CommentActivity as a serializable extra,
                    // together with type 1.
                    b.putSerializable("vo", item);
                    b.putInt("type", 1);
                    bd.jump(CommentActivity.class, b);
                }
            });
        } else {
            tv3.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * These fields hold the views of the last row bound, not of the row a click came from.
     */
    TextView tv2;
    TextView tv3;
}
