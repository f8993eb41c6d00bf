/*
 * Tests the app's start, login, auto-login and logout under Robolectric against the stub server,
 * by launching activities, clicking their views and checking toasts, view visibility, the app's
 * session id and the stored preferences. Each check that follows a server call is polled through
 * waitUntil rather than asserted at once. Before a test, state comes only from preferences written
 * directly or from loginAs.
 */
package com.valmeren.lvsidai;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.valmeren.lvsidai.activity.HomeActivity;
import com.valmeren.lvsidai.activity.LoginActivity;
import com.valmeren.lvsidai.base.Buddy;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Start, login, auto-login, profile and logout, against the stub server. */
public class StartTest extends AppTest {

	private HomeActivity launch() {
		Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
		// Asserting the launcher intent's target first makes these tests start where a user would,
		// and fail if the manifest's launcher entry changes.
		assertEquals(HomeActivity.class.getName(), launch.getComponent().getClassName());
		return start(HomeActivity.class, launch);
	}

	private String pref(String key) {
		// Mode 0 is MODE_PRIVATE. A key never written gives null, so the tests can tell "no" from
		// unset.
		return app().getSharedPreferences(Buddy.CON_FILE_NAME, 0).getString(key, null);
	}

	@Test(timeout = 60_000)
	public void loggedOutProfileLeadsToLogin() {
		HomeActivity home = launch();
		// Logged out: rl1 is shown, while rl2 and menu7 are hidden.
		assertEquals(View.VISIBLE, home.findViewById(R.id.rl1).getVisibility());
		assertEquals(View.GONE, home.findViewById(R.id.rl2).getVisibility());
		assertEquals(View.GONE, home.findViewById(R.id.menu7).getVisibility());
		home.findViewById(R.id.rl1).performClick();
		// While logged out, both rl1 and menu3 must lead to LoginActivity.
		startNext(home, LoginActivity.class);
		home.findViewById(R.id.menu3).performClick();
		startNext(home, LoginActivity.class);
	}

	@Test(timeout = 60_000)
	public void loginRefusesEmptyFieldsAndWrongPasswordThenShowsProfile() {
		LoginActivity login = start(LoginActivity.class, new Intent());
		EditText mobile = login.findViewById(R.id.et_mobile);
		EditText password = login.findViewById(R.id.et_password);
		login.findViewById(R.id.bt_login).performClick();
		// The mobile number is checked before the password, so an empty form reports the missing
		// number first.
		assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
		mobile.setText("13800000001");
		login.findViewById(R.id.bt_login).performClick();
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
		password.setText("wrong");
		login.findViewById(R.id.bt_login).performClick();
		// Only the wrong password reaches the server, so only its toast is awaited.
		assertTrue(waitUntil(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast())));
		assertNull(app().getSessionId());

		password.setText("123456");
		login.findViewById(R.id.bt_login).performClick();
		// A successful login finishes the activity, then leaves a session and stores the
		// credentials with isAutoLogin "yes".
		assertTrue(waitUntil(login::isFinishing));
		assertNotNull(app().getSessionId());
		assertEquals("yes", pref("isAutoLogin"));
		assertEquals("13800000001", pref("mobile"));

		String profile = texts(launchAndWaitForNickname("小李"));
		assertTrue(profile, profile.contains("绿色出行，从我做起"));
		// The expected text puts "\r\n" between each label and its value.
		assertTrue(profile, profile.contains("拼车次数\r\n12次"));
		assertTrue(profile, profile.contains("拼车里程\r\n186里程"));
		assertTrue(profile, profile.contains("减少碳排放\r\n37.2千克"));
		assertTrue(profile, profile.contains("未认证"));
	}

	/**
	 * The nickname shows up only once the profile has loaded, so waiting for it lets callers check
	 * the rest of the root's text.
	 */
	private View launchAndWaitForNickname(String nickname) {
		HomeActivity home = launch();
		View root = home.getWindow().getDecorView();
		assertTrue(waitUntil(() -> texts(root).contains(nickname)));
		return root;
	}

	@Test(timeout = 60_000)
	public void autoLoginAtStartWithStoredCredentials() {
		// commit writes synchronously, so the values are stored before launch reads them.
		app().getSharedPreferences(Buddy.CON_FILE_NAME, 0).edit().putString("mobile", "13800000002")
				.putString("password", "123456").putString("isAutoLogin", "yes").commit();
		String profile = texts(launchAndWaitForNickname("王师傅"));
		// No login call is made here, so the session can only have come from auto-login at start.
		assertNotNull(app().getSessionId());
		assertTrue(profile, profile.contains("已认证"));
	}

	@Test(timeout = 60_000)
	public void logoutEndsSessionAndStopsAutoLogin() {
		loginAs("13800000001");
		HomeActivity home = launch();
		assertEquals(View.VISIBLE, home.findViewById(R.id.menu7).getVisibility());
		home.findViewById(R.id.menu7).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(waitUntil(() -> app().getSessionId() == null));
		assertEquals("no", pref("isAutoLogin"));
		assertNull(app().getCustomer());
		// After logout, HomeActivity is started again.
		assertEquals(HomeActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		assertEquals(View.VISIBLE, launch().findViewById(R.id.rl1).getVisibility());
	}
}
