package com.zalrezo.pay.callback;

import android.content.Context;

import com.beltato.supersdk.utils.DesUtil;
import com.zalrezo.pay.api.request.RequestApi;
import com.zalrezo.pay.http.HttpToolkit;
import com.zalrezo.pay.model.response.ResultWrapper;
import com.zalrezo.pay.util.CheckUtil;
import com.zalrezo.pay.util.KPSDKParams;
import com.beltato.log.LogUtil;
import com.beltato.supersdk.utils.net.NetUtil;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 *
 * 类作用描述 获取SDK额外参数请求回调
 *
 * @category 获取SDK额外参数请求回调
 */
public final class SdkParamsCallback implements NetUtil.HttpCallback {
	Context mContext;
	public SdkParamsCallback(Context context) {
		mContext = context;
	}

	@Override
	public final void onHttpResult(int resultCode, String result) {
		if (resultCode != 200) {

			LogUtil.d("sdkparams", "获取sdk额外参数请求失败:" + resultCode);
		} else {
			LogUtil.d("sdkparams", "获取sdk额外参数请求成功");
			LogUtil.d("sdkparams", "获取SDK参数返回:" + result);
			try {
				ResultWrapper wrap = HttpToolkit.dataSwitch(result, null);
				if (!CheckUtil.checkCode(wrap, mContext)) {
					return;
				}

				if (!HttpToolkit.checkSign(wrap, mContext)) {
					return;
				}

				if (wrap.getCode() == 1) {

					LogUtil.d(
							"sdkparams",
							"时间:"
									+ KPSDKParams.getInstance(mContext)
											.loadLongKey("update_username_time",
													0));
					LogUtil.d("sdkparams", "参数列表:" + wrap.getData());
					// 对数据进行解码, 后存储在本地
					String newData = DesUtil.decode(wrap.getData().toString());

					JSONArray array = new JSONArray(newData);
					HashMap<String, Object> map = new HashMap<String, Object>();
					for (int i = 0; i < array.length(); i++) {
						JSONObject object = array.getJSONObject(i);
						map.put(object.getString("key"), object.getString("value"));
					}

					if (map.containsKey("1")) {
						KPSDKParams.getInstance(mContext).saveLongKey(
								"update_username_time",
								Long.parseLong((String) map.get("1")) * 1000);
						LogUtil.d(
								"sdkparams",
								"用户ID:"
										+ KPSDKParams.getInstance(mContext)
												.loadLongKey(
														"update_username_time",
														Long.MAX_VALUE));
					}

					if (map.containsKey("2")) {
						KPSDKParams.getInstance(mContext).saveBooleanKey(
								"flb_jump_app",((String) map.get("2")).equals("1"));
						LogUtil.d("sdkparams", "福利宝开关:"
								+ KPSDKParams.getInstance(mContext)
										.loadBooleanKey("flb_jump_app", false));

						if (KPSDKParams.getInstance(mContext).loadBooleanKey(
								"flb_jump_app", false)) {

							RequestApi
									.requestFlbApkInfo(mContext, new FlbDownloadCallback(this,
											mContext));
						}
					}

					if (map.containsKey("3")) {
						KPSDKParams.getInstance(mContext).saveBooleanKey("autouse_voucher",((String) map.get("3")).equals("1"));
					}
					LogUtil.d("sdkparams", "参数列表:" + newData);
				}

			} catch (Exception e) {
				return;
			}
		}
	}
}
