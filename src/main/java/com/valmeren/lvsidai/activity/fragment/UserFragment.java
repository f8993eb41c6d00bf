/*
 * Shows the user's profile page: a logged-out header that leads to login, or a logged-in header
 * filled from the customer info request, plus a menu of account screens. onCreateView builds the
 * Buddy helper and binds the views, and every later step depends on it. onResume runs on each
 * return to the page, picks the header by whether a session id exists, and then calls getCustomer
 * to load stats, avatar, driver status and push tags. onClick routes menu taps, sending the user
 * to login when there is no session, and runs logout after a confirm dialog.
 */
package com.valmeren.lvsidai.activity.fragment;

import android.app.Fragment;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.bumptech.glide.Glide;
import com.valmeren.lvsidai.R;
import com.valmeren.lvsidai.activity.HomeActivity;
import com.valmeren.lvsidai.activity.LoginActivity;
import com.valmeren.lvsidai.activity.user.DriverAudit1Activity;
import com.valmeren.lvsidai.activity.user.MyRecommendActivity;
import com.valmeren.lvsidai.activity.user.UserAboutActivity;
import com.valmeren.lvsidai.activity.user.UserDemandActivity;
import com.valmeren.lvsidai.activity.user.UserInfoActivity;
import com.valmeren.lvsidai.activity.user.UserMileActivity;
import com.valmeren.lvsidai.activity.user.UserOrderActivity;
import com.valmeren.lvsidai.activity.user.UserSettingActivity;
import com.valmeren.lvsidai.base.Buddy;
import com.valmeren.lvsidai.bean.Customer;
import com.valmeren.lvsidai.utils.GlideCircleTransform;
import com.valmeren.lvsidai.utils.MStringUtil;
import com.valmeren.lvsidai.utils.http.Api;
import com.valmeren.lvsidai.utils.http.ObjCallback;

import java.util.HashSet;
import java.util.Set;

public class UserFragment extends Fragment implements View.OnClickListener {
    TextView orderTimes,driverStatus, orderMiles,co2, motto,nickname;
    ImageView iv1,iv2;
    RelativeLayout rl1,rl2,menu1,menu2,menu3,menu4, menu5, menu6,menu7,menu8;
    /**
     * Helper that holds the session id, shared settings and the logged-in customer, and handles
     * screen jumps, dialogs and requests. It is null until onCreateView runs, so onResume and
     * onClick rely on the view having been created first.
     */
    private Buddy bd = null;

    private void initView(View view) {
        orderTimes = (TextView) view.findViewById(R.id.tv_orderTimes);
        driverStatus = (TextView) view.findViewById(R.id.tv_driver_status);
        orderMiles = (TextView) view.findViewById(R.id.tv_orderMiles);
        co2 = (TextView) view.findViewById(R.id.tv_co2);
        motto = (TextView) view.findViewById(R.id.tv_motto);
        nickname = (TextView) view.findViewById(R.id.tv_nickname);

        iv1 = (ImageView) view.findViewById(R.id.iv1);
        iv2 = (ImageView) view.findViewById(R.id.iv2);
        rl1 = (RelativeLayout) view.findViewById(R.id.rl1);
        rl2 = (RelativeLayout) view.findViewById(R.id.rl2);

        menu1 = (RelativeLayout) view.findViewById(R.id.menu1);
        menu2 = (RelativeLayout) view.findViewById(R.id.menu2);
        menu3 = (RelativeLayout) view.findViewById(R.id.menu3);
        // The field menu4 is bound to the view id menu44, which is also the id that onClick
        // matches for the recommend screen.
        menu4 = (RelativeLayout) view.findViewById(R.id.menu44);
        menu5 = (RelativeLayout) view.findViewById(R.id.menu5);
        menu6 = (RelativeLayout) view.findViewById(R.id.menu6);
        menu7 = (RelativeLayout) view.findViewById(R.id.menu7);
        menu8 = (RelativeLayout) view.findViewById(R.id.menu8);

        menu1.setOnClickListener(this);
        menu2.setOnClickListener(this);
        menu3.setOnClickListener(this);
        menu4.setOnClickListener(this);
        menu5.setOnClickListener(this);
        menu6.setOnClickListener(this);
        menu7.setOnClickListener(this);
        menu8.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Every menu except menu7 follows the same rule: with no session id the tap opens login
        // instead of the target screen.
        switch (v.getId()){
            case R.id.menu3:
                if(bd.getSessionId()==null){
                    bd.jump(LoginActivity.class);
                }else{
                    bd.jump(UserOrderActivity.class);
                }
                break;
            case R.id.menu1:
                if(bd.getSessionId()==null){
                    bd.jump(LoginActivity.class);
                }else{
                    bd.jump(UserMileActivity.class);
                }
                break;
            case R.id.menu2:
                if(bd.getSessionId()==null){
                    bd.jump(LoginActivity.class);
                }else{
                    bd.jump(DriverAudit1Activity.class);
                }
                break;
            case R.id.menu44:
                if(bd.getSessionId()==null){
                    bd.jump(LoginActivity.class);
                }else{
                    bd.jump(MyRecommendActivity.class);
                }
                break;
            case R.id.menu5:
                if(bd.getSessionId()==null){
                    bd.jump(LoginActivity.class);
                }else{
                    bd.jump(UserAboutActivity.class);
                }
                break;
            case R.id.menu6:
                if(bd.getSessionId()==null){
                    bd.jump(LoginActivity.class);
                }else{
                    bd.jump(UserSettingActivity.class);
                }
                break;
            case R.id.menu7:
                // Logout asks for confirmation and sends the current session id to the logout
                // endpoint.
                bd.alertOk("確定注销登录吗?", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        new Api(bd, "https://www.rideshare.example/api/customer/logout.do")
                        .add("sessionId",bd.getSessionId())
                        .post(new ObjCallback<String>() {
                            @Override
                            public void onSuccess(String o) {
                                // Local state is cleared only after the server reports success:
                                // auto-login is turned off, and the session and cached customer
                                // are dropped before returning home.
                                bd.setSharedParam("isAutoLogin", "no");
                                bd.setSessionId(null);
                                bd.setLoginCustomer(null);
                                bd.jump(HomeActivity.class);
                            }
                        }, null);


                    }
                });

