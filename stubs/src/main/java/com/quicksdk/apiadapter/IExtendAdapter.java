// Stand-in for the QuickSDK host's extended-function adapter interface.
package com.quicksdk.apiadapter;

import android.app.Activity;

public interface IExtendAdapter {
    String callFunction(Activity activity, int functionType);

    boolean isFunctionSupported(int functionType);
}
