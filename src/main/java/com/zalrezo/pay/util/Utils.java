package com.zalrezo.pay.util;

import android.app.ActivityManager;
import android.content.Context;

import java.net.URLEncoder;
import java.util.Collections;
import java.util.List;

public class Utils {

	/** The value URL-encoded as UTF-8, ready for a query string. */
	public static String getUTF8XMLString(String value) throws Exception {
		return URLEncoder.encode(value == null ? "" : value, "UTF-8");
	}

	public static boolean isAppOnForeground(Context context) {
		for (ActivityManager.RunningAppProcessInfo info : processes(context)) {
			if (info.processName.equals(context.getPackageName())) {
				return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
			}
		}
		return false;
	}

	public static boolean isRunning(Context context, String packageName) {
		for (ActivityManager.RunningAppProcessInfo info : processes(context)) {
			if (info.processName.equals(packageName)) {
				return true;
			}
		}
		return false;
	}

	private static List<ActivityManager.RunningAppProcessInfo> processes(Context context) {
		List<ActivityManager.RunningAppProcessInfo> list = ((ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
		return list == null ? Collections.<ActivityManager.RunningAppProcessInfo>emptyList() : list;
	}
}
