package com.beltato.supersdk.api;

import android.content.Context;
import android.content.res.Configuration;

import com.beltato.supersdk.face.IApp;

/**
 * What ChannelApplication runs by reflection: reads the config and hands the application's
 * lifecycle to the IApp plug-in it names.
 */
public class KPSuperApp {
	private Context context;
	private IApp app;

	protected void attachBaseContext(Context base) {
		context = base;
		try {
			KPSuperSDK.loadConfig(base);
			app = (IApp) KPSuperSDK.newPlugin(base, "app");
		} catch (Exception e) {
			throw new IllegalStateException("super SDK config can't be read", e);
		}
		app.onProxyAttachBaseContext(base);
	}

	protected void onCreate() {
		try {
			KPSuperSDK.loadConfig(context);
		} catch (Exception e) {
			throw new IllegalStateException("super SDK config can't be read", e);
		}
		app.onProxyCreate();
	}

	protected void onConfigurationChanged(Configuration newConfig) {
		app.onProxyConfigurationChanged(newConfig);
	}

	protected void onTerminate() {
	}
}
