/*
 * Voucher-list callback built on TaggedRequestCallback. Responses that fail checkNewest() are
 * dropped. On HTTP 200 the raw body goes unparsed to onGetSuccess, and any other status goes
 * through onfailure to onGetFail.
 */
package com.zalrezo.pay.callback;

import android.content.Context;

import com.beltato.log.LogUtil;

import java.net.HttpURLConnection;

/**
 * 优比卡列表请求
 */
public abstract class VoucherListCallback extends TaggedRequestCallback {

	protected Context mContext = null;
	
	public static final String TAG = "voucherlist";
	
	public VoucherListCallback(Context ctx) {
		super(TAG);
		mContext = ctx;
	}

	/**
	 * Also passes the caller's tag to the superclass, next to the fixed class TAG.
	 */
	public VoucherListCallback(Context ctx, String tag) {
		super(TAG, tag);
		mContext = ctx;
	}

	@Override
	public void onHttpResult(int resultCode, String info) {
		if (!checkNewest()) {
			LogUtil.d(TAG, "不满足单例验证, 抛弃回调:" + nowTag);
			return;
		} else {
			LogUtil.d(TAG, "满足单例验证, tag:" + classTag + nowTag);
		}
		if (resultCode == HttpURLConnection.HTTP_OK) {
			try {
				LogUtil.d(TAG, "请求成功接口返回:" + info);

			} catch (Exception e) {

			}
			// Called outside the try block, so an exception thrown by the subclass propagates to
			// whoever called onHttpResult.
			onGetSuccess(info);
		} else {
			LogUtil.d(TAG, resultCode + "请求失败接口返回:" + info);
			onfailure(info);
		}
	}

	/**
	 * Overridable hook; the default ignores obj and calls onGetFail.
	 */
	public void onfailure(Object obj) {
		onGetFail();
	}

	public abstract void onGetFail();

	public abstract void onGetSuccess(String json);
}
