/*
 * Logging helper that prefixes every tag with "csl_". It always forwards to LogUtil, and also
 * writes to Android's error log while YSDKSDK.payDebug is set.
 */
package com.telmerio.ysdk;

import android.util.Log;

import com.beltato.log.LogUtil;

public class CLog {
    private static boolean isdebug = true;

    public static void d(String tag, String msg) {
        if (YSDKSDK.payDebug) {
            Log.e("csl_" + tag, msg);
        }
        LogUtil.d("csl_" + tag, msg);
    }

    public static final String TAG_PAY = "test_pay";
}
