package com.zalrezo.pay.callback;

import android.content.Context;

import com.zalrezo.pay.http.HttpToolkit;
import com.zalrezo.pay.model.response.PayRecardResultWrapper;
import com.zalrezo.pay.model.response.ResultWrapper;
import com.zalrezo.pay.util.CheckUtil;
import com.beltato.log.LogUtil;
import com.beltato.supersdk.utils.ToastUtil;
import com.beltato.supersdk.utils.net.NetUtil;
import com.beltato.supersdk.utils.resloader.ReflectResource;

public abstract class PayRecordCallback implements NetUtil.HttpCallback {

	private Context mContext = null;

	public PayRecordCallback(Context context) {
		this.mContext = context;
	}

	@Override
	public void onHttpResult(int state, String message) {
		if (state == 200) {
			LogUtil.d("paylog", "请求成功接口返回:" + message);
			try {
				ResultWrapper rw = HttpToolkit.dataSwitchAndDecodeData(message,
						PayRecardResultWrapper.class);
				if (CheckUtil.checkCode(rw, mContext)) {
					if (HttpToolkit.checkSign(rw, mContext)) {

						if (rw.getCode() == 1) {
							onRecordSuccess((PayRecardResultWrapper) rw
									.getData());
						} else {
							onRecordFailure();
						}
						return;
					}
				}
				onRecordFailure();
			} catch (Exception e) {
				onRecordFailure();
				ToastUtil.showToast(ReflectResource.getInstance(mContext)
						.getString("beltato_msg_get_recharge_record"), mContext);
			}
		} else {
			LogUtil.d("paylog", state + "请求失败接口返回:" + message);
			ToastUtil.showToast(ReflectResource.getInstance(mContext).getString(
					"beltato_msg_response_data_err") + message, mContext);
			onRecordFailure();
		}
	}

	public abstract void onRecordSuccess(PayRecardResultWrapper result);

	public abstract void onRecordFailure();
}
