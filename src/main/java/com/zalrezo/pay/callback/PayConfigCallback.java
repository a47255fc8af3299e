package com.zalrezo.pay.callback;

import android.content.Context;

import com.beltato.log.LogUtil;

/**
 * 支付配置的接口
 * 
 */
public abstract class PayConfigCallback extends TaggedRequestCallback {
	public static final String TAG = "payconfig";

	private Context mContext = null;

	public PayConfigCallback(Context context) {
		super(TAG);
		this.mContext = context;
	}

	@Override
	public void onHttpResult(int state, String message) {
		if (checkNewest()) {
			if (state == 200) {
				LogUtil.d(TAG, "请求成功接口返回:" + message);
				onSuccess(message);
			} else {
				LogUtil.d(TAG, state + "请求失败接口返回:" + message);
				onfailure(message);
			}
		} else {
			LogUtil.d(TAG, "不满足单例验证, 抛弃回调:" + nowTag);
		}
	}

	public abstract void onfailure(Object message);

	/**
	 * 获取成功
	 */
	public abstract void onSuccess(String message);
}
