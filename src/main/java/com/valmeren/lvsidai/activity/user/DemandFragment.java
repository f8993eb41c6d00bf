/*
 * Same demand list as DemandDFragment, but requested with type 2 and routed on status alone.
 */
package com.valmeren.lvsidai.activity.user;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valmeren.lvsidai.activity.order.DemandDetailActivity;
import com.valmeren.lvsidai.adapter.DemandAdapter;
import com.valmeren.lvsidai.base.Buddy;
import com.valmeren.lvsidai.bean.Demand;
import com.valmeren.lvsidai.utils.http.Api;
import com.valmeren.lvsidai.view.xListView.MListView;

public class DemandFragment extends Fragment{
	Buddy bd;
	MListView mListView;
	private int type=2;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		bd=new Buddy(getActivity());
		mListView=new MListView(getActivity());
		final DemandAdapter adapter=new DemandAdapter(getActivity());
		// The type value is fixed at 2 and added once when the list is set up, so every refresh
		// sends the same filter.
		mListView.init(adapter,new Api(bd,"https://www.carpool.example/api/demand/list.do").add("sessionId",bd.getSessionId()).add("type", type));
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				
						
						JSONObject json= adapter.getList().get(position-1);
						Demand o= JSON.parseObject(json.toJSONString(),Demand.class);
				// Status 0 opens the detail with the parsed Demand, and status 1 opens
				// UserOrderActivity with no extras. Any other status, such as 2, shows the toast.
				if(o.getStatus()==0){
					Bundle  b= new Bundle();
				b.putSerializable("demand", o);
				bd.jump(DemandDetailActivity.class, b);
				}
				else if(o.getStatus()==1){
					bd.jump(UserOrderActivity.class);
				}else{
					bd.toast("该行程已无效");
				}
				
			}
				});
		return mListView;
	}
	@Override
	public void onResume() {
	
		super.onResume();
		// Each resume re-requests the list, so rows show the server's current statuses after
		// returning from a screen opened here.
		mListView.onRefresh();
	}

}
