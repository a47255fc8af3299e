package com.telmerio.ysdk.http;

import android.content.Context;
import android.text.TextUtils;

import com.beltato.supersdk.model.params.PayParams;
import com.beltato.supersdk.utils.NetAddressUriSetting;
import com.telmerio.ysdk.CLog;
import com.zalrezo.pay.base.BaseException;
import com.zalrezo.pay.http.HttpToolkit;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 订单查询与提交的请求, 按订单号决定是否换用备用域名
 */
public class UploadOrderRequest extends BaseRequestSuper<String> {
    private static String TAG = "request";
    private String urlKey = "302";
    /**
     * Shared by every request and keyed by order id; true means the next request for that order
     * goes to the other host once.
     */
    private static HashMap<String, Boolean> urlSwitcher = new HashMap<String, Boolean>();
    private String nowKey;

    public UploadOrderRequest(Context context, PayParams payParams) {
        super(context);
        nowKey = payParams == null ? null : payParams.getOrderid();
    }

    public static void switchFailUrl(String orderid) {
        CLog.d(TAG, "修改下次请求地址:" + orderid);
        if (!urlSwitcher.containsKey(orderid)) {
            urlSwitcher.put(orderid, true);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public String setData(Object object) throws BaseException {
        super.setData(object);
        params.addAll((List<NameValuePair>) object);
        return sendRequest();
    }

    @Override
    public String sendRequest() throws BaseException {
        super.sendRequest();
        String url = NetAddressUriSetting.getInstance(mContext).loadKey(urlKey);
        if (nowKey != null && urlSwitcher.containsKey(nowKey) && urlSwitcher.get(nowKey)) {
            try {
                url = url.replace(new URL(url).getHost(), "paytry.example");
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
            urlSwitcher.put(nowKey, false);
        }
        CLog.d(CLog.TAG_PAY, "接口号:" + urlKey + "---->" + url);
        String toJson = HttpToolkit.getInstance().doPost(url, params);
        if (!TextUtils.isEmpty(toJson) && toJson.equals("timeout")) {
            throw new BaseException("您的网络不稳定，请确认网络环境后再尝试");
        }
        return parserJson(toJson);
    }
}
