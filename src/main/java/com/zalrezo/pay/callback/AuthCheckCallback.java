/*
 * Handles the auth-check response. When an HTTP 200 body fails the signature check or carries a
 * code other than 1, it shows a toast and calls onAuthFailed on SdkManager's auth listener. A
 * valid code-1 response triggers nothing, and a non-200 status is only logged.
 */
package com.zalrezo.pay.callback;

import android.content.Context;

import com.zalrezo.pay.http.HttpToolkit;
import com.zalrezo.pay.manager.SdkManager;
import com.zalrezo.pay.model.response.ResultWrapper;
import com.beltato.log.LogUtil;
import com.beltato.supersdk.utils.ToastUtil;
import com.beltato.supersdk.utils.net.NetUtil;
import com.beltato.supersdk.utils.resloader.ReflectResource;

import java.net.HttpURLConnection;

public final class AuthCheckCallback implements NetUtil.HttpCallback {

	private Context mContext = null;

	public AuthCheckCallback(Context ctx) {

		mContext = ctx;
	}

	@Override
	public final void onHttpResult(int code, String data) {
		if (code == HttpURLConnection.HTTP_OK) {// 根据错误码判断错误类型
			LogUtil.d("advertclick", "请求成功接口返回:" + data);
			try {
				ResultWrapper rw = HttpToolkit.dataSwitch(data, ResultWrapper.class);
				// The signature is checked first, so a body that fails verification shows the
				// generic check-error string instead of its own msg.
				if (!HttpToolkit.checkSign(rw, mContext)) {
					ToastUtil.showToast(ReflectResource.getInstance(mContext).getString("beltato_msg_data_check_err"), mContext);
					SdkManager.getInstance().getAuthListener().onAuthFailed();
					return;
				}
				if (rw.getCode().intValue() != 1) {
					ToastUtil.showToast(rw.getMsg(), mContext);
					SdkManager.getInstance().getAuthListener().onAuthFailed();
				}
			} catch (Exception e) {

			}
		} else {
			LogUtil.d("advertclick", code + "请求失败接口返回:" + data);
		}
	}
}
