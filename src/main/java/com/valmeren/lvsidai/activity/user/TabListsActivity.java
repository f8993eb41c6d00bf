/*
 * Base for screens with two tabs over two paged lists. A subclass calls initTabs from onCreate
 * with each tab's title, adapter and request URL. Both lists are built and loaded up front, and
 * switching tabs only changes which container is visible, so each list keeps its loaded rows.
 */
package com.valmeren.lvsidai.activity.user;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.valmeren.lvsidai.R;
import com.valmeren.lvsidai.base.BaseActivity;
import com.valmeren.lvsidai.base.BaseListAdapter;
import com.valmeren.lvsidai.utils.http.Api;
import com.valmeren.lvsidai.view.xListView.MListView;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * A screen of two tabs, each a paged list of the logged-in user's rows.
 */
public abstract class TabListsActivity extends BaseActivity implements View.OnClickListener {
	@ViewInject(R.id.tv1)
	TextView tv1;
	@ViewInject(R.id.tv2)
	TextView tv2;
	@ViewInject(R.id.ll1)
	FrameLayout box1;
	@ViewInject(R.id.ll2)
	FrameLayout box2;

	protected void initTabs(String titleStr, String tab1, BaseListAdapter adapter1, String url1, String tab2,
			BaseListAdapter adapter2, String url2) {
		setContentView(R.layout.activity_tab_lists);
		x.view().inject(this);
		initTopBar(titleStr);
		tv1.setText(tab1);
		tv2.setText(tab2);
		tv1.setOnClickListener(this);
		tv2.setOnClickListener(this);
		addList(box1, adapter1, url1);
		addList(box2, adapter2, url2);
		// Selects the first tab at start.
		onClick(tv1);
	}

	private void addList(FrameLayout box, BaseListAdapter adapter, String url) {
		MListView list = new MListView(this);
		// Each request carries only the session id.
		list.init(adapter, new Api(bd, url).add("sessionId", bd.getSessionId()));
		box.addView(list);
		list.onRefresh();
	}

	@Override
	public void onClick(View v) {
		// A view that is neither tab deselects both tabs and hides both lists.
		tv1.setSelected(v == tv1);
		tv2.setSelected(v == tv2);
		box1.setVisibility(v == tv1 ? View.VISIBLE : View.GONE);
		box2.setVisibility(v == tv2 ? View.VISIBLE : View.GONE);
	}
}
