package com.valmeren.lvsidai.utils.http;

import com.alibaba.fastjson.JSON;

import org.xutils.common.Callback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Receives the data of a successful reply parsed into T (a raw callback gets a JSONObject, String
 * gets the text).
 */
public abstract class ObjCallback<T> {

	public abstract void onSuccess(T t);

	public void onError(Throwable ex, boolean isOnCallback) {
	}

	public void onCancelled(Callback.CancelledException cex) {
	}

	public void onFinished() {
	}

	/** The type argument the caller gave, or null for a raw callback. */
	Type typeArgument() {
		// Only the direct superclass is read. A subclass of a concrete callback gets null and the
		// raw data. For new ListCallback<Foo>(){} this gives the row type Foo.
		Type t = getClass().getGenericSuperclass();
		return t instanceof ParameterizedType ? ((ParameterizedType) t).getActualTypeArguments()[0] : null;
	}

	@SuppressWarnings("unchecked")
	void deliver(Object data) {
		Type type = typeArgument();
		Object value;
		// Null data reaches onSuccess as null, whatever T is.
		if (data == null || type == null || type == Object.class) {
			value = data;
		} else if (type == String.class) {
			// For String, text passes through as is; objects and arrays become their JSON text.
			value = data instanceof String ? data : JSON.toJSONString(data);
		} else {
			value = JSON.parseObject(JSON.toJSONString(data), type);
		}
		onSuccess((T) value);
	}
}
