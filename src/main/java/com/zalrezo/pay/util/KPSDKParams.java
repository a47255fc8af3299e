package com.zalrezo.pay.util;

import android.content.Context;

import com.beltato.supersdk.utils.KPAppSetting;

/**
 * The platform's SDK parameters, kept in the private preference file "KPSDKParams" with
 * KPAppSetting's accessors.
 */
public class KPSDKParams extends KPAppSetting {

	public static final String SettingFile = "KPSDKParams";
	private static final String LOGO_TIP_SHOW_COUNT = "logo_tip_show_count";

	private static KPSDKParams mInstance = null;

	private KPSDKParams(Context context) {
		super(context, SettingFile);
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
