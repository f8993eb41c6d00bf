/*
 * Lets the user pay an amount, received as "rmb" together with an "orderId", through WeChat Pay or
 * Alipay. Each choice first posts the session, order id and amount to the server. The WeChat
 * branch builds a PayReq from the signed fields that come back and sends it through the WeChat
 * SDK. The Alipay branch runs PayTask.payV2 with the returned order string on a worker thread and
 * passes the result map to mHandler on the main thread, which closes the progress dialog and shows
 * the result memo.
 */
package com.valmeren.lvsidai.activity.order;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.valmeren.lvsidai.R;
import com.valmeren.lvsidai.base.BaseActivity;
import com.valmeren.lvsidai.bean.AliPayResult;
import com.valmeren.lvsidai.bean.WeixinInfo;
import com.valmeren.lvsidai.utils.http.Api;
import com.valmeren.lvsidai.utils.http.ObjCallback;

import java.util.Map;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 微信支付,支付宝支付 界面
 */
public class PayActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.menu1)
    RelativeLayout weixin;
    @ViewInject(R.id.menu2)
    RelativeLayout zhifubao;
    @ViewInject(R.id.amount)
    TextView amount;
    /**
     * Read once in onCreate and sent unchanged as a string to both payment endpoints and in the
     * amount label.
     */
    String rmb = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        x.view().inject(this);
        initTopBar("选择支付方式");
        weixin.setOnClickListener(this);
        zhifubao.setOnClickListener(this);
        // Requires extras holding "rmb" and "orderId"; the order id is read again from the intent
        // on each click.
        rmb = getIntent().getExtras().getString("rmb");
        amount.setText("需支付：" + rmb + "元人民币");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.menu1: //微信支付
                new Api(bd, "https://www.rides.example/api/pay/payForWeixin.do").add("sessionId", bd.getSessionId()).add("orderId", getIntent().getExtras().getString("orderId")).add("rmb", rmb).post(new ObjCallback<WeixinInfo>() {
                    @Override
                    public void onSuccess(final WeixinInfo o) {
                        // The API is created without an app id and then registered with the id the
                        // server returned, so the server's id is the one used.
                        IWXAPI msgApi = WXAPIFactory.createWXAPI(bd.context, null);
                        msgApi.registerApp(o.getAppid());
                        PayReq request = new PayReq();
                        request.appId = o.getAppid();
                        request.partnerId = o.getPartnerid();
                        request.prepayId = o.getPrepayid();
                        request.packageValue = o.getPackageValue();
                        request.nonceStr = o.getNoncestr();
                        request.timeStamp = o.getTimestamp();
                        request.sign = o.getSign();
                        // The request is only handed over to WeChat; the payment outcome is not
                        // handled in this activity.
                        msgApi.sendReq(request);
                    }
                }, null);
                break;
            case R.id.menu2: //支付宝支付
                new Api(bd, "https://www.rides.example/api/pay/payForAlipay.do").add("sessionId", bd.getSessionId()).add("orderId", getIntent().getExtras().getString("orderId")).add("rmb", rmb).post(new ObjCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        // The response is expected to be a JSON object whose "info" string is the
                        // signed order string passed to payV2.
                        JSONObject obj = (JSONObject) o;
                        final String info = obj.getString("info");
                        bd.showProgressDialog("正在发起支付...");
                        final Runnable payRunnable = new Runnable() {
                            @Override
                            public void run() {
                                // payV2 blocks until the user finishes paying, which is why it
                                // runs on its own thread; true lets Alipay show its own loading
                                // UI.
                                try {
                                    // 构造PayTask 对象
                                    PayTask alipay = new PayTask(PayActivity.this);
                                    // 调用支付接口，获取支付结果
                                    Map<String, String> result = alipay.payV2(info, true);
                                    Message msg = new Message();
                                    // handleMessage does not check what, so any message sent to
                                    // mHandler is treated as an Alipay result.
                                    msg.what = 100;
                                    msg.obj = result;
                                    // The result is sent to mHandler so that the dialog and the
                                    // message are handled on the main thread instead of the worker
                                    // thread.
                                    mHandler.sendMessage(msg);
                                } catch (Exception e) {
                                    bd.toast("发起支付失败" + e.getMessage());
                                    bd.cancelProgressDialog();
                                }
                            }
                        };
                        // 在子线程中调用支付接口
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    }
                }, null);
                break;
        }
    }

    /**
     * Initialised while the activity is constructed on the main thread, so messages are handled
     * there. It closes the progress dialog first, and any failure while reading the result map is
     * shown as a message instead of the memo.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            bd.cancelProgressDialog();
            try {
                // msg.obj is the map returned by payV2 because the worker thread is the only
                // sender.
                AliPayResult payResult = new AliPayResult((Map<String, String>) msg.obj);
                String memo = payResult.getMemo();
                bd.toast(memo);
            } catch (Exception e) {
                bd.toast(e.getMessage());
            }
        }
    };

}
