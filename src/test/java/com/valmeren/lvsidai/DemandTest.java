/*
 * Robolectric tests of the trip screens: the trips list with its passenger and car-owner tabs, the
 * demand detail screen that sends invitations, and the request screen where a car owner agrees to
 * or refuses them. Each test logs in with loginAs, drives the activities by clicking views and
 * list rows, and checks both the text the rows show and the records held by server. The helpers
 * build on each other: row searches the ListView's laid-out children, rowText waits for a row
 * before reading it, and tap and confirm call rowText first, so every action waits for its row.
 */
package com.valmeren.lvsidai;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.valmeren.lvsidai.activity.HomeActivity;
import com.valmeren.lvsidai.activity.order.DemandDetailActivity;
import com.valmeren.lvsidai.activity.order.DemandRequestActivity;
import com.valmeren.lvsidai.activity.user.UserDemandActivity;
import com.valmeren.lvsidai.activity.user.UserOrderActivity;
import com.valmeren.lvsidai.base.Buddy;
import com.valmeren.lvsidai.bean.Demand;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The 1600dp-tall screen lays every row of these short lists out as a child of the ListView, which
 * row needs because it searches getChildAt and not the adapter.
 */
@Config(qualifiers = "w360dp-h1600dp")
public class DemandTest extends AppTest {

	/** The list's row showing text, or null (the tall screen lays every row out). */
	private static View row(Activity a, String text) {
		// Only the children laid out right now are searched, so a row that is not yet bound gives
		// null rather than an assertion failure.
		ListView lv = a.findViewById(R.id.xlistview);
		for (int i = 0; i < lv.getChildCount(); i++) {
			// The match is a substring of the row's texts, so the topmost row containing text wins
			// when two rows share it.
			if (texts(lv.getChildAt(i)).contains(text)) return lv.getChildAt(i);
		}
		return null;
	}

	private static String rowText(Activity a, String text) {
		// The assertion message is text itself, so a failure names the row that never appeared;
		// after this, callers can use row(a, text) without a null check.
		assertTrue(text, waitUntil(() -> row(a, text) != null));
		return texts(row(a, text));
	}

	/** Taps the row showing text and gives the screen it opened (or null). */
	private static Intent tap(Activity a, String text) {
		// Called only for its wait, so the row exists before it is looked up and clicked.
		rowText(a, text);
		ListView lv = a.findViewById(R.id.xlistview);
		View r = row(a, text);
		// getPositionForView gives the adapter position, headers counted, which the child index
		// would not.
		lv.performItemClick(r, lv.getPositionForView(r), 0);
		// getNextStartedActivity consumes the recorded intent, so each tap reads only what it
		// started itself; null means the tap started no screen.
		return shadowOf(a).getNextStartedActivity();
	}

