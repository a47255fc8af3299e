package com.beltato.supersdk.request;

import android.content.Context;

import com.beltato.supersdk.components.NetworkApi;
import com.beltato.supersdk.utils.net.NetUtil;
import com.zalrezo.pay.model.response.ResultWrapper;

import java.net.HttpURLConnection;

/**
 * 平台请求回调: code 为 1 时 onSuccess(data),其余(含网络错误)onfailure
 */
public abstract class RequestCallback implements NetUtil.HttpCallback {

	protected Context mContext;

	public RequestCallback(Context context) {
		mContext = context;
	}

	@Override
	public void onHttpResult(int state, String returnMessage) {
		ResultWrapper result = null;
		try {
			if (state == HttpURLConnection.HTTP_OK) {
				result = NetworkApi.parseResult(returnMessage, null);
			}
		} catch (Exception e) {
		}
		if (result != null && Integer.valueOf(1).equals(result.getCode())) {
			onSuccess(result.getData());
		} else {
			onfailure(result == null ? returnMessage : result.getMsg());
		}
	}

	public abstract void onSuccess(Object object);

	public abstract void onfailure(Object object);
}
