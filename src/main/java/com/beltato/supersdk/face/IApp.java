package com.beltato.supersdk.face;

import com.beltato.supersdk.pluginface.PluginIApp;

/**
 * The application plug-in: the same three hooks as PluginIApp.
 */
public interface IApp extends PluginIApp {
}
