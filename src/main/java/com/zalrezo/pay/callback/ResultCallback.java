/*
 * Base callback with a final onHttpResult. On HTTP 200 it parses the body into a ResultWrapper and
 * requires CheckUtil.checkCode and then HttpToolkit.checkSign before calling onResult. A non-200
 * status, a failed code, a failed signature or any exception calls onFailed instead. The TAG given
 * to the constructor is used only as the log tag.
 */
package com.zalrezo.pay.callback;

import android.content.Context;

import com.zalrezo.pay.http.HttpToolkit;
import com.zalrezo.pay.model.response.ResultWrapper;
import com.zalrezo.pay.util.CheckUtil;
import com.beltato.log.LogUtil;
import com.beltato.supersdk.utils.net.NetUtil;

import java.net.HttpURLConnection;

public abstract class ResultCallback implements NetUtil.HttpCallback {

	private Context mContext = null;
	private String TAG ;

	public ResultCallback(Context ctx, String TAG) {
		mContext = ctx;
		this.TAG = TAG;
	}

	public abstract void onResult(ResultWrapper rw);
	
	public abstract void onFailed();
	
	@Override
	public final void onHttpResult(int resultCode, String info) {
		if (resultCode == HttpURLConnection.HTTP_OK) {// 根据错误码判断错误类型
			try {

				ResultWrapper rw = HttpToolkit.dataSwitch(info, null);
				if (!CheckUtil.checkCode(rw, mContext)) {
					LogUtil.d(TAG, resultCode + "请求失败接口返回:" + info);
					onFailed();
				}else{
					LogUtil.d(TAG, resultCode + "请求成功接口返回:" + info);
					if (HttpToolkit.checkSign(rw, mContext)) {
						onResult(rw);
					} else {
						LogUtil.d(TAG, resultCode + "返回结果验签失败:" + info);
						onFailed();
					}
				}
			} catch (Exception e) {
				// Exceptions thrown inside a subclass's onResult also land here, so one response
				// can reach both onResult and onFailed.
				onFailed();
			}
		} else {
			LogUtil.d(TAG, resultCode + "请求失败接口返回:" + info);
			onFailed();
		}
	}
}
