/*
 * Extends TaggedRequestCallback with the tag "voucherInfo". A response is logged and dropped
 * unless checkNewest() passes. Otherwise an HTTP 200 body goes unparsed to onSuccess, and any
 * other status goes through onfailure to onFail.
 */
package com.zalrezo.pay.callback;

import android.content.Context;

import com.beltato.log.LogUtil;

import java.net.HttpURLConnection;

/**
 * 优比卡详情
 */
public abstract class VoucherInfoCallback extends TaggedRequestCallback {

	private Context mContext = null;
	
	public static final String TAG = "voucherInfo";

	public VoucherInfoCallback(Context ctx) {
		super(TAG);
		mContext = ctx;
	}

	@Override
	public void onHttpResult(int resultCode, String info) {
		if (!checkNewest()) {
			LogUtil.d(TAG, "不满足单例验证, 抛弃回调:" + nowTag);
			return;
		}
		if (resultCode == HttpURLConnection.HTTP_OK) {
			LogUtil.d(TAG, "请求成功接口返回:" + info);
			onSuccess(info);
		} else {
			LogUtil.d(TAG, resultCode + "请求失败接口返回:" + info);
			onfailure(info);
		}
	}

	/**
	 * Overridable hook; the default ignores obj and calls onFail.
	 */
	public void onfailure(Object obj) {
		onFail();
	}

	public abstract void onFail();

	public abstract void onSuccess(String json);
}
