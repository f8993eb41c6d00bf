/*
 * Maps integer codes to display labels through one array per kind of code, indexed by the code.
 * All lookups go through one bounds-checked helper, so unknown codes yield an empty label instead
 * of an exception.
 */
package com.valmeren.lvsidai.utils;

/**
 * Codes the server sends, with the names the screens show.
 */
public class SystemEnum {

	/**
	 * Returns "" for a negative code, a code past the end, or a null slot. With OrderType, for
	 * example, 0 hits the null slot and 4 is past the end, so both give "", while 2 gives 市内预约.
	 */
	private static String nameOf(String[] names, int val) {
		return val >= 0 && val < names.length && names[val] != null ? names[val] : "";
	}

	/** Trip, route and order type. */
	public enum OrderType {
		/**
		 * Declares no constants: each enum serves only as a namespace for its NAMES table and
		 * valToName.
		 */
		;
		private static final String[] NAMES = {null, "现在拼车", "市内预约", "城际拼车"};

		public static String valToName(int val) {
			return nameOf(NAMES, val);
		}
	}

	public enum DemandStatus {
		;
		private static final String[] NAMES = {"等待拼车", "已拼成", "已取消", "已过期", "已满座"};

		public static String valToName(int val) {
			return nameOf(NAMES, val);
		}
	}

	public enum OrderStatus {
		;
		/**
		 * Eight labels, so valid codes run from 0 to 7.
		 */
		private static final String[] NAMES = {"待上车", "待出发", "已到达", "行程中", "已完成", "车主申请取消", "乘客申请取消", "已取消"};

		public static String valToName(int val) {
			return nameOf(NAMES, val);
		}
	}

	/** businessType of a mileage ledger row. */
	public enum MileBillType {
		;
		/**
		 * Slot 0 is null, so business types start at 1.
		 */
		private static final String[] NAMES = {null, "注册赠送", "拼车支付", "拼车收入", "推荐奖励", "提现", "退款"};

		public static String valToName(int val) {
			return nameOf(NAMES, val);
		}
	}

	public enum GetMoneyStatus {
		;
		private static final String[] NAMES = {"审核中", "已到账", "已拒绝"};

		public static String valToName(int val) {
			return nameOf(NAMES, val);
		}
	}
}
