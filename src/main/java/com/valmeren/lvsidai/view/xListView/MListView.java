/*
 * Wraps an XListView in a RelativeLayout and fills it page by page from an Api request, using
 * offset and page-size parameters. init must run before any other call, since it finds the list
 * view and wires the adapter and the pull listener. Refresh resets the offset and clears the
 * adapter; load-more reuses the current offset. Each successful page is appended to the adapter,
 * and start advances by size only after a full page.
 */
package com.valmeren.lvsidai.view.xListView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.valmeren.lvsidai.R;
import com.valmeren.lvsidai.base.BaseListAdapter;
import com.valmeren.lvsidai.utils.MStringUtil;
import com.valmeren.lvsidai.utils.http.Api;
import com.valmeren.lvsidai.utils.http.ListCallback;

import java.util.Date;
import java.util.List;

import org.xutils.common.Callback;

public class MListView extends RelativeLayout implements XListView.IXListViewListener {
    XListView mListView;
    private BaseListAdapter adapter;
    Context context;
    public Api api;
    private int start = 0;
    private int size = 20;

    public MListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflate(context, R.layout.activity_common_list, this);

    }

    public MListView(Context context) {
        super(context);
        inflate(context, R.layout.activity_common_list, this);
    }


    public void init(BaseListAdapter baseListAdapter, Api api) {
        this.api = api;
        adapter = baseListAdapter;
        // findViewById succeeds here because both constructors have already inflated the layout
        // into this view.
        mListView = (XListView) findViewById(R.id.xlistview);
        mListView.setPullRefreshEnable(true);
        mListView.setAdapter(adapter);
        mListView.setXListViewListener(this);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener lis) {
        mListView.setOnItemClickListener(lis);
    }


    private void requestData() {
        // With size 20, the first call sends start 0; a full page of 20 moves start to 20 for the
        // next load-more, while a page of 13 turns load-more off and leaves start unchanged.
        api.setShowProgressDialog(false).add("start", start).add("size", size).post(new ListCallback() {
            @Override
            public void onSuccess(List list) {
                // A full page means more items may follow
                if (list.size() == size) {
                    start += size;
                    mListView.setPullLoadEnable(true);
                } else {
                    mListView.setPullLoadEnable(false);
                }
                adapter.addAll(list);

                // The empty state is based on the adapter's whole list, so an empty later page
                // still shows the earlier items.
                if (adapter.getList().size() == 0) {
                    mListView.isEmpyt(true);
                } else {
                    mListView.isEmpyt(false);
                }
                mListView.stopLoadMore();
                mListView.stopRefresh();
                mListView.setRefreshTime(MStringUtil.getTimeStr(new Date(), "HH:mm:ss"));
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                mListView.stopLoadMore();
                mListView.stopRefresh();
            }

            // Runs after success, error or cancel, so both indicators stop whatever the outcome.
            @Override
            public void onFinished() {
                mListView.stopLoadMore();
                mListView.stopRefresh();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ex.printStackTrace();
                mListView.stopLoadMore();
                mListView.stopRefresh();
            }
        }, null);
    }


    @Override
    public void onRefresh() {
        // Resetting the offset and clearing the adapter first makes the new request fetch and show
        // only the first page.
        start = 0;
        adapter.clear();
        requestData();

    }

    @Override
    public void onLoadMore() {
        requestData();
    }

    /**
     * The new size applies to the next request and its full-page check; start keeps its current
     * offset.
     */
    public void setSize(int size) {
        this.size = size;
    }


}
