package com.zalrezo.pay.api.request;

import android.content.Context;

import com.beltato.supersdk.utils.NetAddressUriSetting;
import com.beltato.supersdk.utils.net.NetUtil;
import com.beltato.supersdk.utils.net.model.HttpRequestModel;
import com.telmerio.ysdk.http.BaseRequestSuper;
import com.zalrezo.pay.callback.ApkInfoCallback;
import com.zalrezo.pay.callback.HttpRetryCallback;
import com.zalrezo.pay.callback.SendPayVoucherCallback;
import com.zalrezo.pay.model.response.LoginResult;
import com.zalrezo.pay.util.UserUtil;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Sends the platform's requests: signed as BaseRequestSuper signs them, to the URL that
 * NetAddressUriSetting holds for the key, answered through HttpRetryCallback.
 */
public class RequestApi {
    public static final String PAY_VOUCHER_URL_KEY = "162";
    public static final String FLB_APK_INFO_URL_KEY = "163";

    /**
     * @param keyValues the request's own parameters, name then value; the logged-in platform
     *                  user's userid and accesstoken are added
     */
    public static void post(Context context, String urlKey, NetUtil.HttpCallback callback, String... keyValues) {
        HttpRequestModel model = new HttpRequestModel();
        model.setUrl(NetAddressUriSetting.getInstance(context).loadKey(urlKey));
        try {
            BaseRequestSuper<String> request = new BaseRequestSuper<String>(context);
            request.setData(null);
            LoginResult user = UserUtil.getLoginResult();
            if (user != null) {
                request.params.add(new BasicNameValuePair("userid", user.getUserid()));
                request.params.add(new BasicNameValuePair("accesstoken", user.getAccesstoken()));
            }
            for (int i = 0; i + 1 < keyValues.length; i += 2) {
                request.params.add(new BasicNameValuePair(keyValues[i], keyValues[i + 1]));
            }
            request.sendRequest();
            for (NameValuePair pair : request.params) {
                model.getNoSignParams().put(pair.getName(), pair.getValue());
            }
        } catch (Exception e) {
            callback.onHttpResult(-1, String.valueOf(e));
            return;
        }
        NetUtil.doRequest(model, new HttpRetryCallback(model, callback));
    }

    /**
     * 发送代金券数据: answers the float logo's tip on the user's vouchers.
     */
    public static void requestPayVoucher(Context context, SendPayVoucherCallback callback) {
        post(context, PAY_VOUCHER_URL_KEY, callback);
    }

    /**
     * 获取福利宝信息
     */
    public static void requestFlbApkInfo(Context context, ApkInfoCallback callback) {
        post(context, FLB_APK_INFO_URL_KEY, callback);
    }
}
