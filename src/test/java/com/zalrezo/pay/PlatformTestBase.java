package com.zalrezo.pay;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import com.beltato.stub.server.PlatformServer;
import com.beltato.supersdk.callback.KPAuthCallBack;
import com.beltato.supersdk.callback.KPLoginCallBack;
import com.beltato.supersdk.model.UserInfo;
import com.beltato.supersdk.utils.resloader.ReflectResource;
import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.manager.FloatWindowManager;
import com.zalrezo.pay.manager.SdkManager;
import com.zalrezo.pay.model.response.RegisterResult;
import com.zalrezo.pay.model.response.ResultWrapper;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

/** The application (its start loads the config), the server stand-in, an activity, and the platform's listeners recording what they get. */
@RunWith(RobolectricTestRunner.class)
public abstract class PlatformTestBase {
    protected Application app;
    protected Activity act;
    protected final List<Object> got = new CopyOnWriteArrayList<Object>();

    @Before
    public void startPlatform() throws Exception {
        app = RuntimeEnvironment.getApplication();
        PlatformServer.start(app);
        act = Robolectric.buildActivity(Activity.class).setup().get();
        SdkManager sdk = SdkManager.getInstance();
        sdk.init(act, new KPLoginCallBack() {
            public void onLoginSuccess(UserInfo user) { got.add(user); }
            public void onLoginFailed() { got.add("failed"); }
            public void onLoginCanceled() { got.add("canceled"); }
        });
        sdk.setRegisterListener(new SdkManager.RegisterListener() {
            public void onRegisterSuccess(RegisterResult r) { got.add("reg " + r.getUsername()); }
            public void onRegisterFailed() { got.add("regfail"); }
        });
        sdk.setRenameListener(new SdkManager.RenameListener() {
            public void onRenameSuccess(String name) { got.add("renamed " + name); }
            public void onRenameFail(String msg) { got.add("rename fail " + msg); }
        });
        sdk.setMessageCallback(new SdkManager.MessageCallback() {
            public void onQuerySuccess(ResultWrapper rw) { got.add("messages " + rw.getCode()); }
        });
        sdk.setAuthListener(new KPAuthCallBack() {
            public void onAuthSuccess() { got.add("auth"); }
            public void onAuthFailed() { got.add("auth fail"); }
        });
    }

    @After
    public void stopPlatform() {
        FloatWindowManager.getInstance().removeFloatView();
        DialogManager.getInstance().closeAllDialog();
        PlatformServer.stop();
    }

    protected static String reply(int code, String msg, Object data) throws Exception {
        return PlatformServer.reply(code, msg, data);
    }

    /** A right reply whose sign is then broken. */
    protected static String badSign(Object data) throws Exception {
        return new JSONObject(reply(1, "", data)).put("sign", "0").toString();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 600 && !done.call(); i++) {
            Thread.sleep(25);
            idle();
        }
        assertTrue(done.call());
    }

    protected String toast() {
        idle();
        return ((TextView) ReflectResource.getInstance(app).getWidgetView(ShadowToast.getLatestToast().getView(),
                "pay_toast_message_tv")).getText().toString();
    }

    protected String str(String name) {
        return ReflectResource.getInstance(app).getString(name);
    }

    /** What the dialog last showed or was refreshed with (DialogManager logs it), null if nothing. */
    protected static String state(String dialog) {
        String state = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("DialogManager")) {
            if (item.msg.startsWith(dialog + ": ")) {
                state = item.msg.substring(dialog.length() + 2);
            }
        }
        return state;
    }
}
