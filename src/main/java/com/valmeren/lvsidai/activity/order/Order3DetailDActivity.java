/*
 * Shows an order's detail together with the list of passenger orders attached to it, and reloads
 * from the server on every resume. The customerOrders field of the response is a JSON array
 * string; it is parsed into OrderDetail items and handed to one adapter that is reused across
 * reloads. The ListView is then sized to fit all its rows so it can sit inside the ScrollView, and
 * the scroll position is reset to the top.
 */
package com.valmeren.lvsidai.activity.order;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.valmeren.lvsidai.R;
import com.valmeren.lvsidai.adapter.Order3DetailAdapter;
import com.valmeren.lvsidai.base.BaseActivity;
import com.valmeren.lvsidai.bean.OrderDetail;
import com.valmeren.lvsidai.bean.OrderRecord;
import com.valmeren.lvsidai.utils.DensityUtil;
import com.valmeren.lvsidai.utils.http.Api;
import com.valmeren.lvsidai.utils.http.ObjCallback;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 订单详情界面,含乘客订单列表
 */
public class Order3DetailDActivity extends BaseActivity {

    @ViewInject(R.id.tv1)
    TextView tv1;
    @ViewInject(R.id.renshu)
    TextView renshu;
    @ViewInject(R.id.tv2)
    TextView tv2;
    @ViewInject(R.id.tv3)
    TextView tv3;
    @ViewInject(R.id.tv4)
    TextView tv4;
    @ViewInject(R.id.list)
    ListView listView;
    @ViewInject(R.id.scrollView)
    ScrollView scrollView;

    /**
     * Created once in onCreate; each reload only swaps its list and reattaches it.
     */
    Order3DetailAdapter adapter;
    OrderRecord vo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order3_detail_d);
        x.view().inject(this);
        initTopBar("订单详情");        //配置标头
        // Requires intent extras holding a serializable OrderRecord under "vo"; only its id is
        // used.
        vo = (OrderRecord) getIntent().getExtras().getSerializable("vo");
        adapter = new Order3DetailAdapter(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getInfo();          //查看订单详情
    }

    public void getInfo() {
        new Api(bd, "https://www.rides.example/api/order/order2Detail.do").add("sessionId", bd.getSessionId()).add("orderId", vo.getId()).post(new ObjCallback<OrderDetail>() {
            @Override
            public void onSuccess(OrderDetail o) {
                if (o.getGoTime() != null) {
                    tv1.setText("出发时间: " + o.getGoTime());
                } else {
                    tv1.setText("立刻出发");
                }
                renshu.setText("预留座位数:"+o.getPeopleCount());
                tv2.setText(o.getStartAddr());
                tv3.setText(o.getEndAddr());
                tv4.setText("  订单支付里程:"+ o.getPayMile()+"公里");
                List<OrderDetail> list = JSON.parseArray(o.getCustomerOrders(), OrderDetail.class);
                adapter.setList(list);
                listView.setAdapter(adapter);
                // A ListView inside a ScrollView would otherwise show little more than one row, so
                // its height is set to the total height of its rows.
                DensityUtil.setListViewHeightBasedOnChildren(listView);
                // Posting defers the scroll until the new list height has been laid out, so the
                // reset is not undone by the page growing.
                scrollView.post(new Runnable() { //滚回顶部
                    @Override
                    public void run() {
                        scrollView.scrollTo(0, 0);
                    }
                });
            }
        }, null);
    }

}
