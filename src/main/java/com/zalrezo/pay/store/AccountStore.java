package com.zalrezo.pay.store;

import android.content.Context;

/**
 * The accounts the user logged in or registered with, by way ("login_from_name",
 * "login_from_tel"), in the private preference file "AccountStore".
 */
public class AccountStore {
    public static final String SettingFile = "AccountStore";

    /**
     * @param pwd the password as DesUtil encoded it
     */
    public static void saveAccount(Context context, String way, String account, String pwd) {
        context.getSharedPreferences(SettingFile, Context.MODE_PRIVATE).edit()
                .putString(way, account).putString(way + "_pwd", pwd).commit();
    }
}
