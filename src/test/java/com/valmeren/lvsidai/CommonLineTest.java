/*
 * Drives the common-route screens against the stub server, logged in as a seeded customer. The
 * tests open the route list from the settings screen, then add, edit or delete a route through
 * AddLineActivity and its map picker. After each save they check the server row and the reloaded
 * list, and the picker and pull-to-refresh tests do the same. Results between activities are
 * handed back by hand through receiveResult, and the list reloads by cycling the controller
 * through pause and resume.
 */
package com.valmeren.lvsidai;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.valmeren.lvsidai.activity.CommonMapActivity;
import com.valmeren.lvsidai.activity.user.AddLineActivity;
import com.valmeren.lvsidai.activity.user.CommonLineActivity;
import com.valmeren.lvsidai.activity.user.CommonLineSelelctActivity;
import com.valmeren.lvsidai.activity.user.UserSettingActivity;
import com.valmeren.lvsidai.bean.CoordVo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Common routes (list, add, edit, delete), picking one, and the map picker. */
public class CommonLineTest extends AppTest {

	/** The route rows' adapter behind the XListView's header and footer. */
	private static ListAdapter rows(Activity a) {
		// Unwrapping skips the header and footer, so the count is route rows only.
		return ((HeaderViewListAdapter) ((ListView) a.findViewById(R.id.xlistview)).getAdapter()).getWrappedAdapter();
	}

	private static String listed(Activity a) {
		ListView lv = a.findViewById(R.id.xlistview);
		StringBuilder sb = new StringBuilder();
		// The loop starts at position 1 because position 0 is the header. It stops at the last
		// route row, so the footer at count + 1 is never read.
		for (int i = 1; i <= rows(a).getCount(); i++) sb.append(texts(lv.getAdapter().getView(i, null, lv)));
		return sb.toString();
	}

	private ActivityController<CommonLineActivity> openLines() {
		UserSettingActivity setting = start(UserSettingActivity.class, new Intent());
		setting.findViewById(R.id.menu1).performClick();
		Intent next = shadowOf(setting).getNextStartedActivity();
		ActivityController<CommonLineActivity> c = Robolectric.buildActivity(CommonLineActivity.class, next).setup();
		// This customer is seeded with exactly two routes.
		assertTrue(waitUntil(() -> rows(c.get()).getCount() == 2));
		return c;
	}

