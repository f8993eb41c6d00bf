/*
 * Lets the user pick a place on a map. A keyword search fills the list, tapping a row turns it
 * into a CoordVo and marks it, and "确定" returns the marked place as the "coord" extra. The marked
 * place lives in the coord field, which only mark sets, and the confirm button refuses while it is
 * null. When the caller passes a "coord", it is marked at once; otherwise the device location only
 * centres the map and marks nothing.
 */
package com.valmeren.lvsidai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.valmeren.lvsidai.R;
import com.valmeren.lvsidai.adapter.PoiSerchAdapter;
import com.valmeren.lvsidai.base.BaseActivity;
import com.valmeren.lvsidai.bean.AddrResult;
import com.valmeren.lvsidai.bean.CoordVo;
import com.valmeren.lvsidai.utils.MStringUtil;
import com.valmeren.lvsidai.utils.http.Api;
import com.valmeren.lvsidai.utils.http.ListCallback;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import java.util.List;

/**
 * Picks a place: keyword search, tap a result to mark it, "确定" returns it as "coord".
 */
public class CommonMapActivity extends BaseActivity {
	@ViewInject(R.id.et_key)
	EditText etKey;
	@ViewInject(R.id.lv)
	ListView lv;
	@ViewInject(R.id.bmapView)
	MapView mapView;

	BaiduMap baiduMap;
	PoiSerchAdapter adapter;
	/**
	 * Holds the place last passed to mark and is what the confirm button returns. It stays null
	 * until the user taps a row or the caller supplies a place.
	 */
	CoordVo coord;
	/**
	 * Created only when no place was passed in, which is why onDestroy checks it for null.
	 */
	LocationClient locationClient;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_map);
		x.view().inject(this);
		initTopBar("选择地点");
		baiduMap = mapView.getMap();
		baiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(16f));
		adapter = new PoiSerchAdapter(this);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Rows come from the last search, so position indexes the adapter's current list.
				// The result name becomes the address.
				AddrResult r = adapter.getList().get(position);
				CoordVo c = new CoordVo();
				c.setAddr(r.getName());
				c.setLongitude(r.getLongitude());
				c.setLatitude(r.getLatitude());
				mark(c);
			}
		});
		findViewById(R.id.bt_search).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				search();
			}
		});
		setTitleMenu("确定", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (coord == null) {
					bd.toast("请先选择地点");
					return;
				}
				Intent it = new Intent();
				it.putExtra("coord", coord);
				setResult(RESULT_OK, it);
				finish();
			}
		});
		Bundle b = getIntent().getExtras();
		if (b != null && b.getSerializable("coord") != null) {
			mark((CoordVo) b.getSerializable("coord"));
		} else {
			locationClient = new LocationClient(getApplicationContext());
			locationClient.registerLocationListener(new BDLocationListener() {
				@Override
				public void onReceiveLocation(BDLocation loc) {
					// Only fixes of these three types count. Any other type leaves the client
					// running, so a later callback can still centre the map.
					if (loc.getLocType() == BDLocation.TypeGpsLocation || loc.getLocType() == BDLocation.TypeNetWorkLocation || loc.getLocType() == BDLocation.TypeOffLineLocation) {
						// Stopping after the first usable fix keeps later fixes from moving the
						// map away from where the user is looking.
						locationClient.stop();
						baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(loc.getLatitude(), loc.getLongitude())));
					}
				}
			});
			locationClient.start();
		}
	}

	@Override
	protected void onDestroy() {
		if (locationClient != null) {
			locationClient.stop();
		}
		// The location client is stopped first, so no further location is requested while the map
		// view is torn down before the superclass teardown.
		mapView.onDestroy();
		super.onDestroy();
	}

	private void search() {
		String key = etKey.getText().toString().trim();
		// A blank or space-only keyword is refused before any request is sent.
		if (!MStringUtil.isNotEmpty(key)) {
			bd.toast("请输入关键字");
			return;
		}
		new Api(bd, "https://www.carpool.example/api/map/poiSearch.do").add("sessionId", bd.getSessionId())
				.add("keyword", key).post(new ListCallback<AddrResult>() {
			@Override
			public void onSuccess(List<AddrResult> list) {
				// Results replace the previous list rather than being appended. An empty result
				// also clears the list and tells the user nothing was found.
				adapter.setList(list);
				if (list.isEmpty()) {
					bd.toast("没有找到相关地点");
				}
			}
		}, null);
	}

	/** Puts the one marker on the place and centres the map on it. */
	private void mark(CoordVo c) {
		coord = c;
		LatLng point = new LatLng(c.getLatitude(), c.getLongitude());
		// Clearing first removes the previous marker, and only mark adds one, so at most one
		// marker is shown.
		baiduMap.clear();
		baiduMap.addOverlay(new MarkerOptions().position(point).icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding)));
		baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(point));
	}
}
