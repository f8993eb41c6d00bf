/*
 * Shows the detail of one order passed in the launching Intent and reloads it from the server each
 * time the screen resumes, using userType 2. getInfo fills the views from the returned
 * OrderDetail. By order status, it then wires the title menu and the single bottom button to one
 * server action: cancel or pay for status 0, arrive for 3, answering a driver's cancel request for
 * 5, or comment for 2 and some finished orders. Each action posts the session id and the order id
 * through Api. A successful cancel or payment leaves via back(), while a successful arrival opens
 * CommentActivity. The fetched detail is kept in o for later clicks and comment().
 */
package com.valmeren.lvsidai.activity.order;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valmeren.lvsidai.R;
import com.valmeren.lvsidai.base.BaseActivity;
import com.valmeren.lvsidai.bean.OrderDetail;
import com.valmeren.lvsidai.bean.OrderRecord;
import com.valmeren.lvsidai.bean.PayResult;
import com.valmeren.lvsidai.utils.GlideCircleTransform;
import com.valmeren.lvsidai.utils.MStringUtil;
import com.valmeren.lvsidai.utils.SystemEnum;
import com.valmeren.lvsidai.utils.http.Api;
import com.valmeren.lvsidai.utils.http.ObjCallback;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class Order1DetailCActivity extends BaseActivity{
	@ViewInject(R.id.iv3)ImageView 		iv3;
	@ViewInject(R.id.iv4)ImageView 		iv4;
	@ViewInject(R.id.tv1)TextView 		tv1;
	@ViewInject(R.id.tv2)TextView 		tv2;
	@ViewInject(R.id.tv3)TextView 		tv3;
	@ViewInject(R.id.tv4)TextView 		tv4;
	@ViewInject(R.id.tv5)TextView 		tv5;
	@ViewInject(R.id.tv6)TextView 		tv6;
	@ViewInject(R.id.tv7)TextView 		tv7;
	@ViewInject(R.id.renshu)TextView 		renshu;
	
	@ViewInject(R.id.bt1)Button			bt1;
	
	/**
	 * Latest detail set by getInfo; it stays null until the first response arrives.
	 */
	private OrderDetail o;
	/**
	 * Cash amount from payOrder's shortfall reply, read when the user confirms going to
	 * PayActivity.
	 */
	String rmb;
	/**
	 * Order record from the launching Intent; only its id is used here, as orderId in every
	 * request.
	 */
	private OrderRecord vo;
	 /**
	  * Sent as userType in the detail request and never changed in this class.
	  */
	 private int type=2;
	 @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order1_detail_c);
		x.view().inject(this);
		initTopBar("订单详情");
		// getExtras() must be non-null and hold a "vo" entry, or launching this screen throws.
		vo=(OrderRecord) getIntent().getExtras().getSerializable("vo");
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on every resume, not only in onCreate, lets the status and buttons reflect
		// changes made in PayActivity or CommentActivity.
		getInfo();
	}
	
	/**
	 * Marks the order as arrived; on success it goes straight to the comment screen.
	 */
	private void arriveOrder(){
		new Api(bd, "https://www.carshare.example/api/order/orderArrive.do")
		.add("sessionId", bd.getSessionId())
		.add("orderId", vo.getId())
		.post(new ObjCallback() {
			public void onSuccess(Object o) {
				bd.toast("操作成功");
				comment();
			}
		}, null);
	}
	
	private void comment(){
		Bundle b=new Bundle();
		// Passes the fetched OrderDetail rather than the launching record, together with type 2.
		b.putSerializable("vo", o);
		b.putInt("type", 2);
		bd.jump(CommentActivity.class, b);
	}
	
	private void cancelOrder(){
		new Api(bd, "https://www.carshare.example/api/order/orderCancel.do")
		.add("sessionId", bd.getSessionId())
		.add("orderId", vo.getId())
		.add("type", 2)
		.post(new ObjCallback() {
			public void onSuccess(Object o) {
				bd.toast("取消成功");
				back();
			}
		}, null);
	}
	
	/**
	 * Accepts the driver's cancel request for a status-5 order; declining in that dialog only
	 * leaves the screen and sends nothing.
	 */
	private void auditCancel(){
		new Api(bd, "https://www.carshare.example/api/order/orderCancelAudit.do")
		.add("sessionId", bd.getSessionId())
		.add("orderId", vo.getId())
		.add("type", 2)
		.post(new ObjCallback() {
			public void onSuccess(Object o) {
				bd.toast("取消成功");
				back();
			}
		}, null);
	}
	
	private void payOrder(){
		new Api(bd, "https://www.carshare.example/api/order/orderPay.do")
		.add("sessionId", bd.getSessionId())
		.add("orderId", vo.getId())
		.post(new ObjCallback<PayResult>() {
			public void onSuccess(final PayResult o) {
				// Status 1 means the mileage balances covered the fare. Any other status means the
				// reply also carries a remaining cash amount to pay.
				if(o.getStatus()==1){
					bd.alertOk("支付成功！扣除"+o.getGiveMile()+"公里赠券里程;"+o.getRecommendMile()+"公里收益里程;"+
							o.getGoodsMile()+"公里消费里程。", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface arg0, int arg1) {
							back();
						}
					});
				}else{
					// Stored in a field so the dialog listener can read it after this callback has
					// returned.
					rmb=o.getRmb();
					bd.alertOk("剩余里程不足！扣除"+o.getGiveMile()+"公里赠券里程;"+o.getRecommendMile()+"公里收益里程;"+
							o.getGoodsMile()+"公里消费里程。需支付"+o.getRmb()+"元。是否前往付款页面？", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface arg0, int arg1) {
							Bundle b=new Bundle();
							b.putString("rmb", rmb);
							b.putString("orderId", vo.getId());
							bd.jump(PayActivity.class, b);
						}
					});
				}
				
			}
		}, null);
	}
	
	public void getInfo(){
		new Api(bd, "https://www.carshare.example/api/order/order1Detail.do")
		.add("sessionId", bd.getSessionId())
		.add("orderId", vo.getId())
		.add("userType", type)
		.post(new ObjCallback<OrderDetail>() {
			public void onSuccess(OrderDetail od) {
				o=od;
				// A null departure time shows the leave-now text instead.
				if (o.getGoTime()!=null){
					tv1.setText("出发时间:"+o.getGoTime());
				}else {
					tv1.setText("立刻出发");
				}
				renshu.setText("拼车人数:"+o.getPeopleCount());
				tv2.setText(o.getStartAddr());
				tv3.setText(o.getEndAddr());
				// Converts mileage at 0.5 yuan per km, so 12 km shows 6.0 yuan. getPayMile() must
				// not be null here, or doubleValue() throws.
				tv4.setText("  订单支付里程:"+o.getPayMile()+"公里(折合人民币"+o.getPayMile().doubleValue()*0.5+"元)");
				tv5.setText(SystemEnum.OrderStatus.valToName(o.getOrderStatus()));
				tv6.setText(o.getRealName());
				tv7.setText(o.getCarDesc());
				// Only statuses 0, 1 and 3 wire the dial icon to the fetched mobile number; status
				// 2 and statuses from 4 up hide it.
				if(o.getOrderStatus()<4 && o.getOrderStatus()!= 2){
					iv4.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View arg0) {
							 Intent intent = new Intent();
					          intent.setAction(Intent.ACTION_DIAL);
					          intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					          intent.setData(Uri.parse("tel:"+o.getMobile()));
					          startActivity(intent);
						}
					});
				}else{
					iv4.setVisibility(View.GONE);
				}
				// An empty avatar URL loads the default drawable directly, and a failed URL load
				// falls back to that drawable through error().
				if (MStringUtil.isNotEmpty(o.getAvatar())) {
					Glide
					.with(Order1DetailCActivity.this)
					.load(o.getAvatar())
					.error(R.drawable.default_avatar)
					.transform(new GlideCircleTransform(Order1DetailCActivity.this))
					.into(iv3);
					
				}else{
					Glide
					.with(Order1DetailCActivity.this)
					.load(R.drawable.default_avatar)
					.transform(new GlideCircleTransform(Order1DetailCActivity.this))
					.into(iv3);
				}
				
				// Exactly one branch below sets up the button for each status. menu is checked for
				// null each time because setTitleMenu is only called in the status-0 branch.
				if (o.getOrderStatus()==0) {
					setTitleMenu("取消订单", new View.OnClickListener() {
						public void onClick(View v) {
							bd.alertOk("确认取消订单吗？", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface arg0, int arg1) {
									cancelOrder();
								}
							});
						}
					});
					if(menu!=null)menu.setVisibility(View.VISIBLE);
					bt1.setText("确认上车并付款");
					bt1.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View arg0) {
							bd.alertOk("确认上车并立即付款吗？", new DialogInterface.OnClickListener() {
								
								@Override
								public void onClick(DialogInterface arg0, int arg1) {
									payOrder();
								}
							});
							
						}
					});
				} else if(o.getOrderStatus()==3) {//行程中
					if(menu!=null)menu.setVisibility(View.GONE);
					bt1.setText("确认到达目的地");
					bt1.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View arg0) {
							bd.alertOk("确认到达目的地并完成订单吗？", new DialogInterface.OnClickListener() {
								
								@Override
								public void onClick(DialogInterface arg0, int arg1) {
									arriveOrder();
								}
							});
							
						}
					});
				}  else if(o.getOrderStatus()==5){//审核中
					if(menu!=null)menu.setVisibility(View.GONE);
					bt1.setVisibility(View.INVISIBLE);
					// The dialog cannot be dismissed without a choice. It appears again after
					// every successful fetch with status 5, including after a resume.
					new AlertDialog.Builder(bd.context)
					.setTitle("提示")
					.setMessage("司机要求取消订单，您是否同意？同意后支付的里程将原路退回，现金退回消费里程。")
					.setCancelable(false)
					.setPositiveButton("同意", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							auditCancel();
						}
					}).setNegativeButton("不同意", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							back();
						}
					}).show();
					
				}else if (o.getOrderStatus()==2 || (o.getOrderStatus()==4 && (o.getCommentStatus()==0 || o.getCommentStatus()==1))){
					if(menu!=null)menu.setVisibility(View.GONE);
					bt1.setText("去评价");
					bt1.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View arg0) {
							comment();
							
						}
					});
				} else {
					// Any remaining status, such as 1, hides the button. INVISIBLE keeps its
					// layout space, unlike GONE.
					if(menu!=null)menu.setVisibility(View.GONE);
					bt1.setVisibility(View.INVISIBLE);
				}
				
			}
		}, null);
	}
}
