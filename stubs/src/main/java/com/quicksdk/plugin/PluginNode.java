// Stand-in for the QuickSDK host's plug-in nodes: the points where the host calls registered plug-ins.
package com.quicksdk.plugin;

public enum PluginNode {
    SET_GAME_ROLE, AFTER_LOGOUT
}
