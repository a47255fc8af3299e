// Stand-in for Tencent YSDK's sign-in and billing API: keeps a login record per device and platform; recharge answers unpaid.
package com.tencent.ysdk.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;

import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.ePlatform;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class YSDKApi {
    private static final String TAG = "YSDKApi";
    private static final String RECORD = "ysdk_login_record";

    /**
     * Coin balance of each openid; the platform server stand-in reads and deducts it. Billing here
     * never credits it.
     */
    public static final Map<String, Integer> coinBalances = new ConcurrentHashMap<String, Integer>();

    private static Context context;
    private static UserListener userListener;

    public static void onCreate(Activity activity) {
        Log.d(TAG, "onCreate");
        context = activity.getApplicationContext();
    }

    public static void onResume(Activity activity) {
        Log.d(TAG, "onResume");
    }

    public static void onPause(Activity activity) {
        Log.d(TAG, "onPause");
    }

    public static void onRestart(Activity activity) {
        Log.d(TAG, "onRestart");
    }

    public static void onStop(Activity activity) {
        Log.d(TAG, "onStop");
    }

    public static void onDestroy(Activity activity) {
        Log.d(TAG, "onDestroy");
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult(" + requestCode + "," + resultCode + ")");
    }

    public static void handleIntent(Intent intent) {
        Log.d(TAG, "handleIntent " + intent);
    }

    public static void setUserListener(UserListener listener) {
        userListener = listener;
    }

    /**
     * Signs the device in on the platform: keeps a record (openid from the platform and the device,
     * a fresh access token, pf) and answers the user listener on the main looper.
     */
    public static void login(ePlatform platform) {
        Log.d(TAG, "login " + platform);
        final UserLoginRet ret = new UserLoginRet();
        ret.platform = platform;
        if (context == null || platform == null || platform == ePlatform.None) {
            ret.flag = 1;
            ret.msg = context == null ? "YSDK is not created" : "no login platform";
        } else {
            String device = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            ret.flag = 0;
            ret.open_id = md5(platform.name() + ":" + (device == null ? Build.FINGERPRINT : device)).toUpperCase();
            ret.nick_name = platform.name() + "_" + ret.open_id.substring(0, 6);
            ret.setAccessToken(md5(UUID.randomUUID().toString()));
            ret.pf = platform.name().toLowerCase() + "_m_android";
            ret.pf_key = md5(ret.pf + ret.open_id);
            records().edit()
                    .putInt("platform", platform.val())
                    .putString("open_id", ret.open_id)
                    .putString("nick_name", ret.nick_name)
                    .putString("access_token", ret.getAccessToken())
                    .putString("pf", ret.pf)
                    .putString("pf_key", ret.pf_key)
                    .commit();
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (userListener != null) {
                    userListener.onLoginNotify(ret);
                }
            }
        });
    }

    public static void logout() {
        Log.d(TAG, "logout");
        if (context != null) {
            records().edit().clear().commit();
        }
    }

    /**
     * Fills ret from the kept record: flag 0 when there is one, otherwise flag 1 and platform None.
     */
    public static void getLoginRecord(UserLoginRet ret) {
        SharedPreferences sp = context == null ? null : records();
        if (sp == null || !sp.contains("open_id")) {
            ret.flag = 1;
            ret.msg = "no login record";
            ret.platform = ePlatform.None;
            return;
        }
        int platform = sp.getInt("platform", 0);
        for (ePlatform p : ePlatform.values()) {
            if (p.val() == platform) {
                ret.platform = p;
            }
        }
        ret.flag = 0;
        ret.msg = "";
        ret.open_id = sp.getString("open_id", "");
        ret.nick_name = sp.getString("nick_name", "");
        ret.setAccessToken(sp.getString("access_token", ""));
        ret.pf = sp.getString("pf", "");
        ret.pf_key = sp.getString("pf_key", "");
    }

    /**
     * Asks to buy saveValue coins for the signed-in user and answers the listener on the main
     * looper: always unpaid (flag 1).
     */
    public static void recharge(final int saveValue, final PayListener listener) {
        Log.d(TAG, "recharge " + saveValue);
        final PayRet ret = new PayRet();
        UserLoginRet record = new UserLoginRet();
        getLoginRecord(record);
        if (record.flag != 0) {
            ret.flag = 1;
            ret.msg = "not logged in";
        } else if (saveValue <= 0) {
            ret.flag = 1;
            ret.msg = "bad recharge value " + saveValue;
        } else {
            ret.flag = 1;
            ret.msg = "unpaid";
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onPayNotify(ret);
            }
        });
    }

    private static SharedPreferences records() {
        return context.getSharedPreferences(RECORD, Context.MODE_PRIVATE);
    }

    private static String md5(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
