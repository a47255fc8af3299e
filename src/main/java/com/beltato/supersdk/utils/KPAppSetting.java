package com.beltato.supersdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * Same accessor pattern as StatusHelper, over the private preference file "KPAppSetting".
 */
public class KPAppSetting {

	public static final String SettingFile = "KPAppSetting";

	private static KPAppSetting mInstance = null;

	protected SharedPreferences mSettings;
	protected SharedPreferences.Editor mEditor;

	protected KPAppSetting(Context context, String settingFile) {
		mSettings = context.getSharedPreferences(settingFile, Context.MODE_PRIVATE);
		mEditor = mSettings.edit();
	}

	public static KPAppSetting getInstance(Context context) {
		if (null == mInstance) {
			synchronized (KPAppSetting.class) {
				if (null == mInstance) {
					mInstance = new KPAppSetting(context.getApplicationContext(), SettingFile);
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

	public String loadKey(String key) {
		String str = "";
		if (!TextUtils.isEmpty(mSettings.getString(key, ""))) {
			str = mSettings.getString(key, "");
		}
		return str;
	}

	public long loadLongKey(String key, long defValue) {
		return mSettings.getLong(key, defValue);
	}

	public boolean loadBooleanKey(String key, boolean defValue) {
		return mSettings.getBoolean(key, defValue);
	}
}
