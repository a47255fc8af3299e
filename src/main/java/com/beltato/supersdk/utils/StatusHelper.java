/*
 * Same store pattern as NetAddressUriSetting, over a separate private preferences file,
 * KPStatusHelper. Its listed keys cover the running patch path, a pay interface status and a patch
 * build version. getInstance creates the one instance from the application context, and each write
 * commits at once through a shared editor.
 */
package com.beltato.supersdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class StatusHelper  {

	/**
	 * SharedPreferences文件名，全名为 KPStatusHelper.xml。
	 */
	public static final String SettingFile = "KPStatusHelper";

	/**
	 * 当前运行的补丁的路径。
	 */
	public static final String PATCH_PATH_NOW = "patch_path_now";
	public static final String PAY_INTERFACE_STATUS = "pay_interface_status";
	public static final String PATCH_BUILD_VERSION = "patch_build_version";

	private static StatusHelper mInstance = null;
	
	protected SharedPreferences mSettings;
	protected SharedPreferences.Editor mEditor;

	private StatusHelper(Context context) {
		mSettings = context.getSharedPreferences(SettingFile, Context.MODE_PRIVATE);
		mEditor = mSettings.edit();
	}

	public static StatusHelper getInstance(Context context){
		if(null == mInstance){
			// The lock is the class object of KPAppSetting, not StatusHelper, so creation here is
			// serialized with any other code that locks on that class.
			synchronized (KPAppSetting.class) {
				if(null == mInstance){
					mInstance = new StatusHelper(context.getApplicationContext());
				}
			}
		}

		return mInstance;
	}

	public void saveKey(String key, String value)	{
		mEditor.putString(key, value);
		mEditor.commit();
	}

	public void saveLongKey(String key, long value)	{
		mEditor.putLong(key, value);
		mEditor.commit();
	}

	public void saveIntKey(String key, int value)	{
		mEditor.putInt(key, value);
		mEditor.commit();
	}
	public void saveBooleanKey(String key, boolean value)	{
		mEditor.putBoolean(key, value);
		mEditor.commit();
	}

	/**
	 * Returns "" for a missing or empty value, never null.
	 */
	public String loadKey(String key)	{
		String str = "";
		if(!TextUtils.isEmpty(mSettings.getString(key, ""))){
			str = mSettings.getString(key, "");
		}
		return str;
	}

	public int loadIntKey(String key, int defValue)	{
		return mSettings.getInt(key, defValue);
	}

	public long loadLongKey(String key, long defValue)	{
		return mSettings.getLong(key, defValue);
	}
	public boolean loadBooleanKey(String key, boolean defValue)	{
		return mSettings.getBoolean(key, defValue);
	}
	public void removeKey(String key)	{
		mEditor.remove(key);
		mEditor.commit();
	}

	/**
	 * Wipes every key in KPStatusHelper, the patch path included.
	 */
	public void clearkeys()	{
		mEditor.clear();
		mEditor.commit();
	}

	public boolean contains(String key){
		return mSettings.contains(key);
	}
}
