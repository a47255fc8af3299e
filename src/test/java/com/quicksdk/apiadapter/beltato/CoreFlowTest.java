package com.quicksdk.apiadapter.beltato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Looper;
import android.os.SystemClock;
import android.view.ViewGroup;

import com.beltato.stub.server.DeepParamsEndpoint;
import com.beltato.stub.server.LogEndpoint;
import com.beltato.stub.server.PlatformServer;
import com.beltato.supersdk.api.KPSuperApp;
import com.beltato.supersdk.api.KPSuperConstants;
import com.beltato.supersdk.service.KPOnlineService;
import com.beltato.supersdk.utils.DesUtil;
import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.IActivityAdapter;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;
import com.quicksdk.utility.AppConfig;
import com.telmerio.ysdk.YSDKApp;
import com.telmerio.ysdk.YSDKSDK;
import com.telmerio.ysdk.dialog.AutoLoginDialog;
import com.telmerio.ysdk.dialog.LoginWaySelectDialog;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.ePlatform;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** The host's calls through AdapterFactory, down to the YSDK stand-in and back to the notifiers. */
@RunWith(RobolectricTestRunner.class)
public class CoreFlowTest extends HostFlow {
    private static final String QQ = "beltato_test_qq_image_left";
    private static final String WX = "beltato_test_weixin_image_right";

    @Before
    public void setUp() {
        DeepParamsEndpoint.RECEIVED.clear();
        LogEndpoint.RECEIVED.clear();
        QuickSDK.getInstance().setInitNotifier(new InitNotifier() {
            public void onSuccess() {
                events.add("init");
            }

            public void onFailed(String message, String trace) {
                events.add("init failed");
            }
        }).setLoginNotifier(account("login")).setSwitchAccountNotifier(account("switch"))
                .setLogoutNotifier(new LogoutNotifier() {
                    public void onSuccess() {
                        events.add("logout");
                    }

                    public void onFailed(String message, String trace) {
                        events.add("logout failed");
                    }
                });
    }

    private SwitchAccountNotifier account(final String name) {
        return new SwitchAccountNotifier() {
            public void onSuccess(UserInfo userInfo) {
                events.add(name + " " + userInfo.getUID());
            }

            public void onCancel() {
                events.add(name + " cancel");
            }

            public void onFailed(String message, String trace) {
                events.add(name + " failed " + message);
            }
        };
    }

    private static Dialog shown() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static void tap(String tag) {
        Dialog dialog = shown();
        assertTrue(dialog instanceof LoginWaySelectDialog);
        dialog.getWindow().getDecorView().findViewWithTag(tag).performClick();
        idle();
    }

