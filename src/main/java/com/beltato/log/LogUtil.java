package com.beltato.log;

import android.content.Context;
import android.util.Log;

import com.beltato.log.callback.CrashCustomCallback;
import com.beltato.supersdk.utils.net.typer.callback.HttpUnit;

/**
 * The SDK's log: logcat lines under a tag, plus the settings crash logging works with.
 */
public class LogUtil {

	private static final String TAG = "KPSuperSDK";

	private static Context context;
	private static String logDir;
	private static HttpUnit netUtil;
	private static CrashCustomCallback crashCustomCallback;

	/** Keeps the application context and the log folder (relative to external storage). */
	public static void init(Context ctx, String dir) {
		context = ctx.getApplicationContext();
		logDir = dir;
	}

	public static void setNetUtil(HttpUnit util) {
		netUtil = util;
	}

	public static void setCrashCustomCallback(CrashCustomCallback callback) {
		crashCustomCallback = callback;
	}

	public static void d(String msg) {
		d(TAG, msg);
	}

	public static void d(String tag, String msg) {
		Log.d(tag, "" + msg);
	}

	public static void i(String msg) {
		i(TAG, msg);
	}

	public static void i(String tag, String msg) {
		Log.i(tag, "" + msg);
	}

	public static void e(String msg) {
		e(TAG, msg);
	}

	public static void e(String tag, String msg) {
		Log.e(tag, "" + msg);
	}

	public static void out(String msg) {
		System.out.println(msg);
	}
}
