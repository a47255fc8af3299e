/*
 * Posts the log parameters to the address configured under key "354", falling back to a fixed
 * address when none is configured, and returns the parsed reply; a literal "timeout" reply becomes
 * a BaseException with a user-facing network message.
 */
package com.telmerio.ysdk.http;

import android.content.Context;
import android.text.TextUtils;

import com.zalrezo.pay.base.BaseException;
import com.zalrezo.pay.http.HttpToolkit;
import com.beltato.supersdk.utils.NetAddressUriSetting;
import com.telmerio.ysdk.CLog;

import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 上报日志的请求
 */
public class LogRequest extends BaseRequestSuper<String> {
    private String urlKey = "354";

    public LogRequest(Context context) {
        super(context);
    }

    @SuppressWarnings("unchecked")
    @Override
    public String setData(Object object) throws BaseException {
        super.setData(object);
        List<NameValuePair> otherParams = (List<NameValuePair>) object;
        // The caller's list is appended to the inherited params before sending.
        params.addAll(otherParams);
        return sendRequest();
    }

    @Override
    public String sendRequest() throws BaseException {
        super.sendRequest();
        String url = NetAddressUriSetting.getInstance(mContext).loadKey(urlKey);
        // A null or empty configured address falls back to the fixed one.
        if (TextUtils.isEmpty(url)) {
          url = "http://192.168.86.3:7079/api/SuperSDKLogCollection";
        }
        CLog.d(CLog.TAG_PAY, "接口号:" + urlKey + "---->" + url);
        String toJson = HttpToolkit.getInstance().doPost(url, params);
        if (!TextUtils.isEmpty(toJson) && toJson.equals("timeout")) {
            throw new BaseException("您的网络不稳定，请确认网络环境后再尝试");
        }
        return parserJson(toJson);
    }
}
