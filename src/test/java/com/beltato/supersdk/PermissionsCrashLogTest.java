package com.beltato.supersdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.beltato.log.LogUtil;
import com.beltato.stub.server.PlatformServer;
import com.beltato.stub.server.SuperSdkEndpoint;
import com.beltato.supersdk.api.KPSuperConstants;
import com.beltato.supersdk.api.KPSuperSDK;
import com.beltato.supersdk.callback.KPLoginCallBack;
import com.beltato.supersdk.model.UserInfo;
import com.beltato.supersdk.receiver.UserOnlineActiveReceiver;
import com.beltato.supersdk.service.KPOnlineService;
import com.beltato.supersdk.utils.PermissionsUtils;
import com.beltato.supersdk.utils.SuperSDKParams;
import com.telmerio.ysdk.KPSuperCallBackManager;
import com.telmerio.ysdk.MainActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PermissionsCrashLogTest {

    private static final String[] BOTH = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private final Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();
    private Application app;
    private Activity activity;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        Thread.setDefaultUncaughtExceptionHandler(original);
        SuperSDKParams.SWITCH_CRASH_UPLOAD = false;
        PlatformServer.stop();
    }

    @Test
    public void bothGrantedCrashLeavesAFileTheNextInitSendsWhenSwitchedOn() throws Exception {
        shadowOf(app).grantPermissions(BOTH);
        final List<Throwable> handedOn = new ArrayList<Throwable>();
        Thread.setDefaultUncaughtExceptionHandler((thread, ex) -> handedOn.add(ex));
        PermissionsUtils.getPermissions(activity);
        RuntimeException boom = new RuntimeException("boom");
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), boom);
        assertSame(boom, handedOn.get(0));
        final File crash = new File(Environment.getExternalStorageDirectory(), "KPSuperSDK/newLog/crash").listFiles()[0];
        JSONObject info = new JSONObject(Files.readAllLines(crash.toPath()).get(0));
        assertEquals(KPSuperConstants.APPID, info.getString("appid"));
        assertEquals(KPSuperSDK.getNextChannel(), info.getString("next_channel"));

        PlatformServer.start(app);
        SuperSdkEndpoint.RECEIVED.clear();
        SuperSDKParams.SWITCH_CRASH_UPLOAD = false;
        LogUtil.init(activity, "KPSuperSDK/newLog/");
        assertFalse(Waits.until(() -> !SuperSdkEndpoint.received(SuperSdkEndpoint.CRASH_LOG).isEmpty(), 500));
        KPSuperSDK.loadConfig(app); // the next start: kpsuper.json switches the upload on
        KPSuperSDK.onCreate(activity);
        assertTrue(Waits.until(() -> !crash.exists(), 5000));
        Map<String, String> sent = SuperSdkEndpoint.received(SuperSdkEndpoint.CRASH_LOG).get(0);
        assertEquals(KPSuperConstants.GAME_NAME, sent.get("gamename"));
        assertTrue(sent.get("content").contains("java.lang.RuntimeException: boom"));
    }

    @Test
    public void onCreateAsksForBothWhenOneIsRefusedAndARefusedAnswerExits() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        KPSuperSDK.onCreate(activity);
        assertArrayEquals(BOTH, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertEquals(PermissionsUtils.PERMISSIONS_REQUEST_READ_PHONE_STATE, shadowOf(activity).getLastRequestedPermission().requestCode);

        System.setSecurityManager(new SecurityManager() {
            public void checkPermission(Permission perm) { }

            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            PermissionsUtils.onRequestPermissionsResult(PermissionsUtils.PERMISSIONS_REQUEST_READ_PHONE_STATE, BOTH, new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
            fail("no exit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(null);
        }
    }

    @Test
    public void loginStartsTheHeartbeatAndRegistersTheOnlineReceiverOnce() throws Exception {
        // a fresh process: no receiver kept from an earlier login
        java.lang.reflect.Field kept = UserOnlineActiveReceiver.class.getDeclaredField("userOnlineActiveReceiver");
        kept.setAccessible(true);
        kept.set(null, null);
        KPSuperSDK.loginDefault(activity, new KPLoginCallBack() {
            public void onLoginSuccess(UserInfo userInfo) { }
            public void onLoginFailed() { }
            public void onLoginCanceled() { }
        }, "");
        UserInfo user = new UserInfo();
        user.setOpenid("openid-1");
        user.setToken("token-1");
        user.setRegtime("1700000000");
        user.setTimestamp("t0");
        KPSuperCallBackManager.getIncetance().getKpLoginCallBack().onLoginSuccess(user);
        KPSuperCallBackManager.getIncetance().getKpLoginCallBack().onLoginSuccess(user);
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(KPOnlineService.class.getName(), service.getComponent().getClassName());
        assertEquals("1700000000", service.getStringExtra("regtime"));
        assertEquals("t0", service.getStringExtra("timestamp"));
        assertEquals(1, shadowOf(app).getReceiversForIntent(new Intent(Intent.ACTION_TIME_TICK)).size());
        assertSame(UserOnlineActiveReceiver.getInstance(),
                shadowOf(app).getReceiversForIntent(new Intent(Intent.ACTION_TIME_TICK)).get(0));
    }
}
