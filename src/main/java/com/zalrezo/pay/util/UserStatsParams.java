package com.zalrezo.pay.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Counts the user's actions by act, in the private preference file "SDKUserStats" (the value of
 * the act is the key).
 */
public class UserStatsParams {
	public static final String NAME_STATS = "SDKUserStats";
	private static UserStatsParams INSTANCE = null;
	private SharedPreferences statsFile;

	public enum UserAct {
		DOWNLOAD_FLB_HIDE(0);

		private int value;

		UserAct(int value) {
			this.value = value;
		}

		public final int getValue() {
			return value;
		}
	}

	private UserStatsParams(Context con) {
		statsFile = con.getSharedPreferences(NAME_STATS, Context.MODE_PRIVATE);
	}

	public static UserStatsParams getUserStatsParams(Context con) {
		if (INSTANCE == null) {
			synchronized (UserStatsParams.class) {
				if (INSTANCE == null) {
					INSTANCE = new UserStatsParams(con.getApplicationContext());
				}
			}
		}
		return INSTANCE;
	}

	/**
	 * 用户行为增加
	 */
	public void saveUserAct(UserAct act) {
		synchronized (statsFile) {
			String key = "" + act.getValue();
			statsFile.edit().putInt(key, statsFile.getInt(key, 0) + 1).commit();
		}
	}
}
