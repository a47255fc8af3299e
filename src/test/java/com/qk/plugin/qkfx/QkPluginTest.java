package com.qk.plugin.qkfx;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.plugin.PluginManager;
import com.quicksdk.plugin.PluginNode;
import com.quicksdk.plugin.PluginStatus;
import com.telmerio.ysdk.MainActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.TimerTask;

@RunWith(RobolectricTestRunner.class)
public class QkPluginTest {

    /** Waits for the host's Connect to log a post to the path, and returns that line. */
    static String awaitPost(String path) throws InterruptedException {
        for (int i = 0; i < 250; i++) {
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("QuickSDK.net")) {
                if (item.msg.startsWith("extramsNetApi " + path + " ")) {
                    return item.msg;
                }
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no post to " + path);
    }

    @Test
    public void setGameRoleKeepsOnlineUntilLogout() throws Exception {
        Activity activity = Robolectric.buildActivity(MainActivity.class).create().get();
        new Manager().registerPlugins(PluginManager.getInstance());
        GameRoleInfo role = new GameRoleInfo();
        role.setGameRoleID("r-7");
        role.setGameRoleName("Hero");
        role.setServerName("S1");
        UserInfo user = new UserInfo();
        user.setUID("uid-9");

        PluginManager.getInstance().callPlugin(PluginNode.SET_GAME_ROLE, activity, role, user);
        String post = awaitPost("/v2/users/keeponline");
        assertTrue(post, post.contains("\"game_role_id\":\"r-7\"") && post.contains("\"game_role_name\":\"Hero\"")
                && post.contains("\"game_role_server\":\"S1\"") && post.contains("\"uid\":\"uid-9\""));

        PluginManager.getInstance().callPlugin(PluginNode.AFTER_LOGOUT, activity, PluginStatus.LOGOUT_SUCCESS);
        assertTrue(AfterLogoutPlugin.isLogout);
        try {
            SetGameRolePlugin.timer.schedule(new TimerTask() {
                @Override
                public void run() {
                }
            }, 1000);
            fail("keep-online timer still running");
        } catch (IllegalStateException cancelled) {
        }
    }

    @Test
    public void updateFilesDirPostsDataAndId() throws Exception {
        Activity activity = Robolectric.buildActivity(MainActivity.class).create().get();
        PluginConnectUtils.updateFilesDir(activity, new JSONObject("{\"f\":1}"), new JSONObject("{\"s\":2}"));
        String post = awaitPost("/v2/users/postLog1");
        assertTrue(post, post.contains("\"sdata\":{\"f\":1}") && post.contains("\"sid\":{\"s\":2}"));
    }
}
