/*
 * Reports that no extended function is supported and answers every callFunction with an empty
 * string. Each call is logged under the tag copied from ActivityAdapter when the singleton is
 * created.
 */
package com.quicksdk.apiadapter.beltato;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.apiadapter.IExtendAdapter;

public class ExtendAdapter implements IExtendAdapter {
	private String tag = ActivityAdapter.tag;

	static class AdapterHolder {
		static ExtendAdapter instance = new ExtendAdapter();

		private AdapterHolder() {
		}
	}

	public static ExtendAdapter getInstance() {
		return AdapterHolder.instance;
	}

	@Override
	public String callFunction(Activity paramActivity, int functionType) {
		Log.d(this.tag, "callFunction");
		return "";
	}

	@Override
	public boolean isFunctionSupported(int functionType) {
		Log.d(this.tag, "isSupportedFunc");
		return false;
	}
}
