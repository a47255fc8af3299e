/*
 * Posts the collected parameters to the address stored under key "303" and returns the parsed
 * reply. A static map keyed by open id and shared by every instance records a pending failure.
 * switchFailUrl sets it, and the next sendRequest for that id swaps the URL host for a fixed
 * alternative once, then clears it. A literal "timeout" reply becomes a BaseException.
 */
package com.telmerio.ysdk.http;

import android.content.Context;
import android.text.TextUtils;

import com.zalrezo.pay.base.BaseException;
import com.zalrezo.pay.http.HttpToolkit;
import com.beltato.log.LogUtil;
import com.beltato.supersdk.utils.NetAddressUriSetting;
import com.telmerio.ysdk.CLog;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 提交深度信息的请求
 */
public class DeepParamsRequest extends BaseRequestSuper<String> {
    private static String TAG = "request";
    private String urlKey = "303";
    /**
     * Static, so it outlives any one request: true means the next request for that id uses the
     * alternate host, and false means that switch has been used.
     */
    private static HashMap<String, Boolean> urlSwitcher = new HashMap<String, Boolean>();
    private String nowKey;

    public DeepParamsRequest(Context context, String key) {
        super(context);
        nowKey = key;
    }

    /**
     * Adds only when absent, so an id already mapped to false stays false: the first failure gives
     * true, the next request resets it to false, and later failures for that id never redirect
     * again.
     */
    public static void switchFailUrl(String openid) {
        CLog.d(TAG, "修改下次请求地址:" + openid);
        if (!urlSwitcher.containsKey(openid)) {
            urlSwitcher.put(openid, true);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public String setData(Object object) throws BaseException {
        // The caller's list is appended to the inherited params before sending.
        super.setData(object);
        List<NameValuePair> otherParams = (List<NameValuePair>) object;
        params.addAll(otherParams);
        return sendRequest();
    }

    @Override
    public String sendRequest() throws BaseException {
        super.sendRequest();
        String url = NetAddressUriSetting.getInstance(mContext).loadKey(urlKey);
        if (TextUtils.isEmpty(url)) {
        }
        // 判断是否需要修改url
        if (nowKey != null) {
            boolean failOnce = false;
            // An id with no entry counts as not failed.
            if (urlSwitcher.containsKey(nowKey)) {
                failOnce = urlSwitcher.get(nowKey);
            }
            CLog.d(TAG, "判断是否需要修改url:" + nowKey + "->" + failOnce);
            if (failOnce) {
                try {
                    URL oldUrl = new URL(url);
                    CLog.d(TAG, "原域名:" + oldUrl.getHost());
                    // String.replace swaps every occurrence of the host text, including any copy
                    // in the path or query.
                    url = url.replace(oldUrl.getHost(), "deeptry.example");
                    CLog.d(TAG, "新域名:" + url);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
                // Cleared so that only the first request after a failure is redirected.
                urlSwitcher.put(nowKey, false);
            }
        }
        CLog.d(CLog.TAG_PAY, "接口号:" + urlKey + "---->" + url);
        LogUtil.d("csl_deep", "url:" + url);
        String toJson = HttpToolkit.getInstance().doPost(url, params);
        if (!TextUtils.isEmpty(toJson) && toJson.equals("timeout")) {
            throw new BaseException("您的网络不稳定，请确认网络环境后再尝试");
        }
        // Any reply other than "timeout", including an empty one, goes to parserJson.
        return parserJson(toJson);
    }
}
