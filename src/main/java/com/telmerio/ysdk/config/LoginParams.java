package com.telmerio.ysdk.config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Whether the platform still takes the YSDK login token, kept in the private preference file
 * "KPYSDKLoginParams".
 */
public class LoginParams {
    public static final String SettingFile = "KPYSDKLoginParams";
    private static final String TOKEN_STATE = "token_state";

    private SharedPreferences mSettings;

    private LoginParams(Context context) {
        mSettings = context.getSharedPreferences(SettingFile, Context.MODE_PRIVATE);
    }

    public static LoginParams getLoginParams(Context context) {
        return new LoginParams(context.getApplicationContext());
    }

    public void setTokenState(boolean valid) {
        mSettings.edit().putBoolean(TOKEN_STATE, valid).commit();
    }

    public boolean getTokenState() {
        return mSettings.getBoolean(TOKEN_STATE, false);
    }
}
