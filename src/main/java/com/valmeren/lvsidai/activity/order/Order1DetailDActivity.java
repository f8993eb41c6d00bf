/*
 * Loads one order's detail from the server each time the screen resumes, fills the text and avatar
 * views, puts start and end markers on a hidden map, and picks a title-bar action from the order
 * status. Status 3 offers cancellation, shows the map and starts the location client, whose
 * listener marks the device position and stops the client after the first accepted fix. Status 2,
 * or status 4 with comment status 0 or 2, offers a jump to the comment screen with the loaded
 * detail. Status 6 asks, in a dialog that cannot be dismissed, whether to accept a cancel request.
 * The map and location client are set up once in onCreate and released in onDestroy.
 */
package com.valmeren.lvsidai.activity.order;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.bumptech.glide.Glide;
import com.valmeren.lvsidai.R;
import com.valmeren.lvsidai.base.BaseActivity;
import com.valmeren.lvsidai.bean.OrderDetail;
import com.valmeren.lvsidai.bean.OrderRecord;
import com.valmeren.lvsidai.utils.GlideCircleTransform;
import com.valmeren.lvsidai.utils.MStringUtil;
import com.valmeren.lvsidai.utils.SystemEnum;
import com.valmeren.lvsidai.utils.http.Api;
import com.valmeren.lvsidai.utils.http.ObjCallback;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 订单详情界面
 */
public class Order1DetailDActivity extends BaseActivity {

    @ViewInject(R.id.tv1)
    TextView tv1;           //时间
    @ViewInject(R.id.renshu)
    TextView renshu;        //人数
    @ViewInject(R.id.tv2)
    TextView tv2;           //起点
    @ViewInject(R.id.tv3)
    TextView tv3;           //终点
    @ViewInject(R.id.tv4)
    TextView tv4;           //里程
    @ViewInject(R.id.tv5)
    TextView tv5;           //状态
    @ViewInject(R.id.tv6)
    TextView tv6;           //乘客姓名
    @ViewInject(R.id.iv3)
    ImageView iv3;          //乘客头像
    @ViewInject(R.id.iv4)
    ImageView iv4;          //乘客电话

    /**
     * Record passed in the launching intent under "vo"; only its id is read, for the detail
     * request and for both cancel requests.
     */
    OrderRecord vo;
    /**
     * Sent as userType in the detail request; nothing shown here changes it, so it is always 1.
     */
    private int type = 1;

