package com.quicksdk.apiadapter.beltato;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.beltato.stub.server.PlatformServer;
import com.quicksdk.utility.AppConfig;
import com.telmerio.ysdk.MainActivity;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.module.user.UserLoginRet;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The host's start for the flow tests: the server stand-in, a fresh game and its screen through the adapters. */
abstract class HostFlow {
    final List<String> events = new ArrayList<String>();
    final AdapterFactory factory = new AdapterFactory();
    Application app;
    Activity activity;

    @Before
    public void startGame() throws Exception {
        app = RuntimeEnvironment.getApplication();
        PlatformServer.start(app);
        // the adapters are process-wide singletons: start each test as a fresh game
        SdkAdapter.authSucceeded = false;
        UserAdapter.getInstance().userInfo = null;
        UserAdapter.getInstance().loginInProgress = false;
        AppConfig.getInstance().setConfigValue("is_new_game", "true");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        factory.adtActivity().onApplicationInit(app);
        factory.adtActivity().onCreate(activity);
    }

    @After
    public void stopServer() {
        PlatformServer.stop();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    static UserLoginRet record() {
        UserLoginRet ret = new UserLoginRet();
        YSDKApi.getLoginRecord(ret);
        return ret;
    }

    /** Init, login and a tap on QQ in the login-way dialog; the openid the user got. */
    String loginWithQQ() {
        factory.adtSdk().init(activity);
        factory.adtUser().login(activity);
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag("beltato_test_qq_image_left")
                .performClick();
        idle();
        return record().open_id;
    }
}
