// Stand-in for the ReYun game analytics SDK: logs each event instead of reporting it.
package com.reyun.sdk;

import android.content.Context;
import android.util.Log;

public class ReYunGame {
    private static final String TAG = "ReYunGame";

    public enum Gender {
        UNKNOWN
    }

    public static void initWithKeyAndChannelId(Context context, String appKey, String channelId) {
        Log.d(TAG, "init appKey=" + appKey + " channel=" + channelId);
    }

    public static void setRegisterWithAccountID(String accountId) {
        Log.d(TAG, "register " + accountId);
    }

    public static void setLoginSuccessBusiness(String accountId) {
        Log.d(TAG, "login success " + accountId);
    }

    public static void setLoginWithAccountID(String accountId, int accountType, String roleName, String serverId,
                                             Gender gender, String roleLevel) {
        Log.d(TAG, "login " + accountId + " type=" + accountType + " role=" + roleName + " server=" + serverId
                + " gender=" + gender + " level=" + roleLevel);
    }

    public static void exitSdk() {
        Log.d(TAG, "exit");
    }
}
