/*
 * Second step of owner verification. It collects the licence dates, validity, engine number,
 * vehicle owner and registration date, and submits them together with the name and licence number.
 * The DriverInfo passed in under the "driverInfo" extra prefills the fields and supplies the
 * values given to the text-entry rows. Text rows return through onActivityResult by request code,
 * while the three date rows open DatePickerDialogs that write straight into their TextView. A
 * successful submit passes the same DriverInfo to DriverAudit3Activity and then calls back().
 */
package com.valmeren.lvsidai.activity.user;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valmeren.lvsidai.R;
import com.valmeren.lvsidai.base.BaseActivity;
import com.valmeren.lvsidai.bean.DriverInfo;
import com.valmeren.lvsidai.utils.MStringUtil;
import com.valmeren.lvsidai.utils.http.Api;
import com.valmeren.lvsidai.utils.http.ObjCallback;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class DriverAudit2Activity extends BaseActivity implements View.OnClickListener {

    /**
     * Rows 1 to 8 in screen order are name, licence number, first licence date, validity start,
     * validity, engine number, vehicle owner and registration date; tvN shows row N.
     */
    @ViewInject(R.id.menu1)
    RelativeLayout menu1;
    @ViewInject(R.id.menu2)
    RelativeLayout menu2;
    @ViewInject(R.id.menu3)
    RelativeLayout menu3;
    @ViewInject(R.id.menu4)
    RelativeLayout menu4;
    @ViewInject(R.id.menu5)
    RelativeLayout menu5;
    @ViewInject(R.id.menu6)
    RelativeLayout menu6;
    @ViewInject(R.id.menu7)
    RelativeLayout menu7;
    @ViewInject(R.id.menu8)
    RelativeLayout menu8;

    @ViewInject(R.id.tv1)
    TextView tv1;
    @ViewInject(R.id.tv2)
    TextView tv2;
    @ViewInject(R.id.tv3)
    TextView tv3;
    @ViewInject(R.id.tv4)
    TextView tv4;
    @ViewInject(R.id.tv5)
    TextView tv5;
    @ViewInject(R.id.tv6)
    TextView tv6;
    @ViewInject(R.id.tv7)
    TextView tv7;
    @ViewInject(R.id.tv8)
    TextView tv8;

    private String cityId;//城市ID
    /**
     * Read from the intent in onCreate. It is null when the extra holds no DriverInfo; then the
     * fields start empty and the rows pass prompt text instead of saved values.
     */
    DriverInfo info = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_audit2);
        x.view().inject(this);
        initTopBar("车主认证");
        // Unlike step 1, the submit and row listeners are attached for every driver status.
        setTitleMenu("下一步", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String str1 = tv1.getText().toString();
                String str2 = tv2.getText().toString();
                String str3 = tv3.getText().toString();

                String str4 = tv4.getText().toString();
                String str5 = tv5.getText().toString();

                String str6 = tv6.getText().toString();
                String str7 = tv7.getText().toString();
                String str8 = tv8.getText().toString();

                // Checks run in screen order and stop at the first empty field, so only that field
                // is reported.
                if (!MStringUtil.isNotEmpty(str1)) {
                    bd.toast("请填写真实姓名");
                } else if (!MStringUtil.isNotEmpty(str2)) {
                    bd.toast("请填写驾驶证号");
                } else if (!MStringUtil.isNotEmpty(str3)) {
                    bd.toast("请填写初次领证日期");
                } else if (!MStringUtil.isNotEmpty(str4)) {
                    bd.toast("请填写有效期起始日期");
                } else if (!MStringUtil.isNotEmpty(str5)) {
                    bd.toast("请填写有效期");
                } else if (!MStringUtil.isNotEmpty(str6)) {
                    bd.toast("请填写发动机号");
                } else if (!MStringUtil.isNotEmpty(str7)) {
                    bd.toast("请填写车辆属于人");
                } else if (!MStringUtil.isNotEmpty(str8)) {
                    bd.toast("请填写注册日期");
                } else {

                    // the validity must be a whole number
                    try {
                        // parseInt rejects decimals, spaces and values outside the int range. For
                        // example, "5" passes, while "5.5" stops the submit before any request is
                        // made.
                        Integer.parseInt(str5);
                    } catch (Exception e) {
                        bd.toast("有效期必须是整数");
                        return;
                    }

                    // The dates are sent as the text shown, for example 2015-3-7, and the validity
                    // is sent as the original string.
                    new Api(bd, "https://www.appserver.example/api/driver/audit2.do")
                            .add("sessionId", bd.getSessionId())
                            .add("realname", str1)
                            .add("idCardNo", str2)

                            .add("driverFirstTime", str3)
                            .add("driverValidityStart", str4)
                            .add("driverValidity", str5)

                            .add("drivingEngineNo", str6)
                            .add("drivingBelongPeople", str7)
                            .add("drivingRegTime", str8)

                            .post(new ObjCallback() {
                                @Override
                                public void onSuccess(Object o) {
                                    Bundle b = new Bundle();
                                    // info is the object that was received, not one updated with
                                    // the values just submitted.
                                    b.putSerializable("driverInfo", info);
                                    bd.jump(DriverAudit3Activity.class, b);
                                    back();
                                }
                            }, null);
                }
            }
        });


        // All eight rows are wired, including the three date rows that never go through
        // onActivityResult.
        menu1.setOnClickListener(this);
        menu2.setOnClickListener(this);
        menu3.setOnClickListener(this);
        menu4.setOnClickListener(this);
        menu5.setOnClickListener(this);
        menu6.setOnClickListener(this);
        menu7.setOnClickListener(this);
        menu8.setOnClickListener(this);

        // getExtras() must not be null, so this screen has to be started with extras; the cast
        // accepts a DriverInfo or null.
        info = (DriverInfo) getIntent().getExtras().getSerializable("driverInfo");
        if (info != null) {

            tv1.setText(info.getRealname());
            tv2.setText(info.getIdcardNo());
            tv3.setText(info.getDriverFirstTime());
            tv4.setText(info.getDriverValidityStart());

            // Validity is a number in the record, so a null value becomes an empty field and an
            // existing value is turned into text.
            tv5.setText(info.getDriverValidity() == null ? "" : info.getDriverValidity() + "");

            tv6.setText(info.getDrivingEngineNo());
            tv7.setText(info.getDrivingBelongPeople());

            tv8.setText(info.getDrivingRegTime());

        }

    }

    @Override
    public void onClick(View v) {
        // Rows 3, 4 and 8 open date pickers. The other rows start text entry with request codes
        // 100, 200, 500, 600 and 700.
        switch (v.getId()) {
            case R.id.menu1:
                // The second argument is the saved value when info exists and a prompt otherwise.
                bd.jumpForResult("真实姓名", info!=null?info.getRealname():"请填写真实姓名", 100);
                break;
            case R.id.menu2:
                bd.jumpForResult("驾驶证号", info!=null?info.getIdcardNo():"请填写驾驶证号", 200);
                break;
            case R.id.menu3:
                // The initial date is year 2000 with month index 1. DatePickerDialog months are
                // zero-based, so the picker opens on 1 February 2000.
                DatePickerDialog dpd = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int myyear, int monthOfYear, int dayOfMonth) {
                        // monthOfYear is zero-based, hence the +1. There is no zero padding, so
                        // picking 7 March 2015 gives 2015-3-7.
                        tv3.setText(myyear + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                    }
                }, 2000, 1, 1);
                dpd.show();
                break;

            case R.id.menu4:
                DatePickerDialog dpd2 = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int myyear, int monthOfYear, int dayOfMonth) {
                        tv4.setText(myyear + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                    }
                }, 2000, 1, 1);
                dpd2.show();
                break;
            case R.id.menu5:
                bd.jumpForResult("有效期", info!=null?info.getDriverValidity()+"":"请填写有效期,必须是整数数字", 500);
                break;


            case R.id.menu6:
                bd.jumpForResult("发动机号", info!=null?info.getDrivingEngineNo():"请填写发动机号", 600);
                break;
            case R.id.menu7:
                bd.jumpForResult("车辆属于人", info!=null?info.getDrivingBelongPeople():"请填写车辆属于人", 700);
                break;

            case R.id.menu8:
                DatePickerDialog dpd3 = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int myyear, int monthOfYear, int dayOfMonth) {
                        tv8.setText(myyear + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                    }
                }, 2000, 1, 1);
                dpd3.show();
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only OK results change a field; the date rows never arrive here.
        if (resultCode == RESULT_OK) {
            String value = data.getStringExtra("value");
            // Codes 100, 200, 500, 600 and 700 match those in onClick; any other code is ignored.
            switch (requestCode) {
                case 100:
                    tv1.setText(value);
                    break;
                case 200:
                    tv2.setText(value);
                    break;


                case 500:
                    tv5.setText(value);
                    break;
                case 600:
                    tv6.setText(value);
                    break;
                case 700:
                    tv7.setText(value);
                    break;
            }
        }
    }
}
