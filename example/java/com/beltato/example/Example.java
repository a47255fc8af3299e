package com.beltato.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.beltato.stub.server.PlatformServer;
import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.beltato.AdapterFactory;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.telmerio.ysdk.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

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
        });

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

        factory.adtUser().logout(activity);
        idle();
        PlatformServer.stop();
    }
}
