// Stand-in for the QuickSDK host's switch-account notifier; it answers like a login notifier.
package com.quicksdk.notifier;

public interface SwitchAccountNotifier extends LoginNotifier {
}
