// Stand-in for the QuickSDK host's error collector: reports an adapter's error with its step to the log.
package com.quicksdk.ex;

import android.util.Log;

public class ExCollector {
    public static void reportError(Throwable throwable, ExNode node) {
        Log.e(ExUtils.TAG, "error at " + node + ": " + throwable);
        ExUtils.printThrowableInfo(throwable);
    }
}
