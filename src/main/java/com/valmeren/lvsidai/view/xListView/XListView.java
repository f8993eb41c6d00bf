/*
 * Adds pull-to-refresh and tap-to-load-more to a ListView by watching touch events itself. A
 * non-selectable header holds the refresh hint and the empty hint; a non-selectable footer holds
 * the load-more text. A downward drag from the top shows the hint, and releasing after more than
 * 60dp calls onRefresh. A footer tap calls onLoadMore once until stopLoadMore is called. The owner
 * must call stopRefresh and stopLoadMore when its load ends, since nothing here resets them
 * otherwise.
 */
package com.valmeren.lvsidai.view.xListView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * ListView with a header row (so item positions start at 1) that refreshes when pulled down, and
 * a "load more" footer.
 */
public class XListView extends ListView {

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	private IXListViewListener listener;
	private final TextView headerText;
	private final TextView emptyText;
	private final TextView footerText;
	private boolean pullRefreshEnable;
	private boolean pullLoadEnable;
	private boolean loading;
	private String refreshTime = "";
	/**
	 * A value of -1 means no press is being tracked, so a drag's start must be taken from the next
	 * event.
	 */
	private float downY = -1;

	public XListView(Context context) {
		this(context, null);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LinearLayout header = new LinearLayout(context);
		header.setOrientation(LinearLayout.VERTICAL);
		headerText = row(context);
		headerText.setVisibility(View.GONE);
		emptyText = row(context);
		emptyText.setText("暂无数据");
		emptyText.setVisibility(View.GONE);
		header.addView(headerText);
		header.addView(emptyText);
		// Passing false makes the header unselectable. It still counts as adapter position 0, so
		// row positions start at 1.
		addHeaderView(header, null, false);
		footerText = row(context);
		footerText.setVisibility(View.GONE);
		footerText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadMore();
			}
		});
		// The footer stays hidden until setPullLoadEnable(true) is called.
		addFooterView(footerText, null, false);
	}

	private static TextView row(Context context) {
		TextView tv = new TextView(context);
		tv.setGravity(Gravity.CENTER);
		// 12dp of padding, rounded down to whole pixels.
		int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
		tv.setPadding(pad, pad, pad, pad);
		return tv;
	}

	public void setXListViewListener(IXListViewListener l) {
		listener = l;
	}

	public void setPullRefreshEnable(boolean enable) {
		pullRefreshEnable = enable;
	}

	public void setPullLoadEnable(boolean enable) {
		pullLoadEnable = enable;
		// The text is reset on every call, so re-enabling also clears a stale 正在加载....
		footerText.setText("加载更多");
		footerText.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	public void setRefreshTime(String time) {
		refreshTime = time;
	}

	/** Shows or hides the empty-list hint. */
	public void isEmpyt(boolean empty) {
		emptyText.setVisibility(empty ? View.VISIBLE : View.GONE);
	}

	/**
	 * Hiding the header ends the refresh shown to the user; the owner calls this once its reload
	 * finishes.
	 */
	public void stopRefresh() {
		headerText.setVisibility(View.GONE);
	}

	public void stopLoadMore() {
		// Clearing the flag is what lets the next footer tap load again.
		loading = false;
		if (pullLoadEnable) {
			footerText.setText("加载更多");
		}
	}

	private void loadMore() {
		// The loading flag blocks repeat taps from starting a second load while one is running.
		if (pullLoadEnable && !loading && listener != null) {
			loading = true;
			footerText.setText("正在加载...");
			listener.onLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downY = ev.getRawY();
				break;
			case MotionEvent.ACTION_MOVE:
				// Any downward move while the list's top row is visible shows the hint, however
				// short the drag.
				if (downY < 0) downY = ev.getRawY(); // a row that takes clicks took the DOWN
				// Any downward move while the list's top row is visible shows the hint, however
				// short the drag.
				if (pullRefreshEnable && getFirstVisiblePosition() == 0 && downY >= 0 && ev.getRawY() - downY > 0) {
					headerText.setVisibility(View.VISIBLE);
					headerText.setText("松开刷新  上次更新:" + refreshTime);
				}
				break;
			case MotionEvent.ACTION_UP:
				if (pullRefreshEnable && getFirstVisiblePosition() == 0 && downY >= 0
						&& ev.getRawY() - downY > getResources().getDisplayMetrics().density * 60 && listener != null) {
					headerText.setText("正在刷新...");
					listener.onRefresh();
				} else {
					headerText.setVisibility(View.GONE);
				}
				// Reset so the next gesture is measured from its own start.
				downY = -1;
				break;
			default:
				break;
		}
		// The event always reaches ListView as well, so scrolling and row clicks still work during
		// a pull.
		return super.onTouchEvent(ev);
	}
}
