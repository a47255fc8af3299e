package com.beltato.supersdk.pluginface;

import android.content.Context;
import android.content.res.Configuration;

/**
 * 简述 Application的回调接口 <br>
 */
public interface PluginIApp
{

    /**
     * Override Application的attachBaseContext
     */
    void onProxyAttachBaseContext(Context context);

    /**
     * Override Application的onConfigurationChanged
     */
    void onProxyConfigurationChanged(Configuration config);

    /**
     * Override Application的onCreate
     */
    void onProxyCreate();
}
