package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Stand-in for the JPush push SDK, which no registry serves: keeps the tags set for this device and
 * reports success to the callback, as the SDK does once its service has them. Nothing is pushed.
 */
public class JPushInterface {
	private static Set<String> tags = Collections.emptySet();

	public static void setTags(Context context, Set<String> newTags, final TagAliasCallback callback) {
		tags = Collections.unmodifiableSet(new LinkedHashSet<String>(newTags));
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.gotResult(0, null, tags);
			}
		});
	}
}
