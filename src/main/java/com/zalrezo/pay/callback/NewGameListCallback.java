package com.zalrezo.pay.callback;

import android.content.Context;

import com.zalrezo.pay.http.HttpToolkit;
import com.zalrezo.pay.model.response.NewGameInfo;
import com.zalrezo.pay.model.response.ResultWrapper;
import com.telmerio.ysdk.CLog;
import com.zalrezo.pay.util.CheckUtil;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.beltato.log.LogUtil;
import com.beltato.supersdk.utils.DesUtil;
import com.beltato.supersdk.utils.net.NetUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取游戏列表的接口
 * 
 */
public abstract class NewGameListCallback implements NetUtil.HttpCallback {
	public static final String TAG = "newgamelist";

	private Context mContext = null;

	public NewGameListCallback(Context context) {
		this.mContext = context;
	}

	@Override
	public void onHttpResult(int state, String message) {
		if (state == 200) {
			LogUtil.d(TAG, "请求成功接口返回:" + message);
			try {
				ResultWrapper rw = HttpToolkit.dataSwitch(message,
						ResultWrapper.class);
				if (CheckUtil.checkCode(rw, mContext)) {
					if (HttpToolkit.checkSign(rw, mContext)) {

						if (rw.getData() == null) {
							onGetFail();
						} else {
							if (rw.getCode() == 1) {
								if (rw.getData() != null) {
									List<NewGameInfo> list = new ArrayList<NewGameInfo>();
									String jsonData = DesUtil.decode(rw
											.getData().toString());
									CLog.d("getnewgame", "推荐游戏列表: " + jsonData);
									Gson gson = new Gson();
									JsonElement element = new JsonParser()
											.parse(jsonData);
									JsonArray exchangeArray = element
											.getAsJsonArray();

									for (int i = 0; i < exchangeArray.size(); i++) {
										list.add(gson.fromJson(
												exchangeArray.get(i),
												NewGameInfo.class));
									}
									onGetSuccess(list);
								} else {
									onGetFail();
								}
							} else {
								onGetFail();
							}
						}
					} else {
						onGetFail();
					}
				} else {
					onGetFail();
				}
			} catch (Exception e) {
				onGetFail();
			}
		} else {
			LogUtil.d(TAG, state + "请求失败接口返回:" + message);
			onfailure(message);
		}
	}

	public void onfailure(Object message) {
		onGetFail();
	}

	/**
	 * 获取成功
	 */
	public abstract void onGetSuccess(List<NewGameInfo> list);

	/**
	 * 获取失败
	 */
	public abstract void onGetFail();
}
