package com.beltato.supersdk.utils;

import java.util.regex.Pattern;

public class CharUtil {

	private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

	/** True for an 11-digit mainland mobile number. */
	public static boolean isPhoneNumber(String text) {
		return text != null && PHONE.matcher(text).matches();
	}
}
