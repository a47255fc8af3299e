/*
 * Plugin run after a logout: it reads the activity and status from its arguments. On a successful
 * logout it cancels the timer held by SetGameRolePlugin and sets a static flag; any other status
 * clears the flag.
 */
package com.qk.plugin.qkfx;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.plugin.IPlugin;
import com.quicksdk.plugin.PluginStatus;

public class AfterLogoutPlugin implements IPlugin{
	private Activity activity = null;
	public static PluginStatus isSuccess;
	public static boolean isLogout = false;
	
	@Override
	public void callPlugin(Object... objects) {
		try {
			// Expects an Activity and then a PluginStatus; a wrong type or a short array falls
			// into the catch block and leaves isLogout unchanged.
			activity = (Activity) objects[0];
			isSuccess = (PluginStatus) objects[1];
			if (isSuccess == PluginStatus.LOGOUT_SUCCESS) {
				SetGameRolePlugin.timer.cancel();
				isLogout = true;
			}else{
				isLogout = false;
			}
		} catch (Exception e) {
			Log.e("Plugin.BeforeLogoutAction", e.toString());
		}
	}
}
