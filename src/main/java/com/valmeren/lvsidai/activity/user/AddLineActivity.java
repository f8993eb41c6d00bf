/*
 * Lets the user create or edit a saved route made of a start point, an end point and a route type.
 * The "opType" extra picks the endpoint once in onCreate: "edit" preloads the line's values and
 * shows the delete button, and any other value targets the add endpoint. Tapping the first two
 * rows opens CommonMapActivity for a result, and onActivityResult stores the picked point. The
 * third row sets the type from a dialog. The title-bar save checks that all three values are set
 * and posts them through the Api chosen earlier.
 */
package com.valmeren.lvsidai.activity.user;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valmeren.lvsidai.R;
import com.valmeren.lvsidai.activity.CommonMapActivity;
import com.valmeren.lvsidai.base.BaseActivity;
import com.valmeren.lvsidai.bean.CoordVo;
import com.valmeren.lvsidai.utils.SystemEnum;
import com.valmeren.lvsidai.utils.http.Api;
import com.valmeren.lvsidai.utils.http.ObjCallback;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class AddLineActivity extends BaseActivity implements View.OnClickListener {

	@ViewInject(R.id.del)
	Button del;
	@ViewInject(R.id.menu1)
	RelativeLayout menu1;
	@ViewInject(R.id.menu2)
	RelativeLayout menu2;
	@ViewInject(R.id.menu3)
	RelativeLayout menu3;

	@ViewInject(R.id.tv1)
	TextView tv1;
	@ViewInject(R.id.tv2)
	TextView tv2;
	@ViewInject(R.id.tv3)
	TextView tv3;

	/**
	 * Start and end points stay null until edit mode preloads them or the map picker returns one,
	 * and the save handler refuses to post while either is null.
	 */
	private CoordVo qidian;
	private CoordVo zongdian;
	/**
	 * Route type as a number from 1 to 3, set by the type dialog or taken from the edit extras.
	 */
	private Integer linetype;
	Api api = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_line);
		x.view().inject(this);
		initTopBar("常用路线");
		String type = getIntent().getExtras().getString("opType");
		if ("edit".equals(type)) {
			// In edit mode the line's id is attached here once, so a later save posts to the edit
			// endpoint with that id plus the fields added at save time.
			api = new Api(bd, "https://www.carpool.example/api/commonLine/edit.do").add("id",
					getIntent().getExtras().getString("lineId"));
			
			 linetype = getIntent().getExtras().getInt("linetype");
			qidian = (CoordVo) getIntent().getExtras().getSerializable("qidian");
			zongdian = (CoordVo) getIntent().getExtras()
					.getSerializable("zongdian");
			String startAddr = qidian.getAddr();
			String endAddr = zongdian.getAddr();
			// Addresses longer than eight characters show as their first eight followed by four
			// dots; an address picked later in onActivityResult is shown in full.
			tv1.setText(startAddr.length() > 8 ? startAddr.substring(0, 8) + "...." : startAddr);
			tv2.setText(endAddr.length() > 8 ? endAddr.substring(0, 8) + "...." : endAddr);
			tv3.setText(SystemEnum.OrderType.valToName(linetype.intValue()));
			del.setVisibility(View.VISIBLE);
			del.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Deletion builds its own request with the session and line id, leaves the
					// shared api object alone, and leaves the screen only on success.
					new Api(bd, "https://www.carpool.example/api/commonLine/del.do")
							.add("sessionId",bd.getSessionId())
							.add("id",getIntent().getExtras().getString("lineId"))
							.post(new ObjCallback() {

					@Override
					public void onSuccess(Object data) {
	
						bd.toast("删除成功");
						back();
					}
		}, null);
				}
			});
		} else {
			api = new Api(bd, "https://www.carpool.example/api/commonLine/add.do");
			del.setVisibility(View.GONE);
		}
		menu1.setOnClickListener(this);
		menu2.setOnClickListener(this);
		menu3.setOnClickListener(this);

		setTitleMenu("保存", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (qidian == null) {
					bd.toast("请先选择起点");
					return;
				}
				if (zongdian == null) {
					bd.toast("请先选择终点");
					return;
				}
				if (linetype == null) {
					bd.toast("请先选择路线类型");
					return;
				}
				
				// Coordinates are sent as "longitude,latitude", so longitude 120.5 and latitude
				// 30.2 give "120.5,30.2"; the selection screen splits them back in that order.
				api.add("sessionId",bd.getSessionId())
				.add("startAddr", qidian.getAddr())
				.add("startCoord",qidian.getLongitude()+","+qidian.getLatitude())
				.add("endAddr", zongdian.getAddr())
				.add("endCoord", zongdian.getLongitude()+","+zongdian.getLatitude())
				.add("type", linetype)

		.post(new ObjCallback() {

					@Override
					public void onSuccess(Object data) {
		
						bd.toast("保存成功");
						back();
					}
				}, null);

			}

		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// Code 100 comes from the start row and 200 from the end row, as set in onClick; other
			// codes and non-OK results change nothing.
			case 100:
				qidian = (CoordVo) data.getSerializableExtra("coord");

				tv1.setText(qidian.getAddr());
				break;
			case 200:
				zongdian=(CoordVo) data.getSerializableExtra("coord");
				tv2.setText(zongdian.getAddr());
				break;
			}
	
		}
		
	
	}

	@Override
	public void onClick(View v) {
		Intent mIntent= new Intent();
		mIntent.setClass(this, CommonMapActivity.class);
		switch (v.getId()) {
		
		case R.id.menu3:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);

			builder.setTitle("选择路线类型");
			final String[] lineTypes = new String[] { "现在拼车", "市内预约", "城际拼车" };
			builder.setItems(lineTypes, new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int which) {

					tv3.setText(lineTypes[which]);
					// Dialog index 0, 1, 2 becomes type 1, 2, 3; edit mode turns a stored number
					// back into a label through SystemEnum.OrderType.
					linetype=(which+1);

				}
			});

			builder.show();

			break;
		
		case R.id.menu1:
			
			// A point already chosen goes to the map screen under "coord", the same key its result
			// is read from.
			if(qidian!=null)
			{	Bundle b= new Bundle();
			b.putSerializable("coord", qidian);
			mIntent.putExtras(b);

			}
			
			startActivityForResult(mIntent, 100);
			break;
		case R.id.menu2:
			if(zongdian!=null)
			{	Bundle b= new Bundle();
			b.putSerializable("coord", zongdian);
			mIntent.putExtras(b);

			}
			startActivityForResult(mIntent, 200);
			break;
		}
	}

}
