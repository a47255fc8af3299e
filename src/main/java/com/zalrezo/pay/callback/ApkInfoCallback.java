/*
 * Parses the APK-info response into an APKResultInfo. With HTTP 200 and code 1 it decodes the data
 * field and reads md5 and url, then a nested "extend" JSON holding package, activity, app name,
 * icon, title and a desc string array. The result goes into a static cache shared by all instances
 * and is then passed to onApkInfo. Any other outcome calls onGetFail.
 */
package com.zalrezo.pay.callback;

import android.content.Context;

import com.beltato.supersdk.utils.DesUtil;
import com.zalrezo.pay.model.response.APKResultInfo;
import com.beltato.log.LogUtil;
import com.beltato.supersdk.utils.net.NetUtil;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class ApkInfoCallback implements NetUtil.HttpCallback {

	/**
	 * Every instance writes under this fixed key, so each success replaces the previous cached
	 * entry.
	 */
	private String cacheKey = "2";

	/**
	 * Static map shared by all instances; getApkInfoCache hands out this same map object.
	 */
	private static HashMap<String, APKResultInfo> apkInfoCache = new HashMap<String, APKResultInfo>();

	public static boolean isCached(String key) {
		// The key is concatenated with "", so a null key is looked up as the string "null".
		return apkInfoCache.containsKey("" + key);
	}

	public static HashMap<String, APKResultInfo> getApkInfoCache() {
		return apkInfoCache;
	}

	public ApkInfoCallback(Context ctx) {
	}

	public abstract void onApkInfo(APKResultInfo info);

	@Override
	public void onHttpResult(int resultCode, String info) {
		if (resultCode == HttpURLConnection.HTTP_OK) {// 根据错误码判断错误类型
			LogUtil.d("akpinfo", "请求成功接口返回:" + info);
			try {
				JSONObject obj = new JSONObject(info);
				if (obj.optInt("code") == 1) {
					JSONObject datObj = new JSONObject(DesUtil.decode("" + obj.get("data")));
					APKResultInfo apki = new APKResultInfo();
					apki.setMd5(datObj.getString("md5"));
					apki.setUrl(datObj.getString("url"));
					// "extend" is a JSON string inside the data object, so it is parsed a second
					// time; any missing key throws and ends in onGetFail.
					JSONObject extObj = new JSONObject(datObj.getString("extend"));
					apki.setPackname(extObj.getString("packname"));
					apki.setActivity(extObj.getString("activity"));
					apki.setAppname(extObj.getString("appname"));
					apki.setAppicon(extObj.getString("appicon"));
					apki.setTilte(extObj.getString("title"));
					JSONArray descObj = extObj.getJSONArray("desc");
					List<String> descList = new ArrayList<String>();
					for (int i = 0; i < descObj.length(); i++) {
						descList.add(descObj.getString(i));
					}
					apki.setDesc(descList);
					// The entry is cached before onApkInfo runs, so isCached("2") is already true
					// inside the listener.
					apkInfoCache.put(cacheKey, apki);
					onApkInfo(apki);
					return;
				} else {
					onGetFail();
				}
			} catch (Exception e) {
				onGetFail();
			}
		} else {
			LogUtil.d("akpinfo", resultCode + "请求失败接口返回:" + info);
			onGetFail();
		}
	}

	public abstract void onGetFail();

}
