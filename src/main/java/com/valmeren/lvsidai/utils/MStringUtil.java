package com.valmeren.lvsidai.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MStringUtil {

	/** True for a string that is neither null nor blank. */
	public static boolean isNotEmpty(String s) {
		return s != null && s.trim().length() > 0;
	}

	public static String getTimeStr(Date date, String pattern) {
		// A fresh SimpleDateFormat per call, since one is not thread-safe to share. Uses the
		// default locale and time zone.
		return new SimpleDateFormat(pattern).format(date);
	}
}
