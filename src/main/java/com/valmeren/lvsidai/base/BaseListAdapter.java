/*
 * Holds the rows of a list adapter in mList and notifies the list view after every change.
 */
package com.valmeren.lvsidai.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over mList; subclasses only write getView.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
	protected LayoutInflater mInflater;
	/**
	 * Never null: it starts empty, and setList replaces null with a new empty list.
	 */
	protected List<T> mList = new ArrayList<T>();

	public BaseListAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
	}

	public List<T> getList() {
		return mList;
	}

	public void setList(List<T> list) {
		// The given list is kept, not copied, so later changes the caller makes to it show up in
		// the adapter.
		mList = list == null ? new ArrayList<T>() : list;
		notifyDataSetChanged();
	}

	public void addAll(List<T> list) {
		mList.addAll(list);
		notifyDataSetChanged();
	}

	public void clear() {
		mList.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position stands in as the id, so ids do not stay the same when rows are added or
		// removed.
		return position;
	}
}
