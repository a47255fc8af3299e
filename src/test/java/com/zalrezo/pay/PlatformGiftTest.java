package com.zalrezo.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.google.gson.Gson;
import com.zalrezo.pay.callback.AntiGiftCallback;
import com.zalrezo.pay.callback.BindAntiGiftCallback;
import com.zalrezo.pay.callback.BindGiftCallback;
import com.zalrezo.pay.callback.GiftBindCallback;
import com.zalrezo.pay.dialog.gift.GiftDialog;
import com.zalrezo.pay.model.response.BindAntiSwitchInfo;
import com.zalrezo.pay.model.response.BindGiftSwitchInfo;
import com.zalrezo.pay.model.response.LoginResult;
import com.zalrezo.pay.util.UserUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/** Gifts and bind info: the gift dialogs after 1 s, the anti-addiction gift switch, the binding gifts by purpose. */
public class PlatformGiftTest extends PlatformTestBase {

    private static final JSONObject GIFT = new JSONObject();

    private String giftShownAfterASecond(int shownBefore) {
        assertEquals(shownBefore, ShadowDialog.getShownDialogs().size());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof GiftDialog && dialog.isShowing());
        return shadowOf(dialog).getTitle() + ": " + shadowOf(dialog).getMessage();
    }

    @Test
    public void giftDialogsAfterASecond() throws Exception {
        GIFT.put("name", "gift1").put("code", "C1");
        new GiftBindCallback(act, true).onHttpResult(200, reply(1, "", GIFT));
        assertEquals(str("beltato_gift_email") + ": gift1\nC1", giftShownAfterASecond(0));
        new AntiGiftCallback(act).onHttpResult(200, reply(1, "", GIFT));
        assertEquals(str("beltato_gift") + ": gift1\nC1", giftShownAfterASecond(1));
        new GiftBindCallback(act, false).onHttpResult(500, "");
        assertEquals(str("beltato_bingding_email_success"), toast());
    }

    private BindAntiGiftCallback antiGift() {
        return new BindAntiGiftCallback(act) {
            public void onBindInfo(BindAntiSwitchInfo info) { got.add(info == null ? "null" : "" + info.getBindAntiGift()); }
        };
    }

    @Test
    public void antiGiftOnlyForAUserStillToBeNamed() throws Exception {
        String on = reply(1, "", new JSONObject().put("bindAntiGift", 1));
        UserUtil.setLoginResult(new Gson().fromJson("{\"antiaddiction\":1,\"idcard\":\"\"}", LoginResult.class));
        antiGift().onHttpResult(200, on);
        UserUtil.setLoginResult(new Gson().fromJson("{\"antiaddiction\":1,\"idcard\":\"1101\"}", LoginResult.class));
        antiGift().onHttpResult(200, on);
        antiGift().onHttpResult(200, badSign(new JSONObject().put("bindAntiGift", 1)));
        assertEquals(Arrays.asList("1", "0", "null"), got);
    }

    private String bindGifts(int purpose, int state) throws Exception {
        UserUtil.getSafeFlowInfo().setPurpose(purpose);
        final String[] out = new String[1];
        new BindGiftCallback(act) {
            public void onBindGiftResult(BindGiftSwitchInfo info) {
                out[0] = info == null ? "null" : info.getBindEmailGift() + " " + info.getBindTelGift() + info.getGiftTip();
            }
        }.onHttpResult(state, reply(1, "", new JSONObject().put("BindEmailResidual", 2).put("BindPhoneResidual", 3)
                .put("Description", "!")));
        return out[0];
    }

    @Test
    public void bindingGiftsByPurpose() throws Exception {
        assertEquals("2 3!", bindGifts(0, 200));
        assertEquals("0 3!", bindGifts(4, 200));
        assertEquals("2 0!", bindGifts(3, 200));
        assertEquals("null", bindGifts(0, 500));
        new BindGiftCallback(act) {
            public void onBindGiftResult(BindGiftSwitchInfo info) { got.add("" + info); }
        }.onHttpResult(200, "{}");
        assertEquals(Arrays.asList("null"), got);
    }
}
