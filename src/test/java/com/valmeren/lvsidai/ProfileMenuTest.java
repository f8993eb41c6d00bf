/*
 * Tests the screens reached from the profile tab of HomeActivity: profile editing, mileage ledger
 * and withdrawals, referrals, about and settings, and list paging. open keeps the HomeActivity
 * controller in home, so a test can later pause and resume it and see the profile refresh. rows
 * renders every adapter position, header and footer included, into one string, and input drives
 * CommonInputActivity and hands its result back by hand.
 */
package com.valmeren.lvsidai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;

import com.valmeren.lvsidai.activity.CommonInputActivity;
import com.valmeren.lvsidai.activity.HomeActivity;
import com.valmeren.lvsidai.activity.user.CommonLineActivity;
import com.valmeren.lvsidai.activity.user.MyRecommendActivity;
import com.valmeren.lvsidai.activity.user.UserAboutActivity;
import com.valmeren.lvsidai.activity.user.UserInfoActivity;
import com.valmeren.lvsidai.activity.user.UserMileActivity;
import com.valmeren.lvsidai.activity.user.UserSettingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The profile tab's menu screens, opened as UserFragment opens them. */
public class ProfileMenuTest extends AppTest {
	/**
	 * Replaced by each open call, so it is the home screen of the latest login.
	 */
	private ActivityController<HomeActivity> home;

	/** Logs mobile in, shows the profile tab, taps the view id and starts the screen it opens. */
	private <T extends Activity> T open(String mobile, int id, Class<T> cls) {
		loginAs(mobile);
		home = Robolectric.buildActivity(HomeActivity.class).setup();
		// The nickname showing is the sign the profile has loaded before a menu is clicked.
		assertTrue(waitUntil(() -> text(home.get(), R.id.tv_nickname).length() > 0));
		home.get().findViewById(id).performClick();
		return startNext(home.get(), cls);
	}

	/** Every row of the list in the box, header (empty hint) and footer (load more) included. */
	private static String rows(Activity a, int box) {
		// box is the container of one tab's list, since the mileage and referral screens hold two
		// lists, each with its own xlistview.
		ListAdapter ad = ((android.widget.ListView) a.findViewById(box).findViewById(R.id.xlistview)).getAdapter();
		StringBuilder sb = new StringBuilder();
		// Each position is built fresh with no convertView or parent, so rows that are not laid
		// out are included too.
		for (int i = 0; i < ad.getCount(); i++) sb.append(texts(ad.getView(i, null, null)));
		return sb.toString();
	}

	/** Taps the row menuId of UserInfoActivity, types text in CommonInputActivity and confirms (or backs out). */
	private static void input(UserInfoActivity info, int menuId, String title, String text, boolean confirm) {
		info.findViewById(menuId).performClick();
		// peek keeps the intent for startNext, and asked is kept so the result can be routed back
		// to UserInfoActivity.
		Intent asked = shadowOf(info).peekNextStartedActivity();
		CommonInputActivity in = startNext(info, CommonInputActivity.class);
		assertEquals(title, text(in, R.id.tv_title));
		((EditText) in.findViewById(R.id.et_value)).setText(text);
		in.findViewById(confirm ? R.id.ib_menu : R.id.ib_back).performClick();
		assertTrue(in.isFinishing());
		// The code and intent are whatever the input screen set, so a back-out passes on its own
		// result as the app would.
		shadowOf(info).receiveResult(asked, shadowOf(in).getResultCode(), shadowOf(in).getResultIntent());
	}

	@Test(timeout = 60_000)
	public void editsNicknameAndMottoAndProfileShowsThem() {
		UserInfoActivity info = open("13800000001", R.id.rl2, UserInfoActivity.class);
		assertEquals("小李", text(info, R.id.tv1));
		assertEquals("绿色出行，从我做起", text(info, R.id.tv2));

		// A backed-out edit comes first, so the confirmed edit that follows is the one the screen
		// and the record must show.
		input(info, R.id.menu1, "昵称", "不改了", false);
		input(info, R.id.menu1, "昵称", "李大侠", true);
		assertTrue(waitUntil(() -> text(info, R.id.tv1).equals("李大侠")));
		input(info, R.id.menu2, "个性签名", "慢慢开", true);
		assertTrue(waitUntil(() -> text(info, R.id.tv2).equals("慢慢开")));
		assertEquals("李大侠", server.byId("customer", "c1").getString("nickname"));

		info.finish();
		// Pausing and resuming HomeActivity makes it reload the profile, so the new nickname and
		// motto must show there.
		home.pause().resume();
		assertTrue(waitUntil(() -> text(home.get(), R.id.tv_nickname).equals("李大侠")
				&& text(home.get(), R.id.tv_motto).equals("慢慢开")));
	}