	/** Picks the one place found for keyword in CommonMapActivity and hands it back to add. */
	private CoordVo pick(AddLineActivity add, int menu, String keyword) {
		add.findViewById(menu).performClick();
		// The map picker's list has no header, so its first result is position 0 below.
		CommonMapActivity map = startNext(add, CommonMapActivity.class);
		((EditText) map.findViewById(R.id.et_key)).setText(keyword);
		map.findViewById(R.id.bt_search).performClick();
		ListView lv = map.findViewById(R.id.lv);
		assertTrue(waitUntil(() -> lv.getAdapter().getCount() == 1));
		lv.performItemClick(null, 0, 0);
		// The confirm button sets the result and finishes; the test then passes that result to the
		// opener itself, since it is not delivered on its own.
		map.findViewById(R.id.ib_menu).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(map).getResultCode());
		Intent result = shadowOf(map).getResultIntent();
		shadowOf(add).receiveResult(map.getIntent(), Activity.RESULT_OK, result);
		return (CoordVo) result.getSerializableExtra("coord");
	}

	private void save(AddLineActivity add, String toast) {
		add.findViewById(R.id.ib_menu).performClick();
		// Saving finishes the screen only once the server reply arrives, so the test waits for
		// that.
		assertTrue(waitUntil(add::isFinishing));
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
	}

	@Test(timeout = 60_000)
	public void addRoutePickedOnTheMapShowsInList() {
		loginAs("13800000001");
		ActivityController<CommonLineActivity> c = openLines();
		c.get().findViewById(R.id.ib_menu).performClick();
		AddLineActivity add = startNext(c.get(), AddLineActivity.class);
		// A screen opened for adding hides the delete button.
		assertEquals(View.GONE, add.findViewById(R.id.del).getVisibility());

		add.findViewById(R.id.menu1).performClick();
		CommonMapActivity map = startNext(add, CommonMapActivity.class);
		// Confirming before any place is picked shows a toast and leaves the picker open.
		map.findViewById(R.id.ib_menu).performClick();
		assertEquals("请先选择地点", ShadowToast.getTextOfLatestToast());
		assertFalse(map.isFinishing());

		CoordVo start = pick(add, R.id.menu1, "大学");
		assertEquals("北京大学", start.getAddr());
		assertEquals(116.310316, start.getLongitude(), 1e-9);
		assertEquals(39.992948, start.getLatitude(), 1e-9);
		pick(add, R.id.menu2, "天津");
		add.findViewById(R.id.menu3).performClick();
		// The dialog's third item, index 2, is expected to set the type to 城际拼车.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		assertEquals("城际拼车", text(add, R.id.tv3));
		save(add, "保存成功");

		// Coordinates are stored as "longitude,latitude" text.
		assertEquals("116.310316,39.992948", server.find("commonLine", "startAddr", "北京大学").getString("startCoord"));
		// Resuming makes the list reload from the server, picking up the new route.
		c.pause().resume();
		assertTrue(waitUntil(() -> rows(c.get()).getCount() == 3));
		assertTrue(listed(c.get()).contains("起点：北京大学\n终点：天津站\n城际拼车"));
	}

	@Test(timeout = 60_000)
	public void routeIsEditedAndDeletedFromItsRow() {
		loginAs("13800000001");
		ActivityController<CommonLineActivity> c = openLines();
		ListView lv = c.get().findViewById(R.id.xlistview);
		// Position 1 is the first route row, just under the header.
		lv.getAdapter().getView(1, null, lv).performClick();
		AddLineActivity edit = startNext(c.get(), AddLineActivity.class);
		// The first seeded route is of type 现在拼车.
		assertEquals("现在拼车", text(edit, R.id.tv3));
		pick(edit, R.id.menu2, "中关");
		save(edit, "保存成功");
		c.pause().resume();
		assertTrue(waitUntil(() -> listed(c.get()).contains("起点：天安门\n终点：中关村")));

		lv.getAdapter().getView(1, null, lv).performClick();
		AddLineActivity del = startNext(c.get(), AddLineActivity.class);
		del.findViewById(R.id.del).performClick();
		assertTrue(waitUntil(del::isFinishing));
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		c.pause().resume();
		// After deleting one of the two seeded routes, one is left.
		assertTrue(waitUntil(() -> rows(c.get()).getCount() == 1));
		assertFalse(listed(c.get()).contains("天安门"));
	}

	@Test(timeout = 60_000)
	public void savingWithoutStartIsRefused() {
		loginAs("13800000001");
		// Opening the screen straight with opType "add" skips the list; saving with no start
		// chosen is refused without finishing.
		AddLineActivity add = start(AddLineActivity.class, new Intent().putExtra("opType", "add"));
		add.findViewById(R.id.ib_menu).performClick();
		assertEquals("请先选择起点", ShadowToast.getTextOfLatestToast());
		assertFalse(add.isFinishing());
	}

	@Test(timeout = 60_000)
	public void selectReturnsTheTappedRouteOfTheType() {
		loginAs("13800000001");
		// orderType 3 filters the list to routes of that type; the seeds hold one.
		CommonLineSelelctActivity sel = start(CommonLineSelelctActivity.class, new Intent().putExtra("orderType", 3));
		assertTrue(waitUntil(() -> rows(sel).getCount() == 1));
		ListView lv = sel.findViewById(R.id.xlistview);
		// Position 1, not 0, because the header takes 0.
		lv.performItemClick(null, 1, 0);
		assertEquals(Activity.RESULT_OK, shadowOf(sel).getResultCode());
		CoordVo qd = (CoordVo) shadowOf(sel).getResultIntent().getSerializableExtra("qd");
		CoordVo zd = (CoordVo) shadowOf(sel).getResultIntent().getSerializableExtra("zd");
		assertEquals("北京南站", qd.getAddr());
		assertEquals(116.378517, qd.getLongitude(), 1e-9);
		assertEquals(39.865246, qd.getLatitude(), 1e-9);
		assertEquals("天津站", zd.getAddr());
		assertEquals(39.136111, zd.getLatitude(), 1e-9);
	}

	@Test(timeout = 60_000)
	public void dragDownStartingOnARouteRowRefreshes() {
		loginAs("13800000001");
		ActivityController<CommonLineActivity> c = openLines();
		ListView lv = c.get().findViewById(R.id.xlistview);
		// The row must be laid out so the touch coordinates fall on it.
		assertTrue(waitUntil(() -> lv.getChildCount() > 1 && lv.getChildAt(1).getHeight() > 0));
		// The route is inserted on the server only, so only a refresh can make it appear.
		server.insert("commonLine", JSONObject.parseObject("{customerId:'c1',type:1,startAddr:'北京站',"
				+ "startCoord:'116.427287,39.902779',endAddr:'北京大学',endCoord:'116.310316,39.992948'}"));
		// Starting on a row that takes clicks exercises the case where the list misses the DOWN
		// event.
		View row = lv.getChildAt(1);
		float x = row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		int[] moves = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
		for (int i = 0; i < moves.length; i++) {
			// Each event moves 100px further down, 400px in all from DOWN to UP. That passes the
			// 60dp refresh threshold at any density up to 6.
			lv.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, moves[i], x, y + i * 100, 0));
		}
		assertTrue(waitUntil(() -> rows(c.get()).getCount() == 3));
		assertTrue(listed(c.get()).contains("起点：北京站\n终点：北京大学"));
	}
}
