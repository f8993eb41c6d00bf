package com.valmeren.lvsidai.utils.http;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valmeren.lvsidai.base.Buddy;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * One request to the app's server: add parameters, then post. Every reply is
 * {"code":0,"msg":"…","data":…}; a code other than 0 shows msg as a toast and skips onSuccess.
 * When the shared setting "server" is set (e.g. http://127.0.0.1:8080), it replaces the scheme and
 * host of the URL.
 */
public class Api {
	private final Buddy bd;
	private final RequestParams params;
	private boolean showProgressDialog = true;

	public Api(Buddy bd, String url) {
		this.bd = bd;
		String server = bd.getSharedParam("server", null);
		if (server != null) {
			try {
				url = server + new URL(url).getFile();
			} catch (MalformedURLException e) {
				throw new IllegalArgumentException(url, e);
			}
		}
		params = new RequestParams(url);
	}

	/** Sets a parameter, replacing an earlier one of that name; a null value is not sent; a File is sent as a multipart file. */
	public Api add(String key, Object value) {
		// Removing first means a key added twice keeps only its last value, and a null value drops
		// the key.
		params.removeParameter(key);
		if (value instanceof File) {
			// Once set, multipart stays on for the rest of this request.
			params.setMultipart(true);
			params.addBodyParameter(key, (File) value);
		} else if (value != null) {
			params.addBodyParameter(key, String.valueOf(value));
		}
		return this;
	}

	public Api setShowProgressDialog(boolean showProgressDialog) {
		this.showProgressDialog = showProgressDialog;
		return this;
	}

	/**
	 * @param message the progress dialog's text while the request runs; null shows "加载中..."
	 */
	public void post(final ObjCallback callback, String message) {
		if (showProgressDialog) {
			bd.showProgressDialog(message == null ? "加载中..." : message);
		}
		x.http().post(params, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				JSONObject reply = JSON.parseObject(result);
				// getIntValue gives 0 for a missing code, so a reply without a code counts as
				// success. On failure onFinished still runs.
				if (reply.getIntValue("code") != 0) {
					bd.toast(reply.getString("msg"));
					return;
				}
				// The data may be null or any JSON type; the callback converts it.
				callback.deliver(reply.get("data"));
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				callback.onError(ex, isOnCallback);
			}

			@Override
			public void onCancelled(CancelledException cex) {
				callback.onCancelled(cex);
			}

			@Override
			public void onFinished() {
				// The flag is read again at finish. Changing it after post can leave a dialog
				// open, or cancel one that was never shown.
				if (showProgressDialog) {
					bd.cancelProgressDialog();
				}
				callback.onFinished();
			}
		});
	}
}