                break;
            case R.id.menu8:
                if(bd.getSessionId()==null){
                    bd.jump(LoginActivity.class);
                }else{
                    bd.jump(UserDemandActivity.class);
                }

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.fragment_user,container,false);
        bd = new Buddy(getActivity());
        initView(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // With no session, the logged-out header (rl1) is shown with the default round avatar and
        // opens login on tap, and the logout entry menu7 is hidden.
        if(bd.getSessionId()==null){
            driverStatus.setVisibility(View.GONE);
            rl1.setVisibility(View.VISIBLE);
            rl2.setVisibility(View.GONE);
            Glide.with(getActivity()).load(R.drawable.default_avatar).transform(new GlideCircleTransform(getActivity())).into(iv1);
            rl1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bd.jump(LoginActivity.class);
                }
            });

            menu7.setVisibility(View.GONE);
        }else{
            driverStatus.setVisibility(View.VISIBLE);
            // The default avatar is drawn first so the header is not empty while getCustomer runs;
            // that request may later replace it with the user's own picture.
            Glide.with(getActivity()).load(R.drawable.default_avatar).transform(new GlideCircleTransform(getActivity())).into(iv2);
            getCustomer();
            menu7.setVisibility(View.VISIBLE);
            rl2.setVisibility(View.VISIBLE);
            rl1.setVisibility(View.GONE);
            rl2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bd.jump(UserInfoActivity.class);
                }
            });
        }

    }

    /**
     * Posts the session id to the info endpoint and, on success, caches the Customer in Buddy and
     * fills the logged-in header and stats from it.
     */
    private void getCustomer() {
        new Api(bd,"https://www.rideshare.example/api/customer/getInfo.do")
        .add("sessionId",bd.getSessionId())
        .post(new ObjCallback<Customer>() {
            @Override
            public void onSuccess(Customer o) {
                bd.setLoginCustomer(o);
                driverStatus.setVisibility(View.VISIBLE);
                // With no avatar URL the default avatar drawn in onResume stays; a URL that fails
                // to load falls back to the default image.
                if(MStringUtil.isNotEmpty(o.getAvatar())){
                    Glide.with(getActivity()).load(o.getAvatar()).error(R.drawable.default_avatar).transform(new GlideCircleTransform(getActivity())).into(iv2);
                }
                nickname.setText(o.getNickname());
                motto.setText(o.getMotto());
                // Each stat is built as label, '|', value, unit, and then '|' is swapped for a
                // line break so the number sits under the label; for example 5 rides becomes the
                // label, a CRLF, then 5 and the unit.
                String s = ("拼车次数|" + o.getOrderTimes() + "次").replace("|","\r\n");
                orderTimes.setText(s);
                s = ("拼车里程|" + o.getOrderMile() + "里程").replace("|","\r\n");
                orderMiles.setText(s);
                s = ("减少碳排放|" + o.getCo2() + "千克").replace("|","\r\n");
                co2.setText(s);

                // Codes 0 and 3 both show the pending text, 1 shows the verified text in red, and
                // 2 and 4 show rejected or unverified text and set menu2's click listener to this
                // fragment again. Any other code leaves the text as it was.
                if(o.getDriverStatus()==0){
                    driverStatus.setText("待审核");
                }else if(o.getDriverStatus()==1){
                    driverStatus.setText("已认证");
                    driverStatus.setTextColor(Color.parseColor("#FF0000"));
                }else if(o.getDriverStatus()==2){
                    driverStatus.setText("审核未通过");
                    menu2.setOnClickListener(UserFragment.this);
                }else if(o.getDriverStatus()==3){
                    driverStatus.setText("待审核");

                }else if(o.getDriverStatus()==4){
                    driverStatus.setText("未认证");
                    menu2.setOnClickListener(UserFragment.this);
                }

                //设置极光推送标签
                if(MStringUtil.isNotEmpty(o.getUserTags())){
                    try {
                        // The whole userTags string is added as one tag rather than being split.
                        // The result callback ignores the outcome, and any exception from setting
                        // tags is caught and dropped.
                        Set<String> set = new HashSet<String>();
                        set.add(o.getUserTags());
                        JPushInterface.setTags(getActivity(),set,new TagAliasCallback() {

                            @Override
                            public void gotResult(int i, String s, Set<String> set) {
                            }
                        });
                    } catch (Exception e) {

                    }
                }


            }
        }, null);

    }
}
