// Stand-in for the QuickSDK host's plug-in status, handed to a plug-in with the outcome of its node.
package com.quicksdk.plugin;

public enum PluginStatus {
    LOGOUT_SUCCESS
}
