package com.zalrezo.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.beltato.stub.server.PlatformUserEndpoint;
import com.beltato.supersdk.api.KPSuperConstants;
import com.beltato.supersdk.model.UserInfo;
import com.beltato.supersdk.utils.DesUtil;
import com.beltato.supersdk.utils.MD5Util;
import com.beltato.supersdk.utils.resloader.ReflectResource;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zalrezo.pay.api.request.RequestApi;
import com.zalrezo.pay.callback.LoginRequest;
import com.zalrezo.pay.callback.RefreshCodeCallback;
import com.zalrezo.pay.callback.RegisterCallback;
import com.zalrezo.pay.callback.SendPayVoucherCallback;
import com.zalrezo.pay.dialog.common.AntiAddictionDialog;
import com.zalrezo.pay.dialog.custom.UpdateUsernameDialog;
import com.zalrezo.pay.manager.FloatWindowManager;
import com.zalrezo.pay.manager.LogoParamManager;
import com.zalrezo.pay.service.PushMsgService;
import com.zalrezo.pay.util.UserUtil;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/** Account login (LoginRequest), register (RegisterCallback) and check code (RefreshCodeCallback). */
public class PlatformLoginTest extends PlatformTestBase {
    private SharedPreferences accounts;

    @Before
    public void accounts() {
        accounts = app.getSharedPreferences("AccountStore", 0);
    }

    private static JSONObject user(String name, String tel, int anti) throws Exception {
        return new JSONObject().put("openid", "o-" + name).put("accesstoken", "t").put("userid", "9")
                .put("username", name).put("ucusername", name).put("isTelLogin", tel).put("tele", "")
                .put("antiaddiction", anti).put("antiaddictionisclosable", "true").put("idcard", "");
    }

    private static String reg(int code, String desc) throws Exception {
        return reply(1, "", new JSONObject().put("resultcode", code).put("description", desc).put("code", "5678"));
    }

