package com.zalrezo.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.beltato.stub.server.PlatformUserEndpoint;
import com.beltato.supersdk.utils.MD5Util;
import com.zalrezo.pay.callback.ApkInfoCallback;
import com.zalrezo.pay.callback.AuthCheckCallback;
import com.zalrezo.pay.callback.CreateOrderCallback;
import com.zalrezo.pay.callback.IosPayTipCallback;
import com.zalrezo.pay.callback.LogoRequest;
import com.zalrezo.pay.callback.NewGameListCallback;
import com.zalrezo.pay.callback.PayConfigCallback;
import com.zalrezo.pay.callback.PayRecordCallback;
import com.zalrezo.pay.callback.ReadUserMsgCallback;
import com.zalrezo.pay.callback.RenameCallback;
import com.zalrezo.pay.callback.ResultCallback;
import com.zalrezo.pay.callback.SendEventCallback;
import com.zalrezo.pay.callback.SdkParamsCallback;
import com.zalrezo.pay.callback.SourceUrlCallback;
import com.zalrezo.pay.callback.UserGameMsgCallback;
import com.zalrezo.pay.callback.UserHelpCallback;
import com.zalrezo.pay.callback.UserMsgCallback;
import com.zalrezo.pay.callback.UserStatsCallback;
import com.zalrezo.pay.constants.DownLoadConstants;
import com.zalrezo.pay.model.response.APKResultInfo;
import com.zalrezo.pay.model.response.LogoParamInfo;
import com.zalrezo.pay.model.response.NewGameInfo;
import com.zalrezo.pay.model.response.PayRecardResultWrapper;
import com.zalrezo.pay.model.response.ResultWrapper;
import com.zalrezo.pay.model.response.UserGameMsgResultWrapper;
import com.zalrezo.pay.model.response.UserHelpResult;
import com.zalrezo.pay.model.response.UserMsgResultWrapper;
import com.zalrezo.pay.util.KPSDKParams;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.Arrays;
import java.util.List;

/** SDK params (with the silent goody-bag download), tips, and the handlers that answer their listeners. */
public class PlatformRestTest extends PlatformTestBase {

    private static JSONObject kv(String key, String value) throws Exception {
        return new JSONObject().put("key", key).put("value", value);
    }

    private static JSONObject rdata(String key, String value) throws Exception {
        return new JSONObject().put("rdata", new JSONArray().put(new JSONObject().put(key, value)));
    }

    @Test
    public void sdkParamsKeysAndSilentGoodyBag() throws Exception {
        new SdkParamsCallback(act).onHttpResult(200, reply(1, "", new JSONArray().put(kv("1", "100"))
                .put(kv("2", "1")).put(kv("3", "1"))));
        KPSDKParams params = KPSDKParams.getInstance(app);
        assertEquals(100000, params.loadLongKey("update_username_time", 0));
        assertTrue(params.loadBooleanKey("flb_jump_app", false) && params.loadBooleanKey("autouse_voucher", false));
        File apk = new File(DownLoadConstants.getGameDownloadPath(app, "goody_bag.apk"));
        await(() -> apk.exists());
        assertTrue(MD5Util.checkFileMd5(apk, MD5Util.MD5(PlatformUserEndpoint.GOODY_BAG)));
        assertEquals(1, app.getSharedPreferences("SDKUserStats", 0).getInt("0", 0));
    }

    @Test
    public void downloadUrlShowsAgainAfterOk() throws Exception {
        new SourceUrlCallback(act, 0).onHttpResult(200, reply(2, "no source", null));
        AlertDialog first = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("0 no source", shadowOf(first).getMessage());
        first.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        String source = reply(1, "", "http://apk");
        new SourceUrlCallback(act, 0).onHttpResult(200, source);
        AlertDialog second = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(second.isShowing());
        assertEquals("1 " + new JSONObject(source).getString("data"), shadowOf(second).getMessage());
    }

    @Test
    public void qrTipAndLogoParam() throws Exception {
        JSONObject tip = new JSONObject().put("sdkqrcode", "http://qr").put("loginpoints", "lp").put("paypoints", "pp");
        new IosPayTipCallback(act, true).onHttpResult(200, reply(1, "", tip));
        idle();
        assertEquals("pp\nhttp://qr", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage());

        new LogoRequest(act) {
            public void onLogoParam(LogoParamInfo info) { got.add(info.getTitle() + info.getCount()); }
        }.onHttpResult(200, reply(1, "", new JSONObject().put("title", "hi").put("actiondata", "").put("actiontype", "1")
                .put("actiontitle", "").put("shownew", "1").put("count", 2).put("time", 5)));
        assertEquals(Arrays.asList("hi2"), got);
    }

