/*
 * Converts density-independent sizes to pixels, and gives a ListView a fixed height equal to the
 * sum of its rows. Both read only from the views and context passed in, and keep no state.
 */
package com.valmeren.lvsidai.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

public class DensityUtil {

	/**
	 * Rounds to the nearest pixel by adding 0.5 before truncating. For example, 10dp at density
	 * 1.5 is 15.5, which becomes 16; at density 2 it is 20.5, which becomes 20.
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/** Sizes a ListView placed inside a ScrollView so that every row shows. */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		// Without an adapter there are no rows to measure, so the height is left as it is.
		if (adapter == null) {
			return;
		}
		int totalHeight = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			// A null convertView makes the adapter build a fresh view for each row, so this costs
			// one inflation per row.
			View item = adapter.getView(i, null, listView);
			// Zero specs are UNSPECIFIED, so each row reports the height it wants rather than
			// being clipped.
			item.measure(0, 0);
			totalHeight += item.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Dividers sit only between rows: 3 rows with 2px dividers add 4px, and an empty list adds
		// none.
		params.height = totalHeight + listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0)
				+ listView.getPaddingTop() + listView.getPaddingBottom();
		listView.setLayoutParams(params);
	}
}
