// Stand-in for the QuickSDK host's plug-in entry point, which registers a package's plug-ins.
package com.quicksdk.plugin;

public interface IPluginInit {
    void registerPlugins(PluginManager pm);
}
