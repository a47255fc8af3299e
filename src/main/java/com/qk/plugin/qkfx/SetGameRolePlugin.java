package com.qk.plugin.qkfx;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.plugin.IPlugin;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Called by the host with (activity, role, user) when the game sets its role: keeps the role online
 * by posting it to /v2/users/keeponline at once and then every KEEP_ONLINE_PERIOD.
 */
public class SetGameRolePlugin implements IPlugin {
	public static final long KEEP_ONLINE_PERIOD = 5 * 60 * 1000;
	/** The running keep-online timer; AfterLogoutPlugin cancels it. */
	public static Timer timer;

	@Override
	public void callPlugin(Object... objects) {
		try {
			final Activity activity = (Activity) objects[0];
			final GameRoleInfo role = (GameRoleInfo) objects[1];
			final UserInfo user = (UserInfo) objects[2];
			if (timer != null) {
				timer.cancel();
			}
			timer = new Timer();
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					PluginConnectUtils.keepOnLine(activity, role.getGameRoleID(), role.getGameRoleName(),
							role.getServerName(), user.getUID());
				}
			}, 0, KEEP_ONLINE_PERIOD);
		} catch (Exception e) {
			Log.e("Plugin.SetGameRole", e.toString());
		}
	}
}