    private static int logCount(String tag, String start) {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            n += item.msg.startsWith(start) ? 1 : 0;
        }
        return n;
    }

    @Test
    public void loginNeedsInitThenATapOnQQLogsInAndSendsDeepParams() throws Exception {
        factory.adtUser().login(activity);
        assertNull(ShadowDialog.getLatestDialog());
        factory.adtSdk().init(activity);
        assertTrue(SdkAdapter.authSucceeded);
        factory.adtUser().login(null); // a login whose start throws fails, and the next one still starts
        assertTrue(events.remove(2).startsWith("login failed "));
        factory.adtUser().login(activity);
        Dialog way = shown();
        factory.adtUser().login(activity);
        assertSame(way, ShadowDialog.getLatestDialog());
        tap(QQ);
        UserLoginRet ret = record();
        assertFalse(way.isShowing());
        assertEquals(Arrays.asList("login failed 没有初始化或初始化失败", "init", "login " + ret.open_id), events);
        assertEquals(ret.open_id, KPSuperConstants.USER_OPENID);
        assertEquals(ret.getAccessToken(), KPSuperConstants.USER_TOKEN);
        assertTrue(YSDKSDK.getInstance().isLogin());

        waitUntil(() -> DeepParamsEndpoint.RECEIVED.size() == 1);
        JSONObject info = DeepParamsEndpoint.RECEIVED.get(0);
        assertEquals("info", info.getString("action"));
        assertEquals(1, info.getInt("usertype"));
        assertEquals(ret.open_id, info.getString("openid"));
    }

    @Test
    public void aConfiguredDividerWidthLeavesItsHeightAsLaidOut() throws Exception {
        LoginWaySelectDialog way = new LoginWaySelectDialog(activity, true);
        Field margin = LoginWaySelectDialog.class.getDeclaredField("buttonMarginHorizontal");
        margin.setAccessible(true);
        margin.setInt(way, 30); // as tx_login_config.json gives it
        way.show();
        float density = activity.getResources().getDisplayMetrics().density;
        ViewGroup.LayoutParams divide = way.getWindow().getDecorView().findViewWithTag("beltato_ysdk_divide").getLayoutParams();
        assertEquals(LoginWaySelectDialog.dip2px(activity, 30), divide.width);
        assertEquals(Math.round(24 * density), divide.height);
    }

    @Test
    public void initFailsWithoutAQQAppId() {
        // a context whose assets hold no ysdkconf.ini
        YSDKSDK.getInstance().mContext = new ContextWrapper(activity) {
            @Override
            public AssetManager getAssets() {
                return Resources.getSystem().getAssets();
            }
        };
        factory.adtSdk().init(activity);
        assertEquals(Arrays.asList("init failed"), events);
        assertFalse(SdkAdapter.authSucceeded);
    }

    @Test
    public void backCancelsAFailureIsReportedOnceAndAfterLogoutTheNextLoginIsFresh() {
        String qq = loginWithQQ();
        factory.adtUser().logout(activity);
        assertEquals(1, record().flag);
        // the heartbeat stops, and later requests carry no user
        assertEquals(KPOnlineService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals("", KPSuperConstants.USER_OPENID);
        assertFalse(YSDKSDK.getInstance().isLogin());
        factory.adtUser().login(activity);
        shown().onBackPressed();
        factory.adtUser().login(activity);
        YSDKApi.login(ePlatform.None); // a failed login with no account held is reported once
        idle();
        factory.adtUser().login(activity);
        tap(WX);
        assertEquals(ePlatform.WX, record().platform);
        assertEquals(Arrays.asList("init", "login " + qq, "logout", "login cancel", "login failed ", "login " + record().open_id), events);
    }

    @Test
    public void keptRecordLogsInAfterThreeSecondsAndItsCancelShowsTheWayDialog() throws Exception {
        String qq = loginWithQQ();
        UserAdapter.getInstance().userInfo = null; // the game starts again; YSDK kept the record
        factory.adtUser().login(activity);
        assertTrue(shown() instanceof AutoLoginDialog);
        shown().getWindow().getDecorView().findViewWithTag("beltato_autologin").performClick();
        shown().onBackPressed();

        long start = System.currentTimeMillis();
        factory.adtUser().login(activity);
        Dialog auto = shown();
        assertTrue(auto instanceof AutoLoginDialog);
        waitUntil(() -> events.size() == 4);
        assertTrue(System.currentTimeMillis() - start >= 3000);
        assertFalse(auto.isShowing());
        assertEquals(Arrays.asList("init", "login " + qq, "login cancel", "login " + qq), events);
    }

    @Test
    public void loginWhileHeldSwitchesAccountAndAFailedLoginLogsOut() throws Exception {
        loginWithQQ();
        factory.adtUser().login(activity);
        shown().getWindow().getDecorView().findViewWithTag("beltato_autologin").performClick();
        tap(WX);
        String wx = record().open_id;
        assertEquals(Arrays.asList("switch " + wx), events.subList(2, 3));

        factory.adtUser().login(activity);
        shown().getWindow().getDecorView().findViewWithTag("beltato_autologin").performClick();
        YSDKApi.login(ePlatform.None); // YSDK answers a failed login
        idle();
        assertEquals(Arrays.asList("logout"), events.subList(3, events.size()));

        waitUntil(() -> LogEndpoint.RECEIVED.size() == 1);
        Map<String, String> log = LogEndpoint.RECEIVED.get(0);
        assertEquals("5", log.get("logtype"));
        JSONObject data = new JSONObject(DesUtil.decode(log.get("sdkdata")));
        assertEquals("ysdk", data.getString("channel"));
        assertEquals(wx, data.getString("txOpenID"));
        assertTrue(data.getString("msg").startsWith("ysdk:"));
    }

    @Test
    public void oldGameGetsTheDeprecatedUserIdAsUid() {
        AppConfig.getInstance().setConfigValue("is_new_game", "FALSE");
        String qq = loginWithQQ(); // the YSDK user id is the openid
        assertFalse(qq.isEmpty());
        assertEquals(Arrays.asList("init", "login " + qq), events);
    }

    @Test
    public void failedDeepParamsGoOnceToTheOtherHostAndARetryFollowsTenSecondsLater() throws Exception {
        String qq = loginWithQQ();
        waitUntil(() -> logCount("csl_deepinfo", "result:") == 1);
        PlatformServer.stop();
        YSDKSDK.getInstance().sendDeepParams();
        waitUntil(() -> logCount("csl_request", "修改下次请求地址:" + qq) == 1);
        assertEquals(SystemClock.uptimeMillis() + 10000,
                shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis());
        PlatformServer.start(app);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        waitUntil(() -> logCount("csl_request", "修改下次请求地址:" + qq) == 2);
        assertEquals(1, logCount("csl_request", "新域名:http://deeptry.example:"));
        assertEquals(1, DeepParamsEndpoint.RECEIVED.size());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        waitUntil(() -> DeepParamsEndpoint.RECEIVED.size() == 2);
        assertEquals(1, logCount("csl_request", "新域名:"));
    }

    @Test
    public void applicationAndActivityLifecycleReachYSDK() throws Exception {
        Field plugin = KPSuperApp.class.getDeclaredField("app");
        plugin.setAccessible(true);
        YSDKApp ysdkApp = (YSDKApp) plugin.get(((ChannelApplication) app).sdkInstance);
        assertNotNull(ysdkApp.getBaseContext());
        assertSame(activity, YSDKSDK.getInstance().mContext);

        IActivityAdapter adapter = factory.adtActivity();
        adapter.onStart(activity);
        adapter.onResume(activity);
        adapter.onPause(activity);
        adapter.onStop(activity);
        adapter.onRestart(activity);
        adapter.onNewIntent(new Intent());
        adapter.onActivityResult(activity, 1, 2, null);
        adapter.onDestroy(activity);
        List<String> calls = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("YSDKApi")) {
            calls.add(item.msg.split("[ (]")[0]);
        }
        assertEquals(Arrays.asList("onCreate", "handleIntent", "onResume", "onPause", "onStop", "onRestart",
                "handleIntent", "onActivityResult", "onDestroy"), calls);
        assertNull(YSDKSDK.getInstance().mContext);
    }
}
