// Stand-in for the QuickSDK host's error-report nodes: the step an error happened in.
package com.quicksdk.ex;

public enum ExNode {
    INIT, LOGIN, LOGOUT, PAY, EXIT
}
