/*
 * Creates the channel SDK's application object by reflection and forwards attachBaseContext,
 * onConfigurationChanged, onCreate and onTerminate to it, each after its own super call.
 * attachBaseContext has to succeed first, because it loads the class and the instance that the
 * later callbacks reuse. Every forward catches its exceptions and prints them, so none of them
 * stops the app.
 */
package com.quicksdk.apiadapter.beltato;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.support.multidex.MultiDex;

import java.lang.reflect.Method;

public class ChannelApplication extends Application {
	Class<?> sdkClass;
	Object sdkInstance;

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		try {
			// MultiDex is installed before Class.forName so the SDK class can be found even when
			// it sits in a secondary dex file.
			MultiDex.install(this);
			sdkClass = Class.forName("com.beltato.supersdk.api.KPSuperApp");
			sdkInstance = sdkClass.newInstance();
			// getDeclaredMethod with setAccessible reaches the method even when it is not public,
			// but it does not see inherited methods.
			Method attachBaseContext = sdkClass.getDeclaredMethod("attachBaseContext", Context.class);
			attachBaseContext.setAccessible(true);
			attachBaseContext.invoke(sdkInstance, base);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		try {
			// If setup in attachBaseContext failed, sdkClass is null and this line throws, which
			// the catch below only prints.
			Method onConfigurationChanged = sdkClass.getDeclaredMethod("onConfigurationChanged", Configuration.class);
			onConfigurationChanged.setAccessible(true);
			onConfigurationChanged.invoke(sdkInstance, newConfig);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		try {
			Method onCreate = sdkClass.getDeclaredMethod("onCreate");
			onCreate.setAccessible(true);
			onCreate.invoke(sdkInstance);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
		try {
			Method onTerminate = sdkClass.getDeclaredMethod("onTerminate");
			onTerminate.setAccessible(true);
			onTerminate.invoke(sdkInstance);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
