/*
 * Fetches user messages. On HTTP 200 the body is parsed and decoded toward UserMsgResultWrapper,
 * then it must pass the code check, the signature check and code 1 before the data reaches
 * onUserMsg. Every other outcome calls onGetFailed. Only a non-200 status also shows a toast.
 */
package com.zalrezo.pay.callback;

import android.content.Context;

import com.zalrezo.pay.http.HttpToolkit;
import com.zalrezo.pay.model.response.ResultWrapper;
import com.zalrezo.pay.model.response.UserMsgResultWrapper;
import com.zalrezo.pay.util.CheckUtil;
import com.beltato.log.LogUtil;
import com.beltato.supersdk.utils.ToastUtil;
import com.beltato.supersdk.utils.net.NetUtil;
import com.beltato.supersdk.utils.resloader.ReflectResource;

import java.net.HttpURLConnection;

/**
 * 获取用户消息
 */
public abstract class UserMsgCallback implements NetUtil.HttpCallback {

	private Context mContext = null;

	public UserMsgCallback(Context ctx) {
		mContext = ctx;
	}

	@Override
	public void onHttpResult(int resultCode, String info) {
		if (resultCode == HttpURLConnection.HTTP_OK) {
			LogUtil.d("usermsg", "请求成功接口返回:" + info);
			try {
				ResultWrapper rw = HttpToolkit.dataSwitchAndDecodeData(info, UserMsgResultWrapper.class);
				if (!CheckUtil.checkCode(rw, mContext)) {
					onGetFailed();
					return;
				}
				if (HttpToolkit.checkSign(rw, mContext)) {
					if (rw.getCode().intValue() == 1) {
						// The data is cast directly, so data of any other type throws
						// ClassCastException and ends in onGetFailed.
						UserMsgResultWrapper um = (UserMsgResultWrapper) rw.getData();
						onUserMsg(um);
						return;
					}
				}
				// Reached when the signature check fails or the code is not 1.
				onGetFailed();
			} catch (Exception e) {
				onGetFailed();
			}
		} else {
			LogUtil.d("usermsg", resultCode + "请求失败接口返回:" + info);
			ToastUtil.showToast(ReflectResource.getInstance(mContext).getString("beltato_msg_get_msg_err"), mContext);
			onGetFailed();
		}
	}

	public abstract void onUserMsg(UserMsgResultWrapper umrw);

	public abstract void onGetFailed();
}
