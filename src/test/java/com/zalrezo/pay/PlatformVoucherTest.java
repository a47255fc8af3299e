package com.zalrezo.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.beltato.supersdk.utils.resloader.ReflectResource;
import com.google.gson.Gson;
import com.zalrezo.pay.callback.VoucherCallback;
import com.zalrezo.pay.callback.VoucherInfoCallback;
import com.zalrezo.pay.callback.VoucherListCallback;
import com.zalrezo.pay.callback.VoucherNumCallback;
import com.zalrezo.pay.callback.VouchersRequest;
import com.zalrezo.pay.model.response.VouchersResult;
import com.zalrezo.pay.voucher.VoucherAdapter;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/** Vouchers: the best voucher, list, count, info, tips, and the voucher grid. */
public class PlatformVoucherTest extends PlatformTestBase {

    private static JSONObject v(String code, int type, String residual, String cap, String timeout) throws Exception {
        return new JSONObject().put("vcode", code).put("vouchertype", type).put("residual", residual)
                .put("price", residual).put("mostdiscount", cap).put("singlepurchase", "0.00")
                .put("timeout", timeout).put("canuse", true).put("vstauts", "");
    }

    private String best(double amount, JSONObject... vouchers) throws Exception {
        got.clear();
        new VoucherCallback(act, amount) {
            public void onGetLargestSuccess(VouchersResult r) { got.add(r.getVcode()); }
            public void onGetFail() { got.add("fail"); }
        }.onHttpResult(200, reply(1, "", new JSONObject().put("rdata", new JSONArray(Arrays.asList(vouchers)))));
        return (String) got.get(0);
    }

    @Test
    public void largestSavingThenEarliestTimeout() throws Exception {
        String later = "2030-01-01 00:00:00", sooner = "2029-01-01 00:00:00";
        // 30 off against 100 x (1 - 0.7) = 30 uncapped: the sooner one
        assertEquals("C", best(100, v("A", 0, "30", "0", later), v("C", 1, "0.7", "0", sooner)));
        // 20 capped at 15 against 20 under a cap of 25
        assertEquals("E", best(100, v("B", 1, "0.8", "15", sooner), v("E", 1, "0.8", "25", later)));
        // a residual above the amount saves the amount: 100 against 90
        assertEquals("D", best(100, v("F", 1, "0.1", "0", sooner), v("D", 0, "500", "0", later)));
        assertEquals("fail", best(100));
    }

    @Test
    public void listCountInfoAndTips() throws Exception {
        new VoucherListCallback(act) {
            public void onGetFail() { got.add("list fail"); }
            public void onGetSuccess(String json) { got.add("list " + json); }
        }.onHttpResult(200, "[]");
        VoucherNumCallback num = new VoucherNumCallback(act) {
            public void onGetFail() { got.add("num fail"); }
            public void onGetSuccess(String n) { got.add("num " + n); }
        };
        num.onHttpResult(200, reply(1, "", new JSONObject().put("available", 3)));
        num.onHttpResult(200, badSign(new JSONObject().put("available", 3)));
        assertEquals(str("beltato_msg_data_check_err"), toast());
        num.onHttpResult(200, "{}");
        new VoucherInfoCallback(act) {
            public void onFail() { got.add("info fail"); }
            public void onSuccess(String json) { got.add("info " + json); }
        }.onHttpResult(200, "{}");
        assertEquals(Arrays.asList("list []", "num 3", "num fail", "num fail", "info {}"), got);

        new VouchersRequest(act).onHttpResult(200, reply(1, "", new JSONArray().put(v("V1", 0, "30", "0", "x"))));
        assertEquals("V1 30", state("vouchersTips"));
    }

    private View in(View row, String side, String name) {
        ReflectResource res = ReflectResource.getInstance(act);
        return res.getWidgetView(res.getWidgetView(row, "kp_voucher_" + side), name);
    }

    private static HashMap<String, VouchersResult> row(JSONObject left, JSONObject right) {
        HashMap<String, VouchersResult> row = new HashMap<String, VouchersResult>();
        row.put("left", new Gson().fromJson(left.toString(), VouchersResult.class));
        row.put("right", right == null ? null : new Gson().fromJson(right.toString(), VouchersResult.class));
        return row;
    }

    @Test
    public void gridBindsTwoVouchersARow() throws Exception {
        String t = "2030-01-01 00:00:00";
        ArrayList<HashMap<String, VouchersResult>> list = new ArrayList<HashMap<String, VouchersResult>>();
        list.add(row(v("D1", 1, "0.85", "0", t).put("selectstatus", true), v("E1", 0, "20", "0", t)
                .put("canuse", false).put("vstauts", "已过期").put("allowcount", 1).put("singlepurchase", "50")));
        list.add(row(v("N1", 0, "12.5", "0", t).put("canuse", false).put("message", "未到使用时间")
                .put("gettime", "2029-06-01"), null));
        list.add(row(v("U1", 0, "10", "0", t).put("canuse", false).put("vstauts", "已使用"), null));
        list.add(row(v("U2", 0, "10", "0", t), v("U3", 0, "10", "0", t)));
        VoucherAdapter adapter = new VoucherAdapter(act, list);
        adapter.setSelectable(true);
        adapter.setClickListener((info, position, side) -> got.add(info.getVcode() + position + side));

        View row = adapter.getView(0, null, null);
        assertEquals(View.VISIBLE, in(row, "left", "kp_voucher_zhe").getVisibility());
        assertEquals("8.5", ((TextView) in(row, "left", "beltato_voucher_item_residual")).getText().toString());
        assertEquals(View.GONE, in(row, "left", "beltato_voucher_item_price").getVisibility());
        assertEquals(View.GONE, in(row, "left", "beltato_use_exist_tv").getVisibility());
        TextView code = (TextView) in(row, "left", "beltato_voucher_item_code");
        assertNotNull(code.getCompoundDrawables()[0]);
        assertEquals(Color.parseColor("#3cb4b7"), code.getCurrentTextColor());
        assertNotNull(((View) in(row, "left", "beltato_layout_select_vouchers").getParent()).getBackground());
        assertEquals(View.VISIBLE, in(row, "right", "beltato_voucher_item_data_status_iv").getVisibility());
        assertEquals(View.GONE, in(row, "right", "kp_ll_cantuse").getVisibility());
        assertEquals("满50元可用", ((TextView) in(row, "right", "beltato_use_exist_tv")).getText().toString());
        assertNull(((TextView) in(row, "right", "beltato_voucher_item_code")).getCompoundDrawables()[0]);

        assertEquals(row, adapter.getView(1, row, null));
        assertEquals(View.GONE, in(row, "left", "kp_voucher_zhe").getVisibility());
        assertEquals("未到使用时间(开始时间:2029-06-01)",
                ((TextView) in(row, "left", "kp_tv_cantuse")).getText().toString());
        assertEquals(View.INVISIBLE, ReflectResource.getInstance(act).getWidgetView(row, "kp_voucher_right").getVisibility());
        in(row, "left", "beltato_layout_select_vouchers").performClick();
        assertEquals(Arrays.asList("N11left"), got);

        // a stamp shown on a used voucher goes when the row shows usable ones
        adapter.getView(2, row, null);
        assertEquals(View.VISIBLE, in(row, "left", "beltato_voucher_item_data_status_iv").getVisibility());
        adapter.getView(3, row, null);
        assertEquals(View.GONE, in(row, "left", "beltato_voucher_item_data_status_iv").getVisibility());
        assertEquals(View.GONE, in(row, "right", "beltato_voucher_item_data_status_iv").getVisibility());
    }
}
