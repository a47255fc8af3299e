/*
 * Registers this package's plugins with the SDK's plugin manager: the role plugin on the
 * set-game-role node and the logout plugin on the after-logout node.
 */
package com.qk.plugin.qkfx;

import android.util.Log;

import com.quicksdk.plugin.IPluginInit;
import com.quicksdk.plugin.PluginManager;
import com.quicksdk.plugin.PluginNode;

public class Manager implements IPluginInit{
	public static final String TAG = "plugin.qkfx";

	@Override
	public void registerPlugins(PluginManager pm) { 
		Log.d(TAG, "registerPlugins");
		pm.registerPlugin(PluginNode.SET_GAME_ROLE, new SetGameRolePlugin());
		pm.registerPlugin(PluginNode.AFTER_LOGOUT, new AfterLogoutPlugin());
	}
}
