/*
 * Shows the saved-route list filtered by the caller's "orderType" extra, and returns a tapped
 * route to the caller instead of opening it for editing. The tapped row's JSON becomes a
 * CommonLine. Its two coordinate strings become CoordVo objects, which go back under "qd" and "zd"
 * with RESULT_OK before the screen finishes.
 */
package com.valmeren.lvsidai.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valmeren.lvsidai.R;
import com.valmeren.lvsidai.adapter.CommonLineAdapter;
import com.valmeren.lvsidai.base.BaseActivity;
import com.valmeren.lvsidai.bean.CommonLine;
import com.valmeren.lvsidai.bean.CoordVo;
import com.valmeren.lvsidai.utils.http.Api;
import com.valmeren.lvsidai.view.xListView.MListView;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class CommonLineSelelctActivity extends BaseActivity {
	@ViewInject(R.id.ll)
	LinearLayout box;
	MListView mListView;
	CommonLineAdapter adapter=null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_line);
		x.view().inject(this);
		initTopBar("常用路线");
		setTitleMenu("新增路线", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Bundle b = new Bundle();
				b.putString("opType", "add");
				bd.jump(AddLineActivity.class, b);

			}

		});

		mListView = new MListView(this);
		adapter = new CommonLineAdapter(this, true);
		// orderType is read with getInt, so the caller must store it as an int; a missing value
		// reads as 0.
		mListView.init(adapter, new Api(bd, "https://www.carpool.example/api/commonLine/list.do").add("sessionId",
				bd.getSessionId()).add("orderType",getIntent().getExtras().getInt("orderType")));
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				

				// the list has a header row, so item positions start at 1
				JSONObject json = adapter.getList().get(position - 1);
				CommonLine line = JSON.parseObject(json.toJSONString(), CommonLine.class);
				CoordVo qd = new CoordVo();
				CoordVo zd = new CoordVo();
				// Stored coordinates are "longitude,latitude": for "120.5,30.2", index 0 gives
				// longitude 120.5 and index 1 gives latitude 30.2, matching how AddLineActivity
				// builds them.
				qd.setLatitude(Double.parseDouble(line.getStartCoord().split(",")[1]));
				qd.setLongitude(Double.parseDouble(line.getStartCoord().split(",")[0]));
				qd.setAddr(line.getStartAddr());
				
				zd.setLatitude(Double.parseDouble( line.getEndCoord().split(",")[1]));
				zd.setLongitude(Double.parseDouble(line.getEndCoord().split(",")[0]));
				zd.setAddr(line.getEndAddr());
				
				Intent mIntent = new Intent();
				mIntent.putExtra("qd", qd);
				mIntent.putExtra("zd", zd);
				
				
				// The caller receives both points together, and their addresses are copied from
				// the stored line.
				setResult(RESULT_OK, mIntent);
				CommonLineSelelctActivity.this.finish();
		}});
		box.addView(mListView);
	}

	@Override
	protected void onResume() {

		super.onResume();
		// Refreshing on resume picks up a route just added through the title button.
		mListView.onRefresh();
	}
}
