// Stand-in for the QuickSDK host's plug-in manager: keeps the registered plug-ins and calls them by node.
package com.quicksdk.plugin;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class PluginManager {
    private static final PluginManager instance = new PluginManager();
    private final Map<PluginNode, List<IPlugin>> plugins = new EnumMap<PluginNode, List<IPlugin>>(PluginNode.class);

    private PluginManager() {
    }

    public static PluginManager getInstance() {
        return instance;
    }

    public synchronized void registerPlugin(PluginNode node, IPlugin plugin) {
        List<IPlugin> list = plugins.get(node);
        if (list == null) {
            list = new ArrayList<IPlugin>();
            plugins.put(node, list);
        }
        list.add(plugin);
    }

    /**
     * What the host does at a node: calls every plug-in registered there, in order, with the
     * node's arguments.
     */
    public void callPlugin(PluginNode node, Object... objects) {
        List<IPlugin> list;
        synchronized (this) {
            list = plugins.get(node) == null ? new ArrayList<IPlugin>() : new ArrayList<IPlugin>(plugins.get(node));
        }
        for (IPlugin plugin : list) {
            plugin.callPlugin(objects);
        }
    }
}
