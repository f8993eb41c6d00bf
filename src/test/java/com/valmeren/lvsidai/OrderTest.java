/*
 * Tests the order screens of passenger and car owner: paying by mileage or cash, boarding and
 * arrival, cancelling from either side, and rating. open logs in and reaches an order through the
 * orders list the way the app does, then waits until the detail screen has loaded; again restarts
 * a screen with its own intent to see the stored state afresh. The dialog helpers read and accept
 * the latest AlertDialog and idle the main looper so the work the click posted runs. Results are
 * checked on the order, customer and comment records held by server.
 */
package com.valmeren.lvsidai;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.RatingBar;

import com.alibaba.fastjson.JSONObject;
import com.valmeren.lvsidai.activity.HomeActivity;
import com.valmeren.lvsidai.activity.order.*;
import com.valmeren.lvsidai.activity.user.UserOrderActivity;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** My orders, the three order screens, comment and payment. */
public class OrderTest extends AppTest {

	/** Logs in, opens my orders as the app does (passenger: profile menu3) and taps that order. */
	private <T extends Activity> T open(String mobile, String orderId, Class<T> cls) {
		loginAs(mobile);
		UserOrderActivity list;
		// Customer type 2 goes through home's menu3; any other type opens the list directly with
		// isCustomer false.
		if (app().getCustomer().getCustomerType() == 2) {
			HomeActivity home = start(HomeActivity.class, new Intent());
			home.findViewById(R.id.menu3).performClick();
			list = startNext(home, UserOrderActivity.class);
		} else {
			list = start(UserOrderActivity.class, new Intent().putExtra("isCustomer", false));
		}
		ListView lv = list.findViewById(R.id.xlistview);
		// The ListView's adapter is a HeaderViewListAdapter; the wrapped BaseListAdapter's list
		// gives the rows' data, so the order is found by id and not by its text.
		List<?> rows = ((com.valmeren.lvsidai.base.BaseListAdapter<?>) ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter()).getList();
		assertTrue(waitUntil(() -> !rows.isEmpty()));
		for (int i = 0; i < rows.size(); i++) {
			// Position i + 1 accounts for a header view ahead of the data rows.
			if (((JSONObject) rows.get(i)).getString("id").equals(orderId)) lv.performItemClick(null, i + 1, 0);
		}
		return shown(startNext(list, cls));
	}

	private static <T extends Activity> T shown(T a) {
		// tv4 getting text is the sign the order has loaded.
		assertTrue(waitUntil(() -> text(a, R.id.tv4).length() > 0));
		return a;
	}

	private static <T extends Activity> T again(T a) {
		// A new activity of the same class with the same intent reloads the order, so a changed
		// status shows without going back through the list.
		return shown(start((Class<T>) a.getClass(), a.getIntent()));
	}

	private static AlertDialog dialog() {
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	private static String message() {
		// String.valueOf turns a missing message into "null", so a startsWith check fails as an
		// assertion instead of throwing.
		return String.valueOf(shadowOf(dialog()).getMessage());
	}

	private static void ok() {
		dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling runs what the button's click posted before the test reads any result.
		shadowOf(getMainLooper()).idle();
	}

	private JSONObject row(String table, String id) {
		return server.byId(table, id);
	}

	/** Rates in the CommentActivity that a started. */
	private static void rate(Activity a, String content) {
		// The comment screen starts only after the server answers, hence the wait.
		assertTrue(waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null));
		CommentActivity c = startNext(a, CommentActivity.class);
		((RatingBar) c.findViewById(R.id.rb)).setRating(4);
		((EditText) c.findViewById(R.id.et1)).setText(content);
		c.findViewById(R.id.ib_menu).performClick();
		assertTrue(waitUntil(c::isFinishing));
	}

