/*
 * Shows and edits the vehicle and driver details used for owner verification. onCreate first loads
 * the saved driver record, and inside that callback it loads the partner city list, so the
 * record's city ID can be matched to a city name. Text rows start an input screen with a request
 * code, and onActivityResult writes the returned value into the matching TextView. Insurance and
 * city are picked in dialogs here, which set the baoxian and cityId fields. Editing and the
 * next-step submit are wired only when the login's driver status is 2 or 4; a successful submit
 * jumps to DriverAudit3Activity and then calls back().
 */
package com.valmeren.lvsidai.activity.user;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valmeren.lvsidai.R;
import com.valmeren.lvsidai.base.BaseActivity;
import com.valmeren.lvsidai.bean.CityVo;
import com.valmeren.lvsidai.bean.DriverInfo;
import com.valmeren.lvsidai.utils.MStringUtil;
import com.valmeren.lvsidai.utils.http.Api;
import com.valmeren.lvsidai.utils.http.ListCallback;
import com.valmeren.lvsidai.utils.http.ObjCallback;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class DriverAudit1Activity extends BaseActivity implements View.OnClickListener {

    /**
     * Rows for plate number, brand/model, colour and city, in screen order; tv1 to tv4 show their
     * values.
     */
    @ViewInject(R.id.menu1)
    RelativeLayout menu1;
    @ViewInject(R.id.menu2)
    RelativeLayout menu2;
    @ViewInject(R.id.menu3)
    RelativeLayout menu3;
    @ViewInject(R.id.menu4)
    RelativeLayout menu4;

    /**
     * Rows for real name, licence number, driving years and insurance; tv11 to tv44 show their
     * values.
     */
    @ViewInject(R.id.menu11)
    RelativeLayout menu11;
    @ViewInject(R.id.menu22)
    RelativeLayout menu22;
    @ViewInject(R.id.menu33)
    RelativeLayout menu33;
    @ViewInject(R.id.menu44)
    RelativeLayout menu44;

    @ViewInject(R.id.tv1)
    TextView tv1;
    @ViewInject(R.id.tv2)
    TextView tv2;
    @ViewInject(R.id.tv3)
    TextView tv3;
    @ViewInject(R.id.tv4)
    TextView tv4;
    @ViewInject(R.id.tv11)
    TextView tv11;
    @ViewInject(R.id.tv22)
    TextView tv22;
    @ViewInject(R.id.tv33)
    TextView tv33;
    @ViewInject(R.id.tv44)
    TextView tv44;
    
    /**
     * Set from the getDriverInfo response and otherwise left null; it is passed on to the next
     * screen as it is, even when null.
     */
    DriverInfo driverInfo = null;
    /**
     * Set only in the city-partner callback, and menu4 gets its listener in that same callback, so
     * the city dialog never runs before this list exists.
     */
    List<CityVo> cityList;
    /**
     * Sent with the submit. It is null when no loaded city matched or when 全国 was picked, and it
     * is set either by the record match or by the city dialog.
     */
    private String cityId;//城市ID
    /**
     * Uses the same coding as the insurance dialog index: 0 means not bought and 1 means bought.
     * It stays null until it is loaded or chosen, and submit refuses while it is null.
     */
    private Integer baoxian=null;//保险

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_audit1);
        x.view().inject(this);
        initTopBar("车主认证");


        //判断权限
        if (bd.getLoginCustomer().getDriverStatus()==4||bd.getLoginCustomer().getDriverStatus()==2) {
            // Status 2 or 4 are the only states in which the form is editable. For any other
            // status no next-step menu or row listeners are attached, so the screen only displays
            // the loaded data.
            setTitleMenu("下一步", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the plate, brand, colour, name, licence and driving-years text is read
                    // here; city and insurance come from cityId and baoxian, not from tv4 and
                    // tv44.
                    String str1 = tv1.getText().toString();
                    String str2 = tv2.getText().toString();
                    String str3 = tv3.getText().toString();

                    String str11 = tv11.getText().toString();
                    String str22 = tv22.getText().toString();
                    String str33 = tv33.getText().toString();

                    // Checks run in screen order and stop at the first empty field, so one tap
                    // reports only one field. Driving years (str33) is not required and is sent
                    // even when empty.
                    if (!MStringUtil.isNotEmpty(str1)) {
                        bd.toast("请填写车牌号");
                    } else if (!MStringUtil.isNotEmpty(str2)) {
                        bd.toast("请填写品牌型号");
                    } else if (!MStringUtil.isNotEmpty(str3)) {
                        bd.toast("请填写车辆颜色");
                    } else if (!MStringUtil.isNotEmpty(str11)) {
                        bd.toast("请填写真实姓名");
                    } else if (!MStringUtil.isNotEmpty(str22)) {
                        bd.toast("请填写驾驶证号");
                    } else if (baoxian == null) {
                        bd.toast("请填写保险信息");
                    }  else {

                        // cityId may still be null here if no city matched the record and none was
                        // picked.
                        new Api(bd, "https://www.appserver.example/api/driver/auditNew1.do")
                                .add("sessionId", bd.getSessionId())
                                .add("drivingNo", str1)
                                .add("drivingDesc", str2)
                                .add("drivingColor", str3)

                                .add("realname", str11)
                                .add("idCardNo", str22)
                                .add("driverAge", str33)

                                .add("insurance", baoxian)


                                .add("cityId", cityId)
                                .post(new ObjCallback() {
                                    @Override
                                    public void onSuccess(Object o) {
                                        // driverInfo is the record loaded at start, not the values
                                        // just submitted.
                                        Bundle b = new Bundle();
                                        b.putSerializable("driverInfo", driverInfo);
                                        bd.jump(DriverAudit3Activity.class, b);
                                        back();
                                    }
                                }, null);
                    }
                }
            });
            // menu4 is not wired here; it waits until the city list has arrived.
            menu1.setOnClickListener(this);
            menu2.setOnClickListener(this);
            menu3.setOnClickListener(this);

            menu11.setOnClickListener(this);
            menu22.setOnClickListener(this);


            menu33.setOnClickListener(this);
            menu44.setOnClickListener(this);
        }



        //加载页面信息
        new Api(bd, "https://www.appserver.example/api/driver/getDriverInfo.do")
                .add("sessionId", bd.getSessionId())
                .post(new ObjCallback<DriverInfo>() {
                    @Override
                    public void onSuccess(DriverInfo o) {
                        //初始化页面信息
                        if (o != null) {
                            // The city request below is nested in this callback, so it runs even
                            // when o is null, and driverInfo is already final when the city is
                            // matched.
                            driverInfo = o;

                            //基本信息
                            tv1.setText(driverInfo.getDrivingNo());
                            tv2.setText(driverInfo.getDrivingDesc());
                            tv3.setText(driverInfo.getDrivingColor());

                            tv11.setText(driverInfo.getRealname());
                            tv22.setText(driverInfo.getIdcardNo());

                            //驾龄和保险信息
                            tv33.setText((driverInfo.getDriverAge() == null ? "" : driverInfo.getDriverAge().toString()));
                            // An insurance value of 1 shows 已购保险 and any other non-null value
                            // shows 未购保险. Copying the value to baoxian lets an unchanged form pass
                            // the insurance check.
                            if (driverInfo.getInsurance() != null) {
                                tv44.setText(driverInfo.getInsurance()==1?"已购保险":"未购保险");
                                baoxian = driverInfo.getInsurance();
                            }
                        }

                        //加载城市合作伙伴
                        new Api(bd, "https://www.appserver.example/api/driver/getAllCityPartner.do")
                                .add("sessionId", bd.getSessionId())
                                .post(new ListCallback<CityVo>() {
                                    @Override
                                    public void onSuccess(List<CityVo> list) {
                                        // Stored for the city dialog, which maps dialog index i to
                                        // list entry i-1.
                                        cityList = list;

                                        // Same status check as in onCreate, so the city row
                                        // becomes tappable only for editable states and only once
                                        // cityList is set.
                                        if (bd.getLoginCustomer().getDriverStatus() == 4 || bd.getLoginCustomer().getDriverStatus() == 2){
                                            menu4.setOnClickListener(DriverAudit1Activity.this);
                                        }

                                        //城市相互赋值
                                        if (driverInfo != null && driverInfo.getCityId() != null) {
                                            // IDs are compared with equals. The first match fills
                                            // tv4 and cityId; with no match both keep their
                                            // previous values.
                                            for (CityVo city : list) {
                                                if (driverInfo.getCityId().equals(city.getId())) {
                                                    tv4.setText(city.getCityName());
                                                    cityId = city.getId();
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }, null);
                    }
                }, null);
    }

    @Override
    public void onClick(View v) {
        // Text rows use request codes 100 to 600, and each code is read back in onActivityResult.
        // Insurance and city are chosen in dialogs here instead.
        switch (v.getId()) {
            case R.id.menu1:
                bd.jumpForResult("车牌号","完整车牌号,如:渝A-88888", 100);
                break;
            case R.id.menu2:
                bd.jumpForResult("品牌型号","如：丰田汉兰达", 200);
                break;
            case R.id.menu3:
                bd.jumpForResult("车辆颜色","如：白色", 300);
                break;



            case R.id.menu11:
                bd.jumpForResult("真实姓名","真实姓名", 400);
                break;
            case R.id.menu22:
                bd.jumpForResult("驾驶证号","驾驶证号", 500);
                break;


            case R.id.menu33:
                bd.jumpForResult("真实驾龄","真实驾龄", 600);
                break;
            case R.id.menu44:
                //选择保险
                final CharSequence[] items2 = {"未购保险", "已购保险"};
                android.support.v7.app.AlertDialog dialog2 = new android.support.v7.app.AlertDialog.Builder(this).setTitle("请选择").setItems(items2, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        baoxian = which;
                        if (baoxian==0) {
                            tv44.setText("未购保险");
                        } else {
                            tv44.setText("已购保险");
                        }
                    }
                }).create();
                dialog2.show();
                break;
            case R.id.menu4:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("选择一个城市");
                // One extra slot holds 全国 at index 0, and list entry i sits at index i+1. With 3
                // cities the array has 4 entries, and picking index 2 selects cityList.get(1).
                final String[] cities = new String[cityList.size() + 1];
                cities[0] = "全国";
                for (int i = 1; i < cityList.size() + 1; i++) {
                    cities[i] = cityList.get(i - 1).getCityName();
                }
                builder.setItems(cities, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        tv4.setText(cities[which]);
                        // Picking 全国 clears cityId, so no city ID is stored.
                        if (which == 0) {
                            cityId = null;
                        } else {
                            cityId = cityList.get(which - 1).getId();
                        }
                    }
                });
                builder.show();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are ignored and the current text is kept.
        if (resultCode == RESULT_OK) {
            String value = data.getStringExtra("value");
            // These codes must match the ones used in onClick: 100 to 300 are vehicle fields and
            // 400 to 600 are driver fields.
            switch (requestCode) {
                case 100:
                    tv1.setText(value);
                    break;
                case 200:
                    tv2.setText(value);
                    break;
                case 300:
                    tv3.setText(value);
                    break;

                case 400:
                    tv11.setText(value);
                    break;
                case 500:
                    tv22.setText(value);
                    break;


                case 600:
                    tv33.setText(value);
                    break;
            }
        }
    }
}
