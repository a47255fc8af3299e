/*
 * Logs the send-event response under the tag "sendEvent", adding the status code when it is not
 * HTTP 200; the body is not parsed and nothing else acts on it.
 */
package com.zalrezo.pay.callback;

import android.content.Context;

import com.beltato.log.LogUtil;
import com.beltato.supersdk.utils.net.NetUtil;

import java.net.HttpURLConnection;

/**
 * 发送事件
 */
public final class SendEventCallback implements NetUtil.HttpCallback {

	public SendEventCallback(Context ctx) {}

	@Override
	public final void onHttpResult(int resultCode, String info) {
		if (resultCode == HttpURLConnection.HTTP_OK) {
			LogUtil.d("sendEvent", "请求成功接口返回:" + info);
		} else {
			LogUtil.d("sendEvent", resultCode + "请求失败接口返回:" + info);
		}
	}

}