	@Test(timeout = 60_000)
	public void passengerPaysArrivesAndBothSidesRate() {
		Order1DetailCActivity d = open("13800000001", "o1", Order1DetailCActivity.class);
		assertEquals("待上车", text(d, R.id.tv5));
		d.findViewById(R.id.bt1).performClick();
		ok();
		assertTrue(waitUntil(() -> message().startsWith("支付成功")));
		// give first, then recommend, then goods mileage
		assertTrue(message().contains("扣除60公里赠券里程;10公里收益里程;0公里消费里程"));
		ok();
		JSONObject c1 = row("customer", "c1");
		assertEquals("0 10 40", c1.get("giveMile") + " " + c1.get("recommendMile") + " " + c1.get("goodsMile"));
		d = again(d);
		assertEquals("行程中", text(d, R.id.tv5));
		// Paying moves the order to 行程中; this second bt1 confirms arrival and leads to the comment
		// screen.
		d.findViewById(R.id.bt1).performClick();
		ok();
		rate(d, "准时");
		JSONObject o = row("order", "o1");
		// After the passenger rates, orderStatus is 4 and commentStatus 2; the owner's rating
		// later raises commentStatus to 3.
		assertEquals("4 2", o.get("orderStatus") + " " + o.get("commentStatus"));
		assertEquals("准时 4.0", server.find("comment", "orderId", "o1").getString("content") + " " + server.find("comment", "orderId", "o1").getString("star"));
		assertEquals(370, row("customer", "c2").getIntValue("recommendMile"));
		assertEquals("13 256", c1.get("orderTimes") + " " + c1.get("orderMile"));
		// With the order rated, the passenger's bt1 is hidden.
		assertEquals(View.INVISIBLE, again(d).findViewById(R.id.bt1).getVisibility());

		Order1DetailDActivity dd = open("13800000002", "o1", Order1DetailDActivity.class);
		assertEquals("去评价", text(dd, R.id.tv_menu));
		dd.findViewById(R.id.ib_menu).performClick();
		rate(dd, "好乘客");
		assertEquals(3, row("order", "o1").getIntValue("commentStatus"));
	}

