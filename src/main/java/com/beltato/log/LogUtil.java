package com.beltato.log;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.beltato.log.callback.CrashCustomCallback;
import com.beltato.supersdk.components.NetworkApi;
import com.beltato.supersdk.utils.FileUtil;
import com.beltato.supersdk.utils.NetAddressUriSetting;
import com.beltato.supersdk.utils.SuperSDKParams;
import com.beltato.supersdk.utils.net.model.HttpRequestModel;
import com.beltato.supersdk.utils.net.typer.callback.HttpUnit;
import com.zalrezo.pay.model.response.ResultWrapper;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Iterator;

/**
 * The SDK's log: logcat lines under a tag, plus the settings crash logging works with.
 */
public class LogUtil {

	private static final String TAG = "KPSuperSDK";

	private static Context context;
	private static String logDir;
	private static HttpUnit netUtil;
	private static CrashCustomCallback crashCustomCallback;

	/**
	 * Keeps the application context and the log folder (relative to external storage), installs
	 * the crash handler and, when SuperSDKParams.SWITCH_CRASH_UPLOAD is on, sends the crash files
	 * left by earlier runs.
	 */
	public static void init(Context ctx, String dir) {
		context = ctx.getApplicationContext();
		logDir = dir;
		Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
		if (!(previous instanceof CrashHandler)) {
			Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(previous));
		}
		uploadCrashFiles();
	}

	private static File crashDir() {
		return new File(Environment.getExternalStorageDirectory(), logDir + "crash");
	}

	/** Writes a crash file (first line the custom info JSON, then the stack trace) and hands on to the previous handler. */
	private static class CrashHandler implements Thread.UncaughtExceptionHandler {
		private final Thread.UncaughtExceptionHandler previous;

		CrashHandler(Thread.UncaughtExceptionHandler previous) {
			this.previous = previous;
		}

		@Override
		public void uncaughtException(Thread thread, Throwable ex) {
			try {
				File dir = crashDir();
				dir.mkdirs();
				StringWriter trace = new StringWriter();
				ex.printStackTrace(new PrintWriter(trace));
				String info = crashCustomCallback == null ? "{}" : crashCustomCallback.getCustomInfo();
				FileOutputStream out = new FileOutputStream(new File(dir, "crash_" + System.currentTimeMillis() + ".log"));
				out.write((info + "\n" + trace).getBytes("UTF-8"));
				out.close();
			} catch (Exception e) {
				e("crash log not written: " + e);
			}
			if (previous != null) {
				previous.uncaughtException(thread, ex);
			}
		}
	}

	/** Sends each crash file through the HttpUnit, signed, to the crash-log URL; a file the server took is deleted. */
	private static void uploadCrashFiles() {
		final File[] files = crashDir().listFiles();
		if (!SuperSDKParams.SWITCH_CRASH_UPLOAD || netUtil == null || files == null) {
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				for (File file : files) {
					try {
						JSONObject json = FileUtil.openCrashFileToJson(file.getAbsolutePath());
						HttpRequestModel model = new HttpRequestModel();
						model.setUrl(NetAddressUriSetting.getInstance(context).loadKey(NetAddressUriSetting.CRASHLOG_COLLECT));
						for (Iterator<String> it = json.keys(); it.hasNext();) {
							String key = it.next();
							model.getSignParams().put(key, json.optString(key));
						}
						NetworkApi.sign(context, model);
						HttpRequestModel request = NetworkApi.createRequest(model);
						ResultWrapper result = NetworkApi.parseResult(netUtil.doPost(request.getUrl(), request.getPostParams()), null);
						if (Integer.valueOf(1).equals(result.getCode())) {
							file.delete();
						}
					} catch (Exception e) {
						e("crash log not sent: " + e);
					}
				}
			}
		}).start();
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
