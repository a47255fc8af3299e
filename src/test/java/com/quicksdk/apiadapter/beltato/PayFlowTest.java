package com.quicksdk.apiadapter.beltato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.beltato.stub.server.OrderEndpoint;
import com.beltato.stub.server.SuperSdkEndpoint;
import com.beltato.supersdk.api.KPSuperConstants;
import com.beltato.supersdk.utils.InterfaceStatsParams;
import com.quicksdk.QuickSDK;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.notifier.PayNotifier;
import com.telmerio.ysdk.YSDKSDK;
import com.telmerio.ysdk.config.ExtraParams;
import com.telmerio.ysdk.dialog.PayWaitDialog;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** The host's pay through AdapterFactory, down to the billing and server stand-ins and back. */
@RunWith(RobolectricTestRunner.class)
public class PayFlowTest extends HostFlow {
    private String openid;

    @Before
    public void setUp() {
        OrderEndpoint.RECEIVED.clear();
        YSDKApi.coinBalances.clear();
        QuickSDK.getInstance().setLoginNotifier(null).setPayNotifier(new PayNotifier() {
            public void onSuccess(String sdkOrderId, String cpOrderId, String extrasParams) {
                events.add("success " + sdkOrderId + " " + cpOrderId + " " + extrasParams);
            }

            public void onCancel(String cpOrderId) {
                events.add("cancel " + cpOrderId);
            }

            public void onFailed(String cpOrderId, String message, String trace) {
                events.add("failed " + cpOrderId + " " + message);
            }
        });
        InterfaceStatsParams.getStats(app).getNowAllCount(true); // counts of earlier tests
        openid = loginWithQQ();
    }

    private static OrderInfo order(String cpOrderId, int count) {
        OrderInfo order = new OrderInfo();
        order.setCpOrderID(cpOrderId);
        order.setGoodsID("g-1");
        order.setGoodsName("Gold");
        order.setCount(count);
        order.setAmount(6);
        order.setExtrasParams("x=1");
        return order;
    }

    private static GameRoleInfo role(String level) {
        GameRoleInfo role = new GameRoleInfo();
        role.setServerID("1");
        role.setServerName("S1");
        role.setGameRoleID("r-1");
        role.setGameRoleName("Hero");
        role.setGameRoleLevel(level);
        return role;
    }

    private void pay(String sdkOrderId, String cpOrderId) {
        factory.adtPay().pay(activity, sdkOrderId, "", order(cpOrderId, 1), role("12"));
    }

    private List<String> actions() {
        List<String> actions = new ArrayList<String>();
        for (Map<String, String> req : OrderEndpoint.RECEIVED) {
            actions.add(req.get("action") + " " + req.get("orderid"));
        }
        return actions;
    }

