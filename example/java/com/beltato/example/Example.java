package com.beltato.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.os.Looper;

import com.beltato.stub.server.LogEndpoint;
import com.beltato.stub.server.PlatformServer;
import com.beltato.stub.server.RoleEndpoint;
import com.beltato.supersdk.callback.KPLoginCallBack;
import com.beltato.supersdk.utils.DesUtil;
import com.beltato.supersdk.utils.NetAddressUriSetting;
import com.qk.plugin.qkfx.AfterLogoutPlugin;
import com.qk.plugin.qkfx.Manager;
import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.beltato.AdapterFactory;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.plugin.PluginManager;
import com.quicksdk.plugin.PluginNode;
import com.quicksdk.plugin.PluginStatus;
import com.telmerio.ysdk.MainActivity;
import com.zalrezo.pay.api.request.RequestApi;
import com.zalrezo.pay.callback.RegisterCallback;
import com.zalrezo.pay.manager.SdkManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * The QuickSDK host's part, with Robolectric as the Android host: starts the game's screen, then
 * drives the channel adapters as the host does and prints what comes back to its notifiers.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

    private static void print(String line) {
        System.out.println("[example] " + line);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main looper run until done, for at most 8 s. */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
    }

    private boolean payAnswered;
    private boolean platformAnswered;

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PlatformServer.start(app);
        QuickSDK.getInstance().setInitNotifier(new InitNotifier() {
            public void onSuccess() {
                print("init: success");
            }

            public void onFailed(String message, String trace) {
                print("init: failed " + message);
            }
        }).setLoginNotifier(new LoginNotifier() {
            public void onSuccess(UserInfo userInfo) {
                print("login: success, UID " + userInfo.getUID() + ", user " + userInfo.getUserName());
            }

            public void onCancel() {
                print("login: cancelled");
            }

            public void onFailed(String message, String trace) {
                print("login: failed " + message);
            }
        }).setLogoutNotifier(new LogoutNotifier() {
            public void onSuccess() {
                print("logout: success");
            }

            public void onFailed(String message, String trace) {
                print("logout: failed " + message);
            }
        }).setPayNotifier(new PayNotifier() {
            public void onSuccess(String sdkOrderId, String cpOrderId, String extrasParams) {
                payAnswered = true;
                print("pay: success, order " + cpOrderId);
            }

            public void onCancel(String cpOrderId) {
                payAnswered = true;
                print("pay: cancelled, order " + cpOrderId);
            }

            public void onFailed(String cpOrderId, String message, String trace) {
                payAnswered = true;
                print("pay: failed, order " + cpOrderId);
            }
        }).setExitNotifier(new ExitNotifier() {
            public void onSuccess() {
                print("exit: success");
            }

            public void onFailed(String message, String trace) {
                print("exit: failed " + message);
            }
        });
        new Manager().registerPlugins(PluginManager.getInstance());

        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        print("application: " + app.getClass().getName());
        AdapterFactory factory = new AdapterFactory();
        factory.adtActivity().onApplicationInit(app);
        factory.adtActivity().onCreate(activity);
        factory.adtSdk().init(activity);

        factory.adtUser().login(activity);
        print("shown: " + ShadowDialog.getLatestDialog().getClass().getSimpleName() + ", the user taps QQ");
        ShadowDialog.getLatestDialog().getWindow().getDecorView()
                .findViewWithTag("beltato_test_qq_image_left").performClick();
        idle();

        GameRoleInfo role = new GameRoleInfo();
        role.setServerID("1");
        role.setServerName("S1");
        role.setGameRoleID("r-1");
        role.setGameRoleName("Hero");
        role.setGameRoleLevel("12");
        role.setGameRolePower("900");
        role.setVipLevel("2");
        role.setGameBalance("30");
        factory.adtUser().setGameRoleInfo(activity, role, false);
        PluginManager.getInstance().callPlugin(PluginNode.SET_GAME_ROLE, activity, role,
                factory.adtUser().getUserInfo(activity));
        idleUntil(() -> !RoleEndpoint.RECEIVED.isEmpty());
        Map<String, String> sent = RoleEndpoint.RECEIVED.get(0);
        print("role: type " + sent.get("type") + ", " + sent.get("roleName") + " level " + sent.get("roleLevel")
                + " on " + sent.get("serverName") + " reached the server");

        OrderInfo order = new OrderInfo();
        order.setCpOrderID("cp-1");
        order.setGoodsID("g-1");
        order.setGoodsName("Gold");
        order.setCount(60);
        order.setAmount(6);
        order.setExtrasParams("");
        factory.adtPay().pay(activity, "sdk-1", "", order, role);
        idleUntil(() -> payAnswered && !LogEndpoint.RECEIVED.isEmpty());
        String log = DesUtil.decode(LogEndpoint.RECEIVED.get(LogEndpoint.RECEIVED.size() - 1).get("sdkdata"));
        print("pay: the failure the platform heard of: " + new JSONObject(log).getString("msg"));

        factory.adtUser().logout(activity);
        idle();
        PluginManager.getInstance().callPlugin(PluginNode.AFTER_LOGOUT, activity, PluginStatus.LOGOUT_SUCCESS);
        print("after logout: keep-online stopped " + AfterLogoutPlugin.isLogout);

        // the pay platform's own accounts: register one through the server, which logs it in
        SdkManager.getInstance().init(activity, new KPLoginCallBack() {
            public void onLoginSuccess(com.beltato.supersdk.model.UserInfo user) {
                platformAnswered = true;
                print("platform login: success, user " + user.getUsername() + ", id " + user.getUserid()
                        + ", openid " + user.getOpenid() + ", token " + user.getToken());
            }

            public void onLoginFailed() {
                platformAnswered = true;
                print("platform login: failed");
            }

            public void onLoginCanceled() {
                platformAnswered = true;
                print("platform login: cancelled");
            }
        });
        RequestApi.post(activity, NetAddressUriSetting.REGISTER_URL_KEY,
                new RegisterCallback(activity, "player01", "", "pw1", "pw1"), "username", "player01",
                "pwd", DesUtil.encode("pw1"));
        idleUntil(() -> platformAnswered);

        factory.adtSdk().exit(activity);
        idle();
        print("shown: \"" + shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle() + "\", the user confirms");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        PlatformServer.stop();
    }
}
