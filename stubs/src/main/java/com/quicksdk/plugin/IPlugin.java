// Stand-in for the QuickSDK host's plug-in interface: the host calls it at its node with that node's arguments.
package com.quicksdk.plugin;

public interface IPlugin {
    void callPlugin(Object... objects);
}
