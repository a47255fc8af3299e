/*
 * Application that the SDK layer drives through IApp proxy methods, each of which calls the
 * matching Application lifecycle method. Attaching the base context also installs MultiDex, so
 * classes in secondary dex files can be loaded.
 */
package com.telmerio.ysdk;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.support.multidex.MultiDex;

import com.beltato.supersdk.face.IApp;

public class YSDKApp extends Application implements IApp {
    @Override
    public void onProxyCreate() {
        super.onCreate();
    }

    @Override
    public void onProxyAttachBaseContext(Context context) {
        super.attachBaseContext(context);
        MultiDex.install(context);
    }

    @Override
    public void onProxyConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}