	/** Clicks a view of the row showing text, then "确定" in the dialog it opens. */
	private static void confirm(Activity a, String text, int id) {
		// The same wait as tap; then the view with id inside that row is clicked and the dialog it
		// shows is accepted.
		rowText(a, text);
		row(a, text).findViewById(id).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	/**
	 * Reaches the list the way the app does: home's menu8 starts UserDemandActivity, and tv2
	 * switches it to the car-owner tab when carOwner is true, otherwise the passenger tab stays.
	 */
	private static Activity myTrips(boolean carOwner) {
		Activity home = start(HomeActivity.class, new Intent());
		home.findViewById(R.id.menu8).performClick();
		Activity a = startNext(home, UserDemandActivity.class);
		if (carOwner) a.findViewById(R.id.tv2).performClick();
		return a;
	}

	@Test(timeout = 60_000)
	public void bothTabsListMyTrips() {
		loginAs("13800000001");
		Activity a = myTrips(false);
		assertTrue(rowText(a, "人民广场").contains("市内预约\n等待拼车\n人民广场\n虹桥机场\n需要支付:18公里\n收到0条拼车邀请"));
		assertTrue(rowText(a, "徐家汇").contains("现在拼车\n已拼成"));
		assertTrue(rowText(a, "上海站").contains("城际拼车\n已过期") && rowText(a, "上海站").contains("收到1条拼车邀请"));
		loginAs("13800000004");
		// The same activity is reused after loginAs; clicking tv2 reloads the list for the new
		// login, and the assertNull below shows the first user's rows were replaced.
		a.findViewById(R.id.tv2).performClick();
		assertTrue(rowText(a, "上海南站").contains("城际拼车\n已拼2个座位") && rowText(a, "上海南站").contains("预计距离:175公里"));
		assertTrue(rowText(a, "上海虹桥站").contains("已满座"));
		// row rather than rowText, because this row must be absent and rowText would wait and then
		// fail.
		assertNull(row(a, "人民广场"));
	}

	@GraphicsMode(GraphicsMode.Mode.NATIVE) // real text sizes, for the rows' fit
	@Test(timeout = 60_000)
	public void invitationAgreedBecomesAnOrder() {
		loginAs("13800000001");
		Activity trips = myTrips(false);
		// tap only records the intent, so the detail screen is started by hand from it.
		Intent detail = tap(trips, "人民广场");
		Activity d = start(DemandDetailActivity.class, detail);
		assertTrue(texts(d.getWindow().getDecorView()).contains("市内预约  等待拼车"));
		assertTrue(rowText(d, "王强").contains("出发时间：2026-12-20 08:00\n座位数：3\n起点：南京西路"));
		assertTrue(whole(row(d, "王强").findViewById(R.id.tv5), row(d, "王强")));
		// tv6 in a row sends the invitation; after the toast the row shows the sent state and tv6
		// is GONE, so the same row offers no second send.
		confirm(d, "王强", R.id.tv6);
		assertTrue(waitUntil(() -> "邀请成功".equals(ShadowToast.getTextOfLatestToast())));
		assertTrue(rowText(d, "王强").contains("已发送邀请"));
		assertEquals(View.GONE, row(d, "王强").findViewById(R.id.tv6).getVisibility());

		loginAs("13800000002");
		// The invited owner's trip counts the invitation; menu1 in that row opens the request
		// screen, where bt1 agrees.
		Activity owner = myTrips(true);
		assertTrue(rowText(owner, "南京西路").contains("收到1条拼车邀请"));
		row(owner, "南京西路").findViewById(R.id.menu1).performClick();
		Activity req = startNext(owner, DemandRequestActivity.class);
		confirm(req, "李明", R.id.bt1);
		// The wait looks for any row with the agreed text, since agreeing rewrites the row's
		// status line.
		assertTrue(waitUntil(() -> row(req, "已同意并生成订单") != null));

		loginAs("13800000001");
		Activity mine = myTrips(false);
		assertTrue(rowText(mine, "人民广场").contains("已拼成"));
		// Once the trip has become an order, tapping it opens UserOrderActivity instead of the
		// detail screen.
		Activity orders = start(UserOrderActivity.class, tap(mine, "人民广场"));
		assertTrue(rowText(orders, "人民广场 → 虹桥机场").contains("市内预约  待上车"));
		// The order created on agreement records the agreeing owner, c2, as driverId.
		assertEquals("c2", server.find("order", "endAddr", "虹桥机场").getString("driverId"));
	}

	@Test(timeout = 60_000)
	public void invitationsAreRefusedAgreedOrRejected() {
		loginAs("13800000002");
		// The demandId extra alone is enough for the request screen to load its rows.
		Activity a = start(DemandRequestActivity.class, new Intent().putExtra("demandId", "d5"));
		assertTrue(rowText(a, "起点：五角场").contains("出发时间：2026-12-12 08:00"));
		// bt2 refuses; the record r1 then holds status 2.
		confirm(a, "起点：五角场", R.id.bt2);
		assertTrue(waitUntil(() -> rowText(a, "起点：五角场").contains("已拒绝邀请")));
		assertEquals(2, server.byId("demandRequest", "r1").getIntValue("status"));
		// a redraw (a scroll, the next page) binds the rows again from the list's data
		((BaseAdapter) ((HeaderViewListAdapter) ((ListView) a.findViewById(R.id.xlistview)).getAdapter()).getWrappedAdapter()).notifyDataSetChanged();
		// After notifyDataSetChanged the refused text and a GONE bt1 must still show, which holds
		// only if the refusal was written into the adapter's data and not just into the row's
		// views.
		assertTrue(waitUntil(() -> rowText(a, "起点：五角场").contains("已拒绝邀请")
				&& row(a, "起点：五角场").findViewById(R.id.bt1).getVisibility() == View.GONE));
		// the inviting trip was cancelled since
		confirm(a, "起点：陆家嘴", R.id.bt1);
		// Agreeing to an invitation whose trip was cancelled is turned away: r3 keeps status 0 and
		// no order is made for d5.
		assertTrue(waitUntil(() -> "该行程已无效".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals(0, server.byId("demandRequest", "r3").getIntValue("status"));
		assertTrue(server.where("order", "driverDemandId", "d5").isEmpty());

		loginAs("13800000004");
		Activity b = start(DemandRequestActivity.class, new Intent().putExtra("demandId", "d6"));
		confirm(b, "起点：上海南站", R.id.bt1);
		// Agreeing here fills the owner's trip d6: its status becomes 4 with curPopCount 3, d8 is
		// at status 1, and exactly one order links to d6.
		assertTrue(waitUntil(() -> server.byId("demand", "d6").getIntValue("status") == 4));
		assertEquals(3, server.byId("demand", "d6").getIntValue("curPopCount"));
		assertEquals(1, server.byId("demand", "d8").getIntValue("status"));
		assertEquals(1, server.where("order", "driverDemandId", "d6").size());
	}

	@Test(timeout = 60_000)
	public void aPendingRowBoundIntoARefusedRowsViewShowsItsOwnInvitation() {
		// The records are changed before login, so the detail screen loads r1 already refused.
		server.byId("demandRequest", "r1").put("status", 2);
		server.byId("demand", "d9").put("status", 0);
		loginAs("13800000002");
		Activity d = start(DemandDetailActivity.class, new Intent().putExtra("demand", server.byId("demand", "d5").toJavaObject(Demand.class)));
		assertTrue(rowText(d, "起点：五角场").contains("已拒绝邀请"));
		ListView lv = d.findViewById(R.id.xlistview);
		View pending = row(d, "起点：陆家嘴");
		// the list recycles the refused row's view for the pending row, as a scroll does
		View v = lv.getAdapter().getView(lv.getPositionForView(pending), row(d, "起点：五角场"), lv);
		assertTrue(texts(v), texts(v).contains("起点：陆家嘴") && texts(v).contains("已发送邀请"));
	}

	@Test(timeout = 60_000)
	public void invitationsAreSentOverHttpsWithoutTheServerSetting() {
		loginAs("13800000002");
		Activity req = start(DemandRequestActivity.class, new Intent().putExtra("demandId", "d5"));
		Activity d = start(DemandDetailActivity.class, new Intent().putExtra("demand", server.byId("demand", "d7").toJavaObject(Demand.class)));
		// Both screens finish their own loading first, so those requests happen before SEEN is
		// cleared and only the two confirms below are counted.
		rowText(req, "起点：五角场");
		rowText(d, "李明");
		// commit writes synchronously, so the setting is gone before the clicks; apply would not
		// promise that.
		app().getSharedPreferences(Buddy.CON_FILE_NAME, 0).edit().remove("server").commit();
		SEEN.clear();
		confirm(req, "起点：五角场", R.id.bt1);
		confirm(d, "李明", R.id.tv6);
		// SEEN's content is the failure message, showing every URL the two actions did reach.
		assertTrue(SEEN.toString(), waitUntil(() -> SEEN.contains("https://api.carpool.example/api/demand/auditRequest.do")
				&& SEEN.contains("https://api.carpool.example/api/demand/demandRequest.do")));
	}

	@Test(timeout = 60_000)
	public void rowsRouteByStatusAndType() {
		loginAs("13800000001");
		Activity c = myTrips(false);
		// A waiting trip opens the detail screen, a matched one opens the orders screen, and an
		// expired one starts nothing and shows a toast.
		assertEquals(DemandDetailActivity.class.getName(), tap(c, "人民广场").getComponent().getClassName());
		assertEquals(UserOrderActivity.class.getName(), tap(c, "徐家汇").getComponent().getClassName());
		assertNull(tap(c, "上海站"));
		assertEquals("该行程已无效", ShadowToast.getTextOfLatestToast());

		loginAs("13800000004");
		Activity d = myTrips(true);
		assertEquals(DemandDetailActivity.class.getName(), tap(d, "上海南站").getComponent().getClassName());
		Intent orders = tap(d, "上海虹桥站");
		// The default true means this assertion fails unless the owner tab really puts isCustomer
		// false into the intent.
		assertFalse(orders.getBooleanExtra("isCustomer", true));
		assertNull(tap(d, "莘庄"));
		assertEquals("该行程已无效", ShadowToast.getTextOfLatestToast());
	}
}
