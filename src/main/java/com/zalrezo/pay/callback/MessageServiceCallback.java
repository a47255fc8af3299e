package com.zalrezo.pay.callback;

import android.content.Context;

import com.zalrezo.pay.http.HttpToolkit;
import com.zalrezo.pay.manager.SdkManager;
import com.zalrezo.pay.model.response.ResultWrapper;
import com.zalrezo.pay.util.CheckUtil;
import com.beltato.log.LogUtil;
import com.beltato.supersdk.utils.net.NetUtil;

/**
 * 消息通知
 * 
 */
public final class MessageServiceCallback implements NetUtil.HttpCallback {
	private Context mContext = null;

	public MessageServiceCallback(Context context) {
		this.mContext = context;
	}

	@Override
	public final void onHttpResult(int state, String message) {
		if (state == 200) {
			LogUtil.d("msgService", "请求成功接口返回:" + message);
			try {
				ResultWrapper rw = HttpToolkit.dataSwitch(message,
						ResultWrapper.class);
				if (CheckUtil.checkCode(rw, mContext)) {
					if (SdkManager.getInstance().getMessageCallback() != null) {
						SdkManager.getInstance().getMessageCallback()
								.onQuerySuccess(rw);
					}
				}
			} catch (Exception e) {
			}
		} else {
			LogUtil.d("msgService", state + "请求失败接口返回:" + message);
		}
	}

}
