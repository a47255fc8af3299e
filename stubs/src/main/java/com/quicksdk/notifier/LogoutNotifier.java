// Stand-in for the QuickSDK host's logout notifier, which the game registers with QuickSDK.
package com.quicksdk.notifier;

public interface LogoutNotifier {
    void onSuccess();

    void onFailed(String message, String trace);
}
