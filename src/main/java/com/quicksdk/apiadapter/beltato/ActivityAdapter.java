/*
 * Forwards each Android activity lifecycle event to KPSuperSDK, logging it first under a shared
 * tag. onApplicationInit has to run first, because it stores the application context that getResId
 * uses and builds the tag that the other adapters copy when they are created. onDestroy forwards
 * the event, releases the SDK and then drops the stored context.
 */
package com.quicksdk.apiadapter.beltato;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.beltato.supersdk.api.KPSuperSDK;
import com.quicksdk.apiadapter.IActivityAdapter;
import com.quicksdk.utility.AppConfig;

public class ActivityAdapter implements IActivityAdapter {
	/**
	 * Only onApplicationInit sets this and onDestroy clears it, so getResId can use it only
	 * between those two calls.
	 */
	private static Context context;
	public static String tag = "";

	/**
	 * The instance is created the first time AdapterHolder is touched, and class initialization
	 * makes that step lazy and thread-safe.
	 */
	static class AdapterHolder {
		static ActivityAdapter instance = new ActivityAdapter();

		private AdapterHolder() {
		}
	}

	public static ActivityAdapter getInstance() {
		return AdapterHolder.instance;
	}

	/**
	 * Looks up a resource by name and type in the app's own package; the result is 0 when no such
	 * resource exists.
	 */
	public static int getResId(String name, String type) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	public void onActivityResult(Activity paramActivity, int requestCode, int resultCode, Intent paramIntent) {
		Log.i(tag, "onActivityResult");
		KPSuperSDK.onActivityResult(requestCode, resultCode, paramIntent);
	}

	public void onApplicationInit(Context ctx) {
		context = ctx;
		// Example: a channel name "beltato" gives the tag "channel.beltato".
		tag = "channel." + AppConfig.getInstance().getConfigValue("quicksdk_channel_name");
		Log.i(tag, "onApplicationInit");
	}

	public void onCreate(Activity paramActivity) {
		Log.i(tag, "onCreate");
		KPSuperSDK.onCreate(paramActivity);
	}

	public void onDestroy(Activity paramActivity) {
		Log.i(tag, "onDestroy");
		KPSuperSDK.onDestroy(paramActivity);
		// The SDK gets onDestroy before release, and the context is cleared last so that getResId
		// cannot use it after the activity is gone.
		KPSuperSDK.release();
		context = null;
	}

	public void onNewIntent(Intent paramIntent) {
		Log.i(tag, "onNewIntent");
		KPSuperSDK.onNewIntent(paramIntent);
	}

	public void onPause(Activity paramActivity) {
		Log.i(tag, "onPause");
		KPSuperSDK.onPause(paramActivity);
	}

	public void onRestart(Activity paramActivity) {
		Log.i(tag, "onRestart");
		KPSuperSDK.onRestart(paramActivity);
	}

	public void onResume(Activity paramActivity) {
		Log.i(tag, "onResume");
		KPSuperSDK.onResume(paramActivity);
	}

	public void onStart(Activity paramActivity) {
		Log.i(tag, "onStart");
		KPSuperSDK.onStart(paramActivity);
	}

	public void onStop(Activity paramActivity) {
		Log.i(tag, "onStop");
		KPSuperSDK.onStop(paramActivity);
	}
}