    MapView mapView;                // 百度地图对应的 MapView
    BaiduMap baiduMap;              // 百度地图api
    /**
     * Created in initLocation; onDestroy stops it without a null check, so initLocation must have
     * run in onCreate.
     */
    private LocationClient locationClient;          // 定位客户端
    // 默认高精度、设置定位模式
    private LocationClientOption.LocationMode tempMode = LocationClientOption.LocationMode.Hight_Accuracy;
    // 默认GCJ02坐标系
    private String tempcoor = "gcj02";
    // 构建定位监听
    private BDLocationListener listener = new MyLocationListener();     // 定位监听


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order1_detail_d);
        x.view().inject(this);
        mapView = (MapView) this.findViewById(R.id.bmapView);
        initTopBar("订单详情");
        // Requires intent extras holding a serializable OrderRecord under "vo"; missing extras or
        // another type make this line throw and the screen fails to open.
        vo = (OrderRecord) getIntent().getExtras().getSerializable("vo");
        // Runs after mapView is looked up because it reads the map from it; it only configures the
        // client, and starting is left to getInfo.
        initLocation();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes status after returning from the comment or dial
        // screens; it may re-show the status 6 dialog.
        getInfo();
    }

    @Override
    protected void onDestroy() {
        // locationClient is never null here because onCreate always creates it, even when the
        // order never reached status 3 and the client was never started.
        locationClient.stop();
        mapView.onDestroy();
        super.onDestroy();
    }

    /**
     * 取消运输意向订单
     */
    private void cancelOrder() {
        // Posts the session, order id and type 1; on success it shows a message and leaves the
        // screen, so the status is not reloaded here. Reached only through the confirm dialog in
        // the status 3 menu.
        new Api(bd, "https://www.rides.example/api/order/orderCancel.do").add("sessionId", bd.getSessionId()).add("orderId", vo.getId()).add("type", 1).post(new ObjCallback() {
            @Override
            public void onSuccess(Object o) {
                bd.toast("取消成功");
                back();
            }
        }, null);
    }

    /**
     * 运输单子同意取消
     */
    private void auditCancel(){
        // Same request shape as cancelOrder but to the audit endpoint; reached only from the agree
        // button of the status 6 dialog.
        new Api(bd, "https://www.rides.example/api/order/orderCancelAudit.do").add("sessionId", bd.getSessionId()).add("orderId", vo.getId()).add("type", 1).post(new ObjCallback() {
            @Override
            public void onSuccess(Object o) {
                bd.toast("取消成功");
                back();
            }
        }, null);
    }

    /**
     * 初始化百度地图,设置百度地图显示的基本效果
     */
    private void initLocation() {
        // The map stays hidden until a loaded order has status 3.
        mapView.setVisibility(View.GONE);
        baiduMap = mapView.getMap();
        // The listener later only re-centres the map, so this zoom level of 14 stays in effect.
        baiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(14f));
        locationClient = new LocationClient(getApplicationContext());     // 声明LocationClient类
        locationClient.registerLocationListener(listener);                // 注册监听函数
        LocationClientOption option = new LocationClientOption();         // 配置定位SDK参数
        option.setCoorType(tempcoor);           // 设置返回的定位结果坐标系
        // With a 1000 ms interval the client keeps requesting a fix every second until the
        // listener accepts one and stops it.
        option.setScanSpan(1000);               // 设置发起定位请求的间隔
        option.setOpenGps(true);                // 设置使用gps
        option.setLocationNotify(true);         // 设置gps有效时输出GPS结果
        // The location client is started only for status 3 and is stopped by the listener after
        // the first fix, or when the screen is destroyed.
        option.setIgnoreKillProcess(true);      // 设置stop的时候不杀死定位进程
        option.setIsNeedAddress(true);          // 设置需要地址信息
        locationClient.setLocOption(option);    // 设置定位参数
    }

    /**
     * 设置地图中标记点的操作
     *
     * @param point
     * @param id
     */
    private void setMapOverlay(LatLng point, int id) {
        // Each call adds a marker; markers pile up until getInfo clears the map on the next load.
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(id);
        OverlayOptions option = new MarkerOptions().position(point).icon(bitmap);
        baiduMap.addOverlay(option);
    }


    public void getInfo() {
        // Reloads the detail for vo's id and rebuilds every view, the markers and the title menu
        // from the response; it runs on every resume.
        new Api(bd, "https://www.rides.example/api/order/order1Detail.do").add("sessionId", bd.getSessionId()).add("orderId", vo.getId()).add("userType", type).post(new ObjCallback<OrderDetail>() {
            @Override
            public void onSuccess(final OrderDetail o) {
                // A null departure time is shown as leaving immediately.
                if (o.getGoTime() != null) {
                    tv1.setText(o.getGoTime());
                } else {
                    tv1.setText("立刻出发");
                }
                renshu.setText("预留座位数:"+o.getPeopleCount());
                tv2.setText(o.getStartAddr());
                tv3.setText(o.getEndAddr());
                tv4.setText("  订单支付里程:"+ o.getPayMile()+"公里");
                // The numeric status is turned into its display name by SystemEnum.
                tv5.setText(SystemEnum.OrderStatus.valToName(o.getOrderStatus()));

                tv6.setText(o.getRealName());
                ImageView iv33 = (ImageView) findViewById(R.id.iv33);
                // Customer type 1 and 2 each get their own badge drawable, and every other value
                // falls back to a third.
                if (o.getCustomerType() == 1) {
                    iv33.setBackgroundResource(R.drawable.cz);
                } else if (o.getCustomerType() == 2) {
                    iv33.setBackgroundResource(R.drawable.cy);
                } else {
                    iv33.setBackgroundResource(R.drawable.pk);
                }

                // The dial button is hidden for status 2 and any status of 4 or more; for example,
                // status 3 keeps it active and status 5 hides it.
                if(o.getOrderStatus() >= 4 || o.getOrderStatus() == 2){
                    iv4.setVisibility(View.GONE);
                }else{
                    iv4.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_DIAL);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // ACTION_DIAL opens the dialer with the number filled in and does not
                            // place the call itself.
                            intent.setData(Uri.parse("tel:" + o.getMobile()));
                            startActivity(intent);
                        }
                    });
                }


                //乘客头像
                if (MStringUtil.isNotEmpty(o.getAvatar())) {
                    // A failed avatar load falls back to the default picture; both branches crop
                    // the image to a circle.
                    Glide.with(Order1DetailDActivity.this).load(o.getAvatar()).error(R.drawable.default_avatar).transform(new GlideCircleTransform(Order1DetailDActivity.this)).into(iv3);
                } else {
                    // An empty avatar value skips the network load and shows the default picture
                    // directly.
                    Glide.with(Order1DetailDActivity.this).load(R.drawable.default_avatar).transform(new GlideCircleTransform(Order1DetailDActivity.this)).into(iv3);
                }
                // Clearing first removes the markers from the previous load, including any earlier
                // position marker, so a resume does not duplicate them.
                baiduMap.clear();
                // Coordinates come as "longitude,latitude", so index 1 is the latitude; for
                // example "116.40,39.91" gives LatLng(39.91, 116.40). A value without a comma
                // makes the index lookup throw.
                String[] start = o.getStartCoord().split(",");
                LatLng point = new LatLng(Double.parseDouble(start[1]), Double.parseDouble(start[0]));
                setMapOverlay(point, R.drawable.qidian2);
                String[] end = o.getEndCoord().split(",");
                LatLng endt = new LatLng(Double.parseDouble(end[1]), Double.parseDouble(end[0]));
                setMapOverlay(endt, R.drawable.zhongdian2);
                // The branches are tested in order and the first match wins; for example, status 4
                // with comment status 1 matches none and reaches hideMenu.
                if (o.getOrderStatus() == 3) {
                    setTitleMenu("取消订单", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            bd.alertOk("确认取消订单吗？乘客预付的里程将立即返回乘客账户！", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    cancelOrder();
                                }
                            });
                        }
                    });
                    mapView.setVisibility(View.VISIBLE);
                    // Every resume that loads status 3 starts the client again and opens a
                    // progress dialog, which the listener closes once a fix is accepted.
                    locationClient.start();
                    bd.showProgressDialog("正在定位...");
                }
                else if(o.getOrderStatus() == 2 || (o.getOrderStatus() == 4 && (o.getCommentStatus() == 0 || o.getCommentStatus() == 2))){
                    setTitleMenu("去评价", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle b = new Bundle();
                            b.putSerializable("vo", o);
                            b.putInt("type", 1);
                            bd.jump(CommentActivity.class, b);
                        }
                    });
                }
                else if(o.getOrderStatus() == 6){
                    // Since getInfo runs on every resume, this dialog appears again each time the
                    // screen returns while the status is still 6; disagreeing only leaves the
                    // screen and sends no request.
                    new AlertDialog.Builder(bd.context)
                            .setTitle("提示")
                            .setMessage("乘客要求取消订单，您是否同意？")
                            .setCancelable(false)
                            .setPositiveButton("同意", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    auditCancel();
                                }
                            })
                            .setNegativeButton("不同意", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    back();
                                }
                            })
                            .show();
                }
                else {
                    // Statuses with no action, such as 5 or 4 with comment status 1, get no
                    // title-bar menu.
                    hideMenu();
                }
            }
        }, null);
    }

    /**
     * 实现定位回调监听
     */
    public class MyLocationListener implements BDLocationListener {
        /**
         * The accepted fix is drawn as a marker on top of the start and end markers and becomes
         * the map centre.
         */
        @Override
        public void onReceiveLocation(BDLocation loc) {
            //Receive Location
            if (loc != null) {
                // GPS, network and offline fixes are taken; failed results leave the client running
                // and the progress dialog open until a fix arrives.
                if (loc.getLocType() == BDLocation.TypeGpsLocation || loc.getLocType() == BDLocation.TypeNetWorkLocation || loc.getLocType() == BDLocation.TypeOffLineLocation) {
                    LatLng point = new LatLng(loc.getLatitude(), loc.getLongitude());
                    setMapOverlay(point, R.drawable.icon_gcoding);
                    baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(point));
                    // Stopping here turns the one-second periodic request into a one-shot lookup.
                    locationClient.stop();
                    bd.cancelProgressDialog();
                }
            }
        }

    }

}
