package com.zalrezo.pay.api.request;

import android.content.Context;

import com.beltato.supersdk.utils.NetAddressUriSetting;
import com.zalrezo.pay.callback.IosPayTipCallback;
import com.zalrezo.pay.callback.LogoRequest;
import com.zalrezo.pay.callback.VouchersRequest;

/**
 * The platform's requests after a login, sent through RequestApi.
 */
public class ApiRequester {
    public static final String LOGO_PARAM_URL_KEY = "160";
    public static final String IOS_PAY_TIP_URL_KEY = "161";

    /**
     * 支付方式提示 (the QR code tip), for login or pay.
     */
    public static void request(Context context, IosPayTipCallback callback) {
        RequestApi.post(context, IOS_PAY_TIP_URL_KEY, callback, "ispay", callback.isPay ? "1" : "0");
    }

    /**
     * 应用logo对应的动态图参数
     */
    public static void request(Context context, LogoRequest callback) {
        RequestApi.post(context, LOGO_PARAM_URL_KEY, callback);
    }

    /**
     * 代金券查询: the vouchers of the given type to tip the user about.
     */
    public static void requestVouchers(Context context, int type) {
        RequestApi.post(context, NetAddressUriSetting.GET_VOUCHERS_LIST_KEY, new VouchersRequest(context),
                "type", "" + type);
    }
}
