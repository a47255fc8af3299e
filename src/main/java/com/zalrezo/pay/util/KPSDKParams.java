package com.zalrezo.pay.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The platform's SDK parameters, kept in the private preference file "KPSDKParams" (the pattern
 * of StatusHelper).
 */
public class KPSDKParams {

	public static final String SettingFile = "KPSDKParams";
	private static final String LOGO_TIP_SHOW_COUNT = "logo_tip_show_count";

	private static KPSDKParams mInstance = null;

	protected SharedPreferences mSettings;
	protected SharedPreferences.Editor mEditor;

	private KPSDKParams(Context context) {
		mSettings = context.getSharedPreferences(SettingFile, Context.MODE_PRIVATE);
		mEditor = mSettings.edit();
	}

	public static KPSDKParams getInstance(Context context) {
		if (null == mInstance) {
			synchronized (KPSDKParams.class) {
				if (null == mInstance) {
					mInstance = new KPSDKParams(context.getApplicationContext());
				}
			}
		}
		return mInstance;
	}

	public void saveLongKey(String key, long value) {
		mEditor.putLong(key, value);
		mEditor.commit();
	}

	public void saveBooleanKey(String key, boolean value) {
		mEditor.putBoolean(key, value);
		mEditor.commit();
	}

	public long loadLongKey(String key, long defValue) {
		return mSettings.getLong(key, defValue);
	}

	public boolean loadBooleanKey(String key, boolean defValue) {
		return mSettings.getBoolean(key, defValue);
	}

	/**
	 * How often the float logo has shown its tip.
	 */
	public int getLogoTipShowCount() {
		return mSettings.getInt(LOGO_TIP_SHOW_COUNT, 0);
	}

	public void addLogoTipShowCount() {
		mEditor.putInt(LOGO_TIP_SHOW_COUNT, getLogoTipShowCount() + 1);
		mEditor.commit();
	}
}