    @Test
    public void listenersAnsweredAsWritten() throws Exception {
        new NewGameListCallback(act) {
            public void onGetSuccess(List<NewGameInfo> list) { got.add("games " + list.size() + list.get(0).getGamename()); }
            public void onGetFail() { got.add("games fail"); }
        }.onHttpResult(200, reply(1, "", new JSONArray().put(new JSONObject().put("gamename", "g")).put(new JSONObject())));
        new UserGameMsgCallback(act) {
            public void onGetSuccess(UserGameMsgResultWrapper info) { got.add("gamemsg " + info.getRdata().get(0).getTitle()); }
            public void onGetFailed() { got.add("gamemsg fail"); }
        }.onHttpResult(200, reply(1, "", rdata("title", "t")));
        UserMsgCallback msg = new UserMsgCallback(act) {
            public void onUserMsg(UserMsgResultWrapper m) { got.add("msg " + m.getRdata().get(0).getContent()); }
            public void onGetFailed() { got.add("msg fail"); }
        };
        msg.onHttpResult(200, reply(1, "", rdata("content", "c")));
        msg.onHttpResult(500, "");
        assertEquals(str("beltato_msg_get_msg_err"), toast());
        new ReadUserMsgCallback(act) {
            public void onSuccess() { got.add("read"); }
        }.onHttpResult(200, reply(1, "", null));
        PayRecordCallback record = new PayRecordCallback(act) {
            public void onRecordSuccess(PayRecardResultWrapper r) { got.add("record " + r.getRdata().get(0).getAmount()); }
            public void onRecordFailure() { got.add("record fail"); }
        };
        record.onHttpResult(200, reply(1, "", rdata("amount", "6")));
        record.onHttpResult(200, badSign(rdata("amount", "6")));
        UserHelpCallback help = new UserHelpCallback(act) {
            public void onGetSuccess(UserHelpResult[] r) { got.add("help " + r.length + r[0].getQuestion()); }
            public void onGetFailed() { got.add("help fail"); }
        };
        help.onHttpResult(200, "[{\"question\":\"?\"},{}]");
        help.onHttpResult(200, "x");
        ResultCallback result = new ResultCallback(act, "result") {
            public void onResult(ResultWrapper rw) { got.add("result " + rw.getCode()); }
            public void onFailed() { got.add("result fail"); }
        };
        result.onHttpResult(200, reply(1, "", null));
        result.onHttpResult(200, badSign(null));
        result.onHttpResult(200, "x");
        new ApkInfoCallback(act) {
            public void onApkInfo(APKResultInfo info) { got.add("apk"); }
            public void onGetFail() { got.add("apk fail"); }
        }.onHttpResult(200, reply(2, "", null));
        assertEquals(Arrays.asList("games 2g", "gamemsg t", "msg c", "msg fail", "read", "record 6", "record fail", "help 2?", "help fail",
                "result 1", "result fail", "result fail", "apk fail"), got);

        got.clear();
        new AuthCheckCallback(act).onHttpResult(200, badSign(null));
        new AuthCheckCallback(act).onHttpResult(200, reply(2, "not named", null));
        assertEquals("not named", toast());
        new RenameCallback(act, "n1").onHttpResult(200, reply(0, "taken", null));
        new RenameCallback(act, "n1").onHttpResult(500, "");
        assertEquals(Arrays.asList("auth fail", "auth fail", "rename fail taken", "rename fail "), got);

        new UserStatsCallback().onHttpResult(200, "ok");
        new SendEventCallback(act).onHttpResult(500, "down");
        assertEquals("请求成功接口返回:ok", ShadowLog.getLogsForTag("userstats").get(0).msg);
        assertEquals("500请求失败接口返回:down", ShadowLog.getLogsForTag("sendEvent").get(0).msg);
    }

    @Test
    public void onlyTheNewestOfATagAnswers() throws Exception {
        PayConfigCallback oldConfig = config(), config = config();
        CreateOrderCallback order = new CreateOrderCallback(act) {
            public void onfailure(Object m) { got.add("order fail"); }
            public void onSuccess(String m) { got.add("order " + m); }
        };
        oldConfig.onHttpResult(200, "old");
        config.onHttpResult(200, "new");
        config.onHttpResult(404, "");
        order.onHttpResult(200, "o1");
        config.stopRequest();
        config.onHttpResult(200, "stopped");
        assertEquals(Arrays.asList("config new", "config fail", "order o1"), got);
    }

    private PayConfigCallback config() {
        return new PayConfigCallback(act) {
            public void onfailure(Object m) { got.add("config fail"); }
            public void onSuccess(String m) { got.add("config " + m); }
        };
    }
}
