/*
 * Tests of the three-step driver certification: step 1 holds the car and identity fields, step 2
 * the licence data, step 3 three photos. The input and pick helpers take the place of the screens
 * the app opens: each clicks a view, checks the intent it started, then hands a result back
 * through receiveResult as if the user had typed a value or chosen a file. The tests check the
 * toast from each field check, which step starts next, and the driverInfo and customer records on
 * server.
 */
package com.valmeren.lvsidai;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.valmeren.lvsidai.activity.CommonInputActivity;
import com.valmeren.lvsidai.activity.HomeActivity;
import com.valmeren.lvsidai.activity.user.DriverAudit1Activity;
import com.valmeren.lvsidai.activity.user.DriverAudit2Activity;
import com.valmeren.lvsidai.activity.user.DriverAudit3Activity;
import com.valmeren.lvsidai.bean.DriverInfo;

import java.io.ByteArrayInputStream;
import java.net.URL;
import java.util.Scanner;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class DriverAuditTest extends AppTest {

	/** Answers the CommonInputActivity that a row opens. */
	private static void input(Activity a, int row, String value) {
		// The click must start CommonInputActivity; its answer is handed back with RESULT_OK under
		// the "value" extra.
		a.findViewById(row).performClick();
		Intent it = shadowOf(a).getNextStartedActivity();
		assertEquals(CommonInputActivity.class.getName(), it.getComponent().getClassName());
		shadowOf(a).receiveResult(it, Activity.RESULT_OK, new Intent().putExtra("value", value));
	}

	/** Answers the picker that a photo opens with a content Uri holding name's bytes. */
	private static void pick(Activity a, int photo, String name) {
		a.findViewById(photo).performClick();
		Intent it = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_GET_CONTENT, it.getAction());
		// The Uri is made up; registering a stream for it with the shadow content resolver lets
		// the activity read name's bytes, which the first test later reads back from the stored
		// image URL.
		Uri uri = Uri.parse("content://photos/" + name);
		shadowOf(a.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(name.getBytes()));
		shadowOf(a).receiveResult(it, Activity.RESULT_OK, new Intent().setData(uri));
	}

	private static Activity step1() {
		Activity a1 = start(DriverAudit1Activity.class, new Intent());
		// An editable step 1 makes menu4 clickable, while a read-only one fills tv4, so this wait
		// covers both kinds of applicant.
		assertTrue(waitUntil(() -> a1.findViewById(R.id.menu4).hasOnClickListeners() || text(a1, R.id.tv4).length() > 0));
		return a1;
	}

	@Test(timeout = 60_000)
	public void uncertifiedUserIsCertifiedThroughTheThreeSteps() throws Exception {
		loginAs("13800000001");
		Activity home = start(HomeActivity.class, new Intent());
		home.findViewById(R.id.menu2).performClick();
		Activity a1 = startNext(home, DriverAudit1Activity.class);
		assertTrue(waitUntil(() -> a1.findViewById(R.id.menu4).hasOnClickListeners()));
		input(a1, R.id.menu1, "渝B-12345");
		input(a1, R.id.menu2, "长安CS75");
		input(a1, R.id.menu3, "红色");
		input(a1, R.id.menu11, "李明");
		input(a1, R.id.menu22, "500101199001011234");
		input(a1, R.id.menu33, "6");
		// The choice made in the menu44 list and the menu4 item below are what fill the insurance
		// and city fields checked at the end.
		a1.findViewById(R.id.menu44).performClick();
		((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
		a1.findViewById(R.id.menu4).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		a1.findViewById(R.id.ib_menu).performClick();
		// peek leaves the intent in place for startNext to consume.
		assertTrue(waitUntil(() -> shadowOf(a1).peekNextStartedActivity() != null));
		// Step 1 goes straight on to step 3 here and finishes itself.
		Activity a3 = startNext(a1, DriverAudit3Activity.class);
		assertTrue(a1.isFinishing());

		pick(a3, R.id.iv1, "car");
		pick(a3, R.id.iv2, "licence");
		pick(a3, R.id.iv3, "vehicle");
		a3.findViewById(R.id.ib_menu).performClick();
		// Step 3 finishes itself once its submit succeeds.
		assertTrue(waitUntil(a3::isFinishing));

		JSONObject info = server.find("driverInfo", "customerId", "c1");
		// Joining the fields into one string makes one assertion report all of them on failure.
		assertEquals("渝B-12345 长安CS75 红色 李明 1 city2 6", info.getString("drivingNo") + " " + info.getString("drivingDesc") + " "
				+ info.getString("drivingColor") + " " + info.getString("realname") + " " + info.get("insurance") + " " + info.get("cityId")
				+ " " + info.get("driverAge"));
		// driverImage holds a URL whose content is the bytes picked for iv2, so each photo went to
		// its own field.
		assertEquals("licence", new Scanner(new URL(info.getString("driverImage")).openStream()).nextLine());
		Activity again = start(HomeActivity.class, new Intent());
		TextView status = (TextView) again.findViewById(R.id.tv_driver_status);
		// A fresh HomeActivity loads the status the submission left.
		assertTrue(waitUntil(() -> "待审核".equals(status.getText().toString())));
	}

	@Test(timeout = 60_000)
	public void step1ChecksTheFieldsInOrder() {
		// an applicant whose details hold only a name so far
		server.insert("driverInfo", JSONObject.parseObject("{\"customerId\":\"c1\",\"realname\":\"李明\"}"));
		loginAs("13800000001");
		Activity a1 = step1();
		// With nothing filled the plate check fails first; with all but insurance filled the
		// insurance check fails, so the checks run in a fixed order and stop at the first gap.
		a1.findViewById(R.id.ib_menu).performClick();
		assertEquals("请填写车牌号", ShadowToast.getTextOfLatestToast());
		input(a1, R.id.menu1, "渝B-12345");
		input(a1, R.id.menu2, "长安CS75");
		input(a1, R.id.menu3, "红色");
		input(a1, R.id.menu11, "李明");
		input(a1, R.id.menu22, "500101199001011234");
		a1.findViewById(R.id.ib_menu).performClick();
		assertEquals("请填写保险信息", ShadowToast.getTextOfLatestToast());
		// A failed check starts no next step.
		assertNull(shadowOf(a1).getNextStartedActivity());
	}

	@Test(timeout = 60_000)
	public void certifiedOwnerSeesStep1ReadOnly() {
		loginAs("13800000002");
		Activity a1 = step1();
		String shown = texts(a1.getWindow().getDecorView());
		assertTrue(shown, shown.contains("渝A-88888") && shown.contains("重庆") && shown.contains("已购保险"));
		// The read-only step has no next-step label, and its rows do not open the input screen.
		assertFalse(shown.contains("下一步"));
		a1.findViewById(R.id.menu1).performClick();
		assertNull(shadowOf(a1).getNextStartedActivity());
	}

	@Test(timeout = 60_000)
	public void rejectedOwnerResubmitsStep1KeepingWhatItDoesNotChange() {
		// With driverStatus 2, step 1 is editable again; only the plate changes, and insurance and
		// cityId must keep their stored values.
		server.find("customer", "id", "c2").put("driverStatus", 2);
		loginAs("13800000002");
		Activity a1 = step1();
		input(a1, R.id.menu1, "渝A-66666");
		a1.findViewById(R.id.ib_menu).performClick();
		assertTrue(waitUntil(() -> shadowOf(a1).peekNextStartedActivity() != null));
		startNext(a1, DriverAudit3Activity.class);
		JSONObject row = server.find("driverInfo", "customerId", "c2");
		assertEquals("渝A-66666 1 city1", row.get("drivingNo") + " " + row.get("insurance") + " " + row.get("cityId"));
	}

	@Test(timeout = 60_000)
	public void step2RefusesANonIntegerValidityThenSubmits() {
		loginAs("13800000002");
		DriverInfo info = server.find("driverInfo", "customerId", "c2").toJavaObject(DriverInfo.class);
		// A cleared validity fails the empty check first; "十年" then fails the integer check before
		// "8" is accepted.
		info.setDriverValidity(null);
		Activity a2 = start(DriverAudit2Activity.class, new Intent().putExtra("driverInfo", info));
		a2.findViewById(R.id.ib_menu).performClick();
		assertEquals("请填写有效期", ShadowToast.getTextOfLatestToast());
		input(a2, R.id.menu5, "十年");
		a2.findViewById(R.id.ib_menu).performClick();
		assertEquals("有效期必须是整数", ShadowToast.getTextOfLatestToast());
		input(a2, R.id.menu5, "8");
		input(a2, R.id.menu6, "E999");
		a2.findViewById(R.id.ib_menu).performClick();
		assertTrue(waitUntil(() -> shadowOf(a2).peekNextStartedActivity() != null));
		startNext(a2, DriverAudit3Activity.class);
		JSONObject row = server.find("driverInfo", "customerId", "c2");
		// driverFirstTime keeps its stored value, since only validity and engine number were
		// edited.
		assertEquals("8 E999 2005-6-1", row.get("driverValidity") + " " + row.get("drivingEngineNo") + " " + row.get("driverFirstTime"));
	}

	@Test(timeout = 60_000)
	public void step3RefusesAMissingPhoto() {
		loginAs("13800000001");
		Activity a3 = start(DriverAudit3Activity.class, new Intent());
		pick(a3, R.id.iv1, "car");
		pick(a3, R.id.iv3, "vehicle");
		a3.findViewById(R.id.ib_menu).performClick();
		assertEquals("请上传驾驶证照片", ShadowToast.getTextOfLatestToast());
		assertFalse(a3.isFinishing());
		// A refused step 3 stays open and leaves the customer's driverStatus at 4.
		assertEquals(4, server.find("customer", "id", "c1").getIntValue("driverStatus"));
	}
}