    private int recharges() {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("YSDKApi")) {
            n += item.msg.startsWith("recharge ") ? 1 : 0;
        }
        return n;
    }

    /** Pays with a balance the query finds enough, drained before the upload, which the server refuses. */
    private void refusedPay(String cpOrderId) {
        YSDKApi.coinBalances.put(openid, 60);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        pay("sdk-" + cpOrderId, cpOrderId);
        YSDKApi.coinBalances.put(openid, 0);
        idle();
        ShadowPausedAsyncTask.overrideExecutor(null);
    }

    @Test
    public void unpaidRechargeFailsWithTheCpOrderIdAndKeepsNothing() throws Exception {
        pay("sdk-1", "cp-1");
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait instanceof PayWaitDialog && wait.isShowing());
        waitUntil(() -> !events.isEmpty());
        assertEquals(Arrays.asList("failed cp-1 sdk-1"), events);
        assertEquals(Arrays.asList("query sdk-1"), actions());
        assertEquals(1, recharges());
        assertFalse(wait.isShowing());
        assertTrue(ExtraParams.getInstance(app).getOrders().isEmpty());

        // the login and the failed pay are counted; the next day's start uploads them
        SuperSdkEndpoint.RECEIVED.clear();
        InterfaceStatsParams.getStats(app).testSetDate("2020-01-01");
        factory.adtActivity().onCreate(activity);
        waitUntil(() -> !SuperSdkEndpoint.received(SuperSdkEndpoint.STATS).isEmpty());
        Map<String, String> sent = SuperSdkEndpoint.received(SuperSdkEndpoint.STATS).get(0);
        assertEquals("2020-01-01", sent.get("logtime"));
        assertTrue(sent.get("event").contains("{\"eventtype\":\"10\",\"count\":\"1\"}"));
        assertTrue(sent.get("event").contains("{\"eventtype\":\"7\",\"count\":\"1\"}"));
    }

    /** Billing that pays, for this test only: credits the user's coins and answers paid. */
    @Implements(YSDKApi.class)
    public static class PaidRecharge {
        static int recharges;

        @Implementation
        protected static void recharge(int saveValue, PayListener listener) {
            recharges++;
            YSDKApi.coinBalances.merge(record().open_id, saveValue, Integer::sum);
            PayRet paid = new PayRet();
            paid.flag = 0;
            new Handler(Looper.getMainLooper()).post(() -> listener.onPayNotify(paid));
        }
    }

    @Test
    @Config(shadows = PaidRecharge.class, instrumentedPackages = "com.tencent.ysdk.api")
    public void paidRechargeUploadsAndAnEnoughBalanceNeedsNoRecharge() throws Exception {
        pay("sdk-1", "cp-1");
        waitUntil(() -> !events.isEmpty());
        assertEquals(Arrays.asList("success sdk-1 cp-1 x=1"), events);
        assertEquals(Arrays.asList("query sdk-1", "pay sdk-1"), actions());
        assertEquals(Integer.valueOf(0), YSDKApi.coinBalances.get(openid));

        YSDKApi.coinBalances.put(openid, 100);
        pay("sdk-2", "cp-2");
        waitUntil(() -> events.size() == 2);
        assertEquals("success sdk-2 cp-2 x=1", events.get(1));
        assertEquals(1, PaidRecharge.recharges);
        assertEquals(Integer.valueOf(40), YSDKApi.coinBalances.get(openid));
        assertTrue(ExtraParams.getInstance(app).getOrders().isEmpty());
    }

    @Test
    public void aRefusedUploadFailsAndIsResubmittedAsUnknownAtCreateAndAfterLogin() throws Exception {
        refusedPay("cp-1");
        assertEquals(Arrays.asList("failed cp-1 sdk-cp-1"), events);
        assertEquals("sdk-cp-1", ExtraParams.getInstance(app).getOrders().get(0).getOrderid());
        YSDKApi.coinBalances.put(openid, 60);
        factory.adtActivity().onCreate(activity);
        waitUntil(() -> ExtraParams.getInstance(app).getOrders().isEmpty());
        assertEquals("payunknow sdk-cp-1", actions().get(2));
        assertEquals(Integer.valueOf(0), YSDKApi.coinBalances.get(openid));

        refusedPay("cp-2");
        factory.adtUser().logout(activity);
        factory.adtActivity().onCreate(activity); // no login record: the order stays kept
        assertEquals(1, ExtraParams.getInstance(app).getOrders().size());
        loginWithQQ();
        waitUntil(() -> ExtraParams.getInstance(app).getOrders().isEmpty());
        assertEquals("payunknow sdk-cp-2", actions().get(5));
    }

    @Test
    public void orderAndRoleRules() {
        PayAdapter adapter = PayAdapter.getInstance();
        factory.adtPay().pay(activity, "", "", order("cp-5", 5), role("high"));
        assertTrue(events.get(0).startsWith("failed cp-5 "));
        assertEquals("5Gold", adapter.getGoodsDes());
        assertEquals("cp-5", adapter.getOrderId());
        factory.adtPay().pay(activity, "sdk-1", "", null, role("12")); // the order before is not held
        assertEquals("failed  没有订单信息", events.get(1));
        factory.adtPay().pay(activity, "sdk-1", "", order("cp-1", 1), role("x"));
        assertEquals("Gold", adapter.getGoodsDes());
        assertEquals("sdk-1", adapter.getOrderId());
        assertEquals(3, events.size());
    }

    @Test
    public void waitDialogCancelsOnlyAfterTenSecondsAndAConfirm() {
        ShadowPausedAsyncTask.overrideExecutor(r -> { }); // the order query stays pending
        pay("sdk-1", "cp-1");
        ShadowPausedAsyncTask.overrideExecutor(null);
        Dialog wait = ShadowDialog.getLatestDialog();
        android.view.View area = wait.getWindow().getDecorView().findViewWithTag("beltato_ysdk_paycancel");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        area.performClick();
        assertTrue(ShadowDialog.getLatestDialog() == wait);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("取消", ((TextView) wait.getWindow().getDecorView().findViewWithTag("beltato_test_paymsg"))
                .getText().toString());
        area.performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(events.isEmpty());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Arrays.asList("cancel cp-1"), events);
        assertFalse(wait.isShowing());
    }

    @Test
    public void aQueryAnswered503MarksTheLoginTokenInvalid() throws Exception {
        assertTrue(YSDKSDK.getInstance().isLogin());
        KPSuperConstants.USER_TOKEN = "expired";
        pay("sdk-1", "cp-1");
        waitUntil(() -> !events.isEmpty());
        assertEquals(Arrays.asList("failed cp-1 sdk-1"), events);
        assertFalse(YSDKSDK.getInstance().isLogin());
    }
}
