/*
 * Wraps another NetUtil.HttpCallback so that a failed request is sent once more before the failure
 * is reported. The retry changes the shared HttpRequestModel's URL in place, then reissues it with
 * this same instance as callback. Any 200 result goes straight to the delegate.
 */
package com.zalrezo.pay.callback;

import com.beltato.log.LogUtil;
import com.beltato.supersdk.utils.DesUtil;
import com.beltato.supersdk.utils.net.NetUtil;
import com.beltato.supersdk.utils.net.model.HttpRequestModel;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.regex.Pattern;

/**
 * Retries a failed request once against the try-host (an IP host has none: the same URL), then
 * passes the second result to the delegate.
 */
public final class HttpRetryCallback implements NetUtil.HttpCallback{
    
    private HttpRequestModel requestModel;
    private NetUtil.HttpCallback delegate;
    /**
     * Set before the second request is sent, so that request's result, success or failure, reaches
     * the delegate; each instance retries at most once.
     */
    private boolean retried = false;

    public HttpRetryCallback(HttpRequestModel model, NetUtil.HttpCallback callback) {
        requestModel = model;
        delegate = callback;
    }
    
    // 解析成最后可以使用的try-url，IP地址的host没有try-url，返回null
    private static String urlToTryUrl(String url) {
        String ret = url;
        try {
            URL u = new URL(url);
            boolean ipHost = Pattern.compile("(\\d*\\.){3}\\d*").matcher(u.getHost()).matches();
            if (ipHost) {
                ret = null;
            } else {
                // String.replace swaps every occurrence of the host text anywhere in the URL, not
                // only the host part.
                ret = url.replace(u.getHost(), "try" + u.getHost());
            }
        } catch (MalformedURLException e) {

        }
        // After a MalformedURLException ret still holds the input, so the retry reuses the same
        // URL.
        return ret;
    }

    @Override
    public final void onHttpResult(int state, String returnMessage) {
        if (state != 200) {
            // 请求失败,换try-url重新请求
            try {
                // The logged URL is DES-encoded, and any exception while logging is ignored so the
                // retry still happens.
                LogUtil.e("deeptotry", requestModel.getRequestType() + "网络请求失败: code:" + state + "\n" + DesUtil.encode(requestModel.doGetUrl()));
            } catch (Exception e1) {
                
            }
            if (!retried) {
                retried = true;
                String tryUrl = urlToTryUrl(requestModel.getUrl());
                // A null try-URL leaves the original URL in the model, so an IP host is retried at
                // the same address.
                if (tryUrl != null) {
                    requestModel.setUrl(tryUrl);
                }
                NetUtil.doRequest(requestModel, HttpRetryCallback.this);
            } else {
                // 已经尝试失败两次,通知调用方
                delegate.onHttpResult(state, returnMessage);
            }
        } else {
            // 否则回调给调用方
            delegate.onHttpResult(state, returnMessage);
        }
    }
}