    @Test
    public void registerThenLoginThroughTheServer() throws Exception {
        PlatformUserEndpoint.RECEIVED.clear();
        RequestApi.post(act, "26", new RegisterCallback(act, "player01", "", "pw1", "pw1"),
                "username", "player01", "pwd", DesUtil.encode("pw1"));
        await(() -> got.size() == 2);
        assertEquals("reg player01", got.get(0));
        assertEquals("1 ", state("registerByName"));
        UserInfo user = (UserInfo) got.get(1);
        JsonObject fields = new Gson().toJsonTree(user).getAsJsonObject();
        assertEquals(MD5Util.MD5(KPSuperConstants.APPID + KPSuperConstants.CHANNEL_KEY + "android"
                + KPSuperConstants.IMEI + user.getOpenid() + fields.get("r").getAsInt() + KPSuperConstants.TAG
                + KPSuperConstants.TAG_ID + user.getToken() + KPSuperConstants.keys[fields.get("r").getAsInt()]),
                fields.get("sign").getAsString());
        assertEquals("player01", user.getUsername());
        assertEquals("player01", accounts.getString("login_from_name", null));
        assertEquals(DesUtil.encode("pw1"), accounts.getString("login_from_name_pwd", null));
        // user info, adverts (none: the binding dialog for a user without email and phone), logo, vouchers
        await(() -> PlatformUserEndpoint.RECEIVED.containsAll(Arrays.asList("userinfo", "adverts", "logoparam",
                "vouchers")) && UserUtil.getUcUserInfoResult() != null && state("bindingHome") != null);
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(PushMsgService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(PushMsgService.class, service).create().startCommand(0, 1);
        await(() -> got.contains("messages 1"));
        assertEquals("player01", UserUtil.getUcUserInfoResult().getUsername());

        // the pay-voucher tip of a user given a voucher: a failed send is retried once, 10 s later
        PlatformUserEndpoint.giveVoucher("player01", new JSONObject());
        LogoParamManager.getInstance().setLogoParamInfo(null);
        long start = System.currentTimeMillis();
        new SendPayVoucherCallback(act, true).onHttpResult(502, "");
        await(() -> LogoParamManager.getInstance().getLogoParamInfo() != null);
        assertEquals("您有1张代金券", FloatWindowManager.getInstance().getFloatView().getText().toString());
        assertTrue(System.currentTimeMillis() - start >= 10000);
    }

    @Test
    public void renameScreenStaysOpenOnATakenNameAndClosesOnSuccess() throws Exception {
        RequestApi.post(act, "26", new RegisterCallback(act, "renamer1", "", "pw1", "pw1"),
                "username", "renamer1", "pwd", DesUtil.encode("pw1"));
        await(() -> got.size() == 2);
        UpdateUsernameDialog dialog = new UpdateUsernameDialog(act);
        dialog.customShow();
        idle();
        ReflectResource res = ReflectResource.getInstance(act);
        TextView name = (TextView) res.getWidgetView(dialog.getView(), "beltato_et_new_username");
        name.setText("renamer1");
        res.getWidgetView(dialog.getView(), "beltato_btn_update_username").performClick();
        await(() -> ShadowToast.getLatestToast() != null && "用户名已存在".equals(toast()));
        assertTrue(dialog.isVisible());
        name.setText("renamer2");
        res.getWidgetView(dialog.getView(), "beltato_btn_update_username").performClick();
        await(() -> !dialog.isVisible());
        assertEquals(str("beltato_update_username_success"), toast());
    }

    @Test
    public void loginRepliesAsWritten() throws Exception {
        LoginRequest stale = new LoginRequest(act);
        LoginRequest login = new LoginRequest(act);
        stale.onHttpResult(200, reply(1, "", user("a", "0", 0)));
        login.onHttpResult(200, badSign(user("a", "0", 0)));
        assertEquals(str("beltato_msg_data_check_err"), toast());
        assertTrue(got.isEmpty());

        login.onHttpResult(200, reply(0, "wrong password", null));
        assertEquals("wrong password", toast());
        assertEquals(null, state("login"));
        login.enableLoginDialogOnFailure(true);
        login.onHttpResult(200, reply(0, "wrong password", null));
        assertEquals("", state("login"));
        login.onHttpResult(500, "");
        assertEquals(Arrays.asList("failed", "failed", "failed"), got);
        got.clear();

        // a phone login whose user name is a phone number: asked to rename first
        login.setUsername("13800000000");
        login.onHttpResult(200, reply(1, "", user("13800000000", "1", 0)));
        assertEquals("13800000000", accounts.getString("login_from_tel", null));
        assertEquals("1", state("registerByTel"));
        idle();
        assertTrue(act.getFragmentManager().findFragmentByTag("UpdateUsernameDialog").isVisible());
        assertTrue(got.isEmpty());

        // real-name needed: the dialog after 1 s, the user once it closes
        login.onHttpResult(200, reply(1, "", user("b", "0", 1)));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(got.isEmpty());
        for (Dialog anti : ShadowDialog.getShownDialogs()) {
            if (anti instanceof AntiAddictionDialog) {
                anti.dismiss();
            }
        }
        idle();
        assertEquals("o-b", ((UserInfo) got.get(0)).getOpenid());
    }

    @Test
    public void registerAndCheckCodeRepliesRefreshTheDialogs() throws Exception {
        new RegisterCallback(act, "", "13800000001", "pw", "pw").onHttpResult(500, "");
        assertEquals(Arrays.asList("regfail"), got);
        assertEquals("0", state("registerByTel"));
        new RegisterCallback(act, "taken", "", "pw", "pw").onHttpResult(200, reg(2, "账号已存在"));
        assertEquals("账号已存在", toast());
        assertEquals("0 ", state("registerByName"));
        new RegisterCallback(act, "often", "", "pw", "pw").onHttpResult(200, reg(6, ""));
        assertEquals("3 5678", state("registerByName"));
        new RegisterCallback(act, "often", "", "pw", "pw").onHttpResult(200, reg(7, ""));
        assertEquals(str("beltato_check_code_failed"), toast());
        assertEquals("0 ", state("registerByName"));

        new RefreshCodeCallback(act).onHttpResult(200, reply(1, "", new JSONObject().put("code", "1234")));
        assertEquals("3 1234", state("registerByName"));
        assertEquals("3 1234", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        new RefreshCodeCallback(act).onHttpResult(404, "");
        assertEquals("0 ", state("registerByName"));
        assertEquals(str("beltato_check_get_code_failed"), toast());
    }
}