	@Test(timeout = 60_000)
	public void mileShowsSignedLedgerAndWithdrawals() {
		UserMileActivity mile = open("13800000001", R.id.menu1, UserMileActivity.class);
		assertTrue(waitUntil(() -> rows(mile, R.id.ll1).contains("退款")));
		String bills = rows(mile, R.id.ll1);
		for (String s : new String[] {"+8公里", "推荐奖励", "+10公里", "收益里程", "拼车支付", "-5公里", "-8公里", "赠券里程"}) {
			assertTrue(s, bills.contains(s));
		}
		// No "--" means negative entries carry one minus sign and are not prefixed again.
		assertFalse(bills.contains("--"));

		mile.findViewById(R.id.tv2).performClick();
		assertEquals(View.GONE, mile.findViewById(R.id.ll1).getVisibility());
		assertTrue(waitUntil(() -> rows(mile, R.id.ll2).contains("审核中")));
		String records = rows(mile, R.id.ll2);
		assertTrue(records.contains("提现到支付宝账户:li***@example.com"));
		assertTrue(records.contains("已到账") && records.contains("提现到微信账户:wx_liming"));
		// Only the logged-in user's withdrawals are listed.
		assertFalse(records.contains("wx_wangqiang"));
	}

	@Test(timeout = 60_000)
	public void recommendShowsReferredUsersAndRewards() {
		MyRecommendActivity rec = open("13800000001", R.id.menu44, MyRecommendActivity.class);
		assertTrue(waitUntil(() -> rows(rec, R.id.ll1).contains("张伟")));
		String users = rows(rec, R.id.ll1);
		assertTrue(users.contains("注册时间:2024-04-02 10:12:00") && users.contains("赵刚"));
		// The referral list leaves out the user themself.
		assertFalse(users.contains("李明"));

		rec.findViewById(R.id.tv2).performClick();
		assertTrue(waitUntil(() -> rows(rec, R.id.ll2).contains("小张")));
		String rewards = rows(rec, R.id.ll2);
		for (String s : new String[] {"+5里程", "现在拼车", "赵师傅", "+10里程", "城际拼车", "2024-06-12 18:20:00"}) {
			assertTrue(s, rewards.contains(s));
		}
	}

	@Test(timeout = 60_000)
	public void aboutShowsNameAndVersion() {
		UserAboutActivity about = open("13800000001", R.id.menu5, UserAboutActivity.class);
		String shown = texts(about.getWindow().getDecorView());
		assertTrue(shown, shown.contains("lvsidai") && shown.contains("版本 1.0"));
	}

	@Test(timeout = 60_000)
	public void settingsOpensCommonRoutes() {
		UserSettingActivity setting = open("13800000002", R.id.menu6, UserSettingActivity.class);
		setting.findViewById(R.id.menu1).performClick();
		startNext(setting, CommonLineActivity.class);
	}

	@Test(timeout = 60_000)
	public void listPagesLoadsMoreAndShowsEmptyHint() {
		UserMileActivity mile = open("13800000001", R.id.menu1, UserMileActivity.class);
		assertTrue(waitUntil(() -> rows(mile, R.id.ll1).contains("加载更多")));
		assertFalse(rows(mile, R.id.ll1).contains("注册赠送"));
		android.widget.ListView lv = mile.findViewById(R.id.ll1).findViewById(R.id.xlistview);
		// A first page of 20 rows plus the header and the footer.
		assertEquals(20 + 2, lv.getAdapter().getCount());
		// Position 21 is the footer; clicking it loads the next page, bringing the count to 25 + 2
		// and removing the load-more text once no more rows remain.
		lv.getAdapter().getView(21, null, null).performClick();
		assertTrue(waitUntil(() -> rows(mile, R.id.ll1).contains("注册赠送")));
		assertEquals(25 + 2, lv.getAdapter().getCount());
		assertFalse(rows(mile, R.id.ll1).contains("加载更多"));
		// The empty hint stays hidden while the list holds rows.
		assertFalse(rows(mile, R.id.ll1).contains("暂无数据"));

		UserMileActivity empty = open("13800000003", R.id.menu1, UserMileActivity.class);
		// A user with no ledger entries sees the empty hint instead.
		assertTrue(waitUntil(() -> rows(empty, R.id.ll1).contains("暂无数据")));
	}
}
