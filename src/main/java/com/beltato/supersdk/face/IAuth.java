package com.beltato.supersdk.face;

import com.beltato.supersdk.pluginface.PluginIAuth;

/**
 * The auth plug-in: the same call as PluginIAuth.
 */
public interface IAuth extends PluginIAuth {
}
