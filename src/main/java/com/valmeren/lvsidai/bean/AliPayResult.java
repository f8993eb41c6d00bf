/*
 * Copies the three string entries of a payment result map into fields; only memo can be read back.
 */
package com.valmeren.lvsidai.bean;

import java.util.Map;

/**
 * The result map of Alipay's PayTask.payV2.
 */
public class AliPayResult {
	private String resultStatus;
	private String result;
	private String memo;

	public AliPayResult(Map<String, String> rawResult) {
		if (rawResult == null) {
			// A null map leaves every field null.
			return;
		}
		resultStatus = rawResult.get("resultStatus");
		result = rawResult.get("result");
		memo = rawResult.get("memo");
	}

	public String getMemo() {
		return memo;
	}
}
