package com.quicksdk.apiadapter.beltato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.beltato.stub.server.RoleEndpoint;
import com.quicksdk.QuickSDK;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.telmerio.ysdk.YSDKSDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.Map;

/** Role data and exit through AdapterFactory. */
@RunWith(RobolectricTestRunner.class)
public class RoleExitTest extends HostFlow {

    @Before
    public void setUp() {
        RoleEndpoint.RECEIVED.clear();
        QuickSDK.getInstance().setExitNotifier(new ExitNotifier() {
            public void onSuccess() {
                events.add("exit");
            }

            public void onFailed(String message, String trace) {
                events.add("exit failed");
            }
        });
    }

    /** Sets the role and waits for the server stand-in to receive it. */
    private Map<String, String> setRole(GameRoleInfo role, boolean isCreate) throws InterruptedException {
        int before = RoleEndpoint.RECEIVED.size();
        factory.adtUser().setGameRoleInfo(activity, role, isCreate);
        waitUntil(() -> RoleEndpoint.RECEIVED.size() > before);
        return RoleEndpoint.RECEIVED.get(before);
    }

    private static GameRoleInfo role(String power, String level) {
        GameRoleInfo role = new GameRoleInfo();
        role.setServerID("1");
        role.setServerName("S1");
        role.setGameRoleID("r-1");
        role.setGameRoleName("Hero");
        role.setGameRoleLevel(level);
        role.setGameRolePower(power);
        role.setGameBalance("30");
        role.setVipLevel("2");
        role.setPartyId("p-1");
        role.setPartyName("Guild");
        role.setRoleCreateTime("1700000000");
        return role;
    }

    @Test
    public void roleTypesAreCreateFirstAfterLoginThenUpdate() throws Exception {
        String openid = loginWithQQ();
        Map<String, String> created = setRole(role("900", "12"), true);
        assertEquals("1", created.get("type"));
        assertEquals(Arrays.asList("r-1", "Hero", "12", "900", "1", "S1", "2", "30", "p-1", "Guild", "1700000000",
                openid), Arrays.asList(created.get("roleId"), created.get("roleName"), created.get("roleLevel"),
                created.get("power"), created.get("serverID"), created.get("serverName"), created.get("vipLevel"),
                created.get("gameRoleBalance"), created.get("guildId"), created.get("guildName"),
                created.get("roleCTime"), created.get("openid")));
        assertEquals("6", setRole(role("900", "12"), false).get("type"));
        Map<String, String> updated = setRole(role("strong", "high"), false);
        assertEquals(Arrays.asList("2", "1", "1"),
                Arrays.asList(updated.get("type"), updated.get("power"), updated.get("roleLevel")));
    }

    @Test
    public void exitAsksAndOnlyAConfirmReleasesAndNotifies() {
        factory.adtSdk().exit(activity);
        idle();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("退出游戏", shadowOf(ask).getTitle().toString());
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(events.isEmpty());
        assertTrue(YSDKSDK.getInstance().mContext != null);

        factory.adtSdk().exit(activity);
        idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Arrays.asList("exit"), events);
        assertNull(YSDKSDK.getInstance().mContext);
    }
}
