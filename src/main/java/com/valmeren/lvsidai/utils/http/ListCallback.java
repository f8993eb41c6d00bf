package com.valmeren.lvsidai.utils.http;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Receives the data array of a successful reply, each row parsed into T (JSONObject rows for a raw
 * callback).
 */
public abstract class ListCallback<T> extends ObjCallback<List<T>> {

	@Override
	public abstract void onSuccess(List<T> list);

	@SuppressWarnings("unchecked")
	@Override
	void deliver(Object data) {
		Type type = typeArgument();
		List<Object> rows = new ArrayList<Object>();
		// Data that is not an array, null included, yields an empty list rather than an error.
		if (data instanceof List) {
			for (Object row : (List<Object>) data) {
				// Each row is written to JSON and parsed back as T; JSONObject rows pass through
				// unchanged.
				rows.add(type == null || type == JSONObject.class ? row : JSON.parseObject(JSON.toJSONString(row), type));
			}
		}
		onSuccess((List<T>) (List<?>) rows);
	}
}
