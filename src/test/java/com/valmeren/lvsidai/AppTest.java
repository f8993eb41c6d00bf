package com.valmeren.lvsidai;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.valmeren.lvsidai.base.Buddy;
import com.valmeren.lvsidai.base.MyApplication;
import com.valmeren.lvsidai.bean.Customer;

import java.net.ProxySelector;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

/**
 * Base of the app's tests: the stub server runs with its seed state, the app's "server" setting
 * points at it, and nothing else is reached.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected static final List<String> SEEN = new ArrayList<>();
	protected StubServer server;

	@Before
	public void startServer() {
		// Set before any request. SEEN is static and is never cleared here, so it gathers entries
		// across tests.
		ProxySelector.setDefault(new DeadProxySelector(SEEN));
		server = StubServer.get();
		// Back to the seed state, so no test sees another's changes.
		server.reset();
		// Api reads "server" each time a request is built, so this sends every request to the
		// stub.
		app().getSharedPreferences(Buddy.CON_FILE_NAME, 0).edit().putString("server", server.url()).commit();
	}

	protected static MyApplication app() {
		return (MyApplication) RuntimeEnvironment.getApplication();
	}

	/** Logs the seeded customer in on the server and in the app, as LoginActivity leaves it. */
	protected void loginAs(String mobile) {
		JSONObject c = server.find("customer", "mobile", mobile);
		app().setSessionId(server.openSession(c.getString("id")));
		app().setCustomer(c.toJavaObject(Customer.class));
	}

	/** Idles the (paused) main looper until cond holds or timeoutMs passes. */
	protected static boolean waitUntil(BooleanSupplier cond, long timeoutMs) {
		long end = System.currentTimeMillis() + timeoutMs;
		do {
			// The main looper is paused, so replies posted from the HTTP thread run only when it
			// is idled here.
			shadowOf(getMainLooper()).idle();
			if (cond.getAsBoolean()) return true;
			// The sleep lets the background request progress between idles.
			try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
		} while (System.currentTimeMillis() < end);
		// One last idle and check after the deadline, so a condition met right at the timeout
		// still counts.
		shadowOf(getMainLooper()).idle();
		return cond.getAsBoolean();
	}

	protected static boolean waitUntil(BooleanSupplier cond) {
		return waitUntil(cond, 10_000);
	}

	/** Starts the activity that another one started, as the system would. */
	protected static <T extends Activity> T startNext(Activity from, Class<T> cls) {
		Intent next = shadowOf(from).getNextStartedActivity();
		// Fails when nothing was started or a different activity was, and names what was started.
		if (next == null || !next.getComponent().getClassName().equals(cls.getName())) {
			throw new AssertionError("expected " + cls.getSimpleName() + " started, got " + next);
		}
		return Robolectric.buildActivity(cls, next).setup().get();
	}

	protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
		ActivityController<T> c = Robolectric.buildActivity(cls, intent);
		return c.setup().get();
	}

	/** The text of the TextView id, or "" while the screen does not show it. */
	protected static String text(Activity a, int id) {
		TextView tv = a.findViewById(id);
		return tv == null ? "" : tv.getText().toString();
	}

	/** Whether v, as tall as its text if it has one, lies inside each of its parents up to row. */
	protected static boolean whole(View v, View row) {
		if (v instanceof TextView) {
			TextView tv = (TextView) v;
			// A view shorter than its laid-out text is clipped.
			if (tv.getHeight() < tv.getLayout().getHeight() + tv.getCompoundPaddingTop() + tv.getCompoundPaddingBottom()) return false;
		}
		for (View c = v; c != row; c = (View) c.getParent()) {
			// Each view on the way must lie within its parent's height. The walk stops at row,
			// whose own bounds are not checked, so v must lie inside row.
			if (c.getTop() < 0 || c.getBottom() > ((View) c.getParent()).getHeight()) return false;
		}
		return true;
	}

	/** Every text shown in the view tree, joined by newlines: for "shows X" checks. */
	protected static String texts(View v) {
		StringBuilder sb = new StringBuilder();
		collect(v, sb);
		return sb.toString();
	}

	private static void collect(View v, StringBuilder sb) {
		// GONE and INVISIBLE views are both skipped, together with all their children.
		if (v.getVisibility() != View.VISIBLE) return;
		if (v instanceof TextView) sb.append(((TextView) v).getText()).append('\n');
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), sb);
		}
	}
}
