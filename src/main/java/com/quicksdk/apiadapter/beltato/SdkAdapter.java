/*
 * Handles channel SDK setup and shutdown. init runs KPSuperSDK.auth and reports the result to
 * QuickSDK's init notifier, and exit asks the SDK to end the game and reports to the exit
 * notifier. A successful auth also registers the logout listener and sets authSucceeded, a public
 * static flag. Every failure path logs, and caught exceptions are sent to ExCollector before the
 * notifier is told.
 */
package com.quicksdk.apiadapter.beltato;

import android.app.Activity;
import android.util.Log;

import com.beltato.supersdk.api.KPSuperSDK;
import com.beltato.supersdk.callback.KPAuthCallBack;
import com.beltato.supersdk.callback.KPExitCallBack;
import com.beltato.supersdk.callback.KPLogoutCallBack;
import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.ISdkAdapter;
import com.quicksdk.ex.ExCollector;
import com.quicksdk.ex.ExNode;

import java.io.PrintWriter;
import java.io.StringWriter;

public class SdkAdapter implements ISdkAdapter {
	/**
	 * Static, and copied from ActivityAdapter.tag when this class is initialized, so later changes
	 * to that tag do not show up here.
	 */
	private static String tag = ActivityAdapter.tag;
	/**
	 * Starts true and nothing in this class changes it, so isShowExitDialog returns true.
	 */
	private boolean showExitDialog = true;
	public static boolean authSucceeded = false;

	static class AdapterHolder {
		static SdkAdapter instance = new SdkAdapter();

		private AdapterHolder() {
		}
	}

	public static SdkAdapter getInstance() {
		return AdapterHolder.instance;
	}

	/**
	 * Writes the stack trace into a string through a PrintWriter so it reaches Logcat as one error
	 * entry between the begin and end markers.
	 */
	public static void printThrowableInfo(Throwable throwable) {
		Log.e(tag, "====printThrowableInfo begin====");
		StringWriter stringWriter = new StringWriter();
		PrintWriter printWriter = new PrintWriter(stringWriter);
		throwable.printStackTrace(printWriter);
		Log.e(tag, stringWriter.toString());
		Log.e(tag, "====printThrowableInfo end====");
	}

	@Override
	public void checkUpdate(Activity activity) {
	}

	@Override
	public void exit(Activity activity) {
		Log.d(this.tag, "exit");
		try {
			KPSuperSDK.exitGame(activity, new KPExitCallBack() {
				public void exitSuccess() {
					// The SDK is released before exit success is reported.
					KPSuperSDK.release();
					exitSuccessed();
				}
			});
		} catch (Exception e) {
			ExCollector.reportError(e, ExNode.EXIT);
			exitFailed(e);
		}
	}

	public void exitFailed(String msg) {
		Log.e(this.tag, "exit failed :" + msg);
		if (QuickSDK.getInstance().getExitNotifier() != null)
			QuickSDK.getInstance().getExitNotifier().onFailed(msg == null ? "" : msg, "");
	}

	public void exitFailed(Throwable paramThrowable) {
		Log.e(this.tag, "exit failed");
		printThrowableInfo(paramThrowable);
		if (QuickSDK.getInstance().getExitNotifier() != null)
			QuickSDK.getInstance().getExitNotifier().onFailed(paramThrowable.getMessage(), "");
	}

	public void exitSuccessed() {
		Log.d(this.tag, "exit successed");
		if (QuickSDK.getInstance().getExitNotifier() != null)
			QuickSDK.getInstance().getExitNotifier().onSuccess();
	}

	@Override
	public String getChannelSdkVersion() {
		return "6.5.6";
	}

	@Override
	public String getSdkSubVersion() {
		return "32";
	}

	@Override
	public void init(Activity activity) {
		Log.d(tag, "init");
		try {
			// Cleared before auth starts so the flag reflects only the result of this attempt.
			authSucceeded=false;
			KPSuperSDK.auth(activity, null, new KPAuthCallBack() {
				public void onAuthFailed() {
					initFailed("");
					authSucceeded=false;
				}

				public void onAuthSuccess() {
					KPSuperSDK.registerLogoutCallBack(new KPLogoutCallBack() {
						public void onLogout(boolean paramAnonymousBoolean) {
							// Only a logout whose flag is false is passed on to UserAdapter; a
							// true flag is ignored.
							if (!paramAnonymousBoolean)
								UserAdapter.getInstance().logoutSuccessed();
						}
					});
					// The flag is set and the logout listener registered before success is
					// reported, so the notifier's handler sees both in place.
					SdkAdapter.authSucceeded=true;
					initSuccessed();
				}
			});
		} catch (Exception e) {
			ExCollector.reportError(e, ExNode.INIT);
			initFailed(e);
		}
	}

	public void initFailed(String msg) {
		// A null message is sent to the notifier as "".
		Log.e(this.tag, "init failed:" + msg);
		if (QuickSDK.getInstance().getInitNotifier() != null)
			QuickSDK.getInstance().getInitNotifier().onFailed(msg == null ? "" : msg, "");
	}

	public void initFailed(Throwable paramThrowable) {
		Log.e(this.tag, "init failed");
		printThrowableInfo(paramThrowable);
		if (QuickSDK.getInstance().getInitNotifier() != null)
			QuickSDK.getInstance().getInitNotifier().onFailed(paramThrowable.getMessage(), "");
	}

	public void initSuccessed() {
		Log.d(this.tag, "init successed");
		if (QuickSDK.getInstance().getInitNotifier() != null)
			QuickSDK.getInstance().getInitNotifier().onSuccess();
	}

	@Override
	public boolean isShowExitDialog() {
		return showExitDialog;
	}
}
