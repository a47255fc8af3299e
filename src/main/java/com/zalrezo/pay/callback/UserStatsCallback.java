/*
 * Logs the user-statistics report response under the tag "userstats", adding the status code when
 * it is not HTTP 200; nothing is parsed and no listener is notified.
 */
package com.zalrezo.pay.callback;

import com.beltato.log.LogUtil;
import com.beltato.supersdk.utils.net.NetUtil;

import java.net.HttpURLConnection;

/**
 * 用户行为统计上报
 */
public final class UserStatsCallback implements NetUtil.HttpCallback {

	public UserStatsCallback() {

	}

	@Override
	public final void onHttpResult(int resultCode, String info) {
		if (resultCode == HttpURLConnection.HTTP_OK) {// 根据错误码判断错误类型
			LogUtil.d("userstats", "请求成功接口返回:" + info);
		} else {
			LogUtil.d("userstats", resultCode + "请求失败接口返回:" + info);
		}
	}

}
