// Stand-in for the QuickSDK host's error helpers: prints a throwable to the log.
package com.quicksdk.ex;

import android.util.Log;

public class ExUtils {
    public static final String TAG = "QuickSDK.ex";

    public static void printThrowableInfo(Throwable throwable) {
        Log.e(TAG, Log.getStackTraceString(throwable));
    }
}