	@Test(timeout = 60_000)
	public void shortOfMileageOffersCashAndBothPaymentsLeaveItUnpaid() {
		Order1DetailCActivity d = open("13800000003", "o2", Order1DetailCActivity.class);
		d.findViewById(R.id.bt1).performClick();
		ok();
		// 30 km fare, 5 + 0 + 3 km held: 22 km short at 0.5 yuan
		assertTrue(waitUntil(() -> message().startsWith("剩余里程不足")));
		// The amount is 30 − (5 + 0 + 3) = 22 km short, times 0.5 = 11.0, the same figure
		// PayActivity shows.
		assertTrue(message().contains("需支付11.0元"));
		ok();
		PayActivity pay = startNext(d, PayActivity.class);
		assertEquals("需支付：11.0元人民币", text(pay, R.id.amount));
		pay.findViewById(R.id.menu1).performClick();
		// menu1 opens one payment way and leaves one prepay record; menu2 below opens the other.
		assertTrue(waitUntil(() -> server.table("prepay").size() == 1));
		// Alipay refuses a second call within 3 s of the (Robolectric) clock's start
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(10));
		pay.findViewById(R.id.menu2).performClick();
		assertTrue(waitUntil(() -> ShadowToast.getTextOfLatestToast() != null, 20_000));
		// Neither payment completes here, so o2 stays at status 0 and c3's giveMile of 5 is not
		// spent.
		assertEquals(0, row("order", "o2").getIntValue("orderStatus"));
		assertEquals(5, row("customer", "c3").getIntValue("giveMile"));
	}

	@Test(timeout = 60_000)
	public void passengerCancelsWhileWaiting() {
		Order1DetailCActivity d = open("13800000001", "o1", Order1DetailCActivity.class);
		// While waiting for pickup, tv_menu offers cancel, and a passenger's cancel takes the
		// order straight to status 7.
		assertEquals("取消订单", text(d, R.id.tv_menu));
		d.findViewById(R.id.ib_menu).performClick();
		ok();
		assertTrue(waitUntil(d::isFinishing));
		assertEquals(7, row("order", "o1").getIntValue("orderStatus"));
	}

	@Test(timeout = 60_000)
	public void ownerCancelOnTheWayWaitsForPassengerWhoAgrees() {
		Order1DetailDActivity dd = open("13800000002", "o3", Order1DetailDActivity.class);
		assertEquals(View.VISIBLE, dd.findViewById(R.id.bmapView).getVisibility());
		dd.findViewById(R.id.ib_menu).performClick();
		ok();
		assertTrue(waitUntil(dd::isFinishing));
		// An owner's cancel on the way only sets status 5; the passenger sees the request as a
		// dialog on opening the order, and agreeing sets 7.
		assertEquals(5, row("order", "o3").getIntValue("orderStatus"));

		Order1DetailCActivity d = open("13800000001", "o3", Order1DetailCActivity.class);
		assertTrue(message().startsWith("司机要求取消订单"));
		ok();
		assertTrue(waitUntil(d::isFinishing));
		assertEquals(7, row("order", "o3").getIntValue("orderStatus"));
		JSONObject c1 = row("customer", "c1");
		// c1's three mileage balances after the cancel, read in the same order as in the first
		// test.
		assertEquals("65 30 50", c1.get("giveMile") + " " + c1.get("recommendMile") + " " + c1.get("goodsMile"));
	}

	@Test(timeout = 60_000)
	public void ownerAgreesToPassengersCancel() {
		Order1DetailDActivity dd = open("13800000002", "o4", Order1DetailDActivity.class);
		// The reverse case: o4 already holds a passenger's cancel request, shown as soon as the
		// owner opens it.
		assertTrue(message().startsWith("乘客要求取消订单"));
		ok();
		assertTrue(waitUntil(dd::isFinishing));
		assertEquals(7, row("order", "o4").getIntValue("orderStatus"));
		assertEquals(80, row("customer", "c1").getIntValue("giveMile"));
	}

	@Test(timeout = 60_000)
	public void intercityTripListsPassengerOrdersWithCancelAndComment() {
		Order3DetailDActivity d = open("13800000004", "o5", Order3DetailDActivity.class);
		assertEquals("预留座位数:2", text(d, R.id.renshu));
		ListView lv = d.findViewById(R.id.list);
		// The rows are built straight from the adapter with no convertView, giving fresh views for
		// the first two orders; tv3 in each is its action.
		View o5 = lv.getAdapter().getView(0, null, lv), o6 = lv.getAdapter().getView(1, null, lv);
		assertTrue(texts(o5).contains("行程中\n取消订单"));
		o5.findViewById(R.id.tv3).performClick();
		ok();
		// The same view object o5 must change its text, so the click updates the row it belongs
		// to.
		assertTrue(waitUntil(() -> texts(o5).contains("车主申请取消")));
		assertEquals(5, row("order", "o5").getIntValue("orderStatus"));
		o6.findViewById(R.id.tv3).performClick();
		rate(d, "守时");
		assertEquals(3, row("order", "o6").getIntValue("commentStatus"));
	}

	@GraphicsMode(GraphicsMode.Mode.NATIVE) // real text sizes, for the rows' fit
	@Test(timeout = 60_000)
	@Config(qualifiers = "xhdpi")
	public void intercityRowsShowEveryLineWholeAndTheActionAtTheRight() {
		Order3DetailDActivity d = open("13800000004", "o5", Order3DetailDActivity.class);
		ListView lv = d.findViewById(R.id.list);
		// Both rows must be laid out with a height before their bounds mean anything.
		assertTrue(waitUntil(() -> lv.getChildCount() == 2 && lv.getChildAt(1).getHeight() > 0));
		for (int i = 0; i < 2; i++) {
			View row = lv.getChildAt(i);
			assertTrue(whole(row, lv) && whole(row.findViewById(R.id.tv6), row) && whole(row.findViewById(R.id.tv8), row));
			// tv3 starts at or right of tv6's right edge, so the action never covers the row's
			// text.
			assertTrue(row.findViewById(R.id.tv3).getLeft() >= row.findViewById(R.id.tv6).getRight());
		}
		// the finished order hides the phone icon; its "去评价" still stands at the right edge
		assertEquals(View.GONE, lv.getChildAt(1).findViewById(R.id.iv4).getVisibility());
		// The right edge of tv3 equals the row's width, so the action stays flush right even with
		// iv4 GONE.
		assertEquals(lv.getChildAt(1).getWidth(), lv.getChildAt(1).findViewById(R.id.tv3).getRight());
	}

	@Test(timeout = 60_000)
	public void changesInTheWrongStatusAreRefused() {
		Order1DetailCActivity d = open("13800000001", "o3", Order1DetailCActivity.class);
		// The record changes after the screen has loaded, so the screen still offers its earlier
		// action; the toast and the unchanged status show the check is made against the stored
		// order.
		row("order", "o3").put("orderStatus", 5);
		d.findViewById(R.id.bt1).performClick();
		ok();
		assertTrue(waitUntil(() -> "订单当前状态不能进行此操作".equals(ShadowToast.getTextOfLatestToast())));
		assertNull(shadowOf(d).getNextStartedActivity());
		assertEquals(5, row("order", "o3").getIntValue("orderStatus"));
	}
}
