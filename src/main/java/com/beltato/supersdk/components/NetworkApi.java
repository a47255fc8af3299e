package com.beltato.supersdk.components;

import android.content.Context;

import com.beltato.log.LogUtil;
import com.beltato.supersdk.api.KPSuperConstants;
import com.beltato.supersdk.api.KPSuperSDK;
import com.beltato.supersdk.request.RequestCallback;
import com.beltato.supersdk.utils.DesUtil;
import com.beltato.supersdk.utils.MD5Util;
import com.beltato.supersdk.utils.NetAddressUriSetting;
import com.beltato.supersdk.utils.net.NetUtil;
import com.beltato.supersdk.utils.net.model.HttpRequestModel;
import com.zalrezo.pay.http.HttpToolkit;
import com.zalrezo.pay.model.response.ResultWrapper;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * The super SDK's own requests to the platform server.
 */
public class NetworkApi {

	/** URL-table key of the heartbeat config. */
	public static final String HEART_BEAT_CONFIG_KEY = "150";

	/** Adds the game and the signed-in user to the parameters to sign. */
	public static void sign(Context context, HttpRequestModel model) {
		Map<String, String> params = model.getSignParams();
		params.put("appid", KPSuperConstants.APPID);
		params.put("gameid", KPSuperConstants.GAME_ID);
		params.put("channelkey", KPSuperConstants.CHANNEL_KEY);
		params.put("channelname", KPSuperSDK.getNextChannel());
		params.put("openid", KPSuperConstants.USER_OPENID);
		params.put("token", KPSuperConstants.USER_TOKEN);
	}

	/** The request as sent: the parameters to sign go DES-coded in data, with r and sign = MD5(data + r + keys[r]). */
	public static HttpRequestModel createRequest(HttpRequestModel model) {
		HttpRequestModel request = new HttpRequestModel();
		request.setUrl(model.getUrl());
		request.setRequestType(model.getRequestType());
		request.getNoSignParams().putAll(model.getNoSignParams());
		int r = new Random().nextInt(KPSuperConstants.keys.length);
		String data = "";
		try {
			data = DesUtil.encode(new JSONObject(model.getSignParams()).toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		request.getNoSignParams().put("r", "" + r);
		request.getNoSignParams().put("sign", MD5Util.MD5(data + r + KPSuperConstants.keys[r]));
		request.getNoSignParams().put("data", data);
		return request;
	}

	/** Reads a signed reply; with a class, its data is decoded into that class. */
	public static ResultWrapper parseResult(String json, Class<?> cls) throws Exception {
		return HttpToolkit.dataSwitchAndDecodeData(json, cls);
	}

	/** 心跳配置: 回复的data解码后为 {status, interval, url} */
	public static void requestHeartBeatConfig(Context context, NetUtil.HttpCallback callback) {
		send(context, NetAddressUriSetting.getInstance(context).loadKey(HEART_BEAT_CONFIG_KEY),
				new HashMap<String, String>(), callback);
	}

	/** 在线心跳: 带上服务端上次返回的stamps */
	public static void sendHeartBeat(Context context, String url, String regtime, String stamps, String intervals,
			NetUtil.HttpCallback callback) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("regtime", regtime == null ? "" : regtime);
		params.put("stamps", stamps == null ? "" : stamps);
		params.put("intervals", intervals);
		send(context, url, params, callback);
	}

	/** 用户在线激活上报 */
	public static void reportUserOnlineActive(Context context, RequestCallback callback) {
		send(context, NetAddressUriSetting.getInstance(context).loadKey(NetAddressUriSetting.USER_ONLINE_ACTIVE_KEY),
				new HashMap<String, String>(), callback);
	}

	/** 上传客服反馈图片: images 为 [{imagebase, filetype, size, imageid}] */
	public static void uploadFeedbackImages(Context context, String feedbackid, String images) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("feedbackid", feedbackid);
		params.put("images", images);
		send(context, NetAddressUriSetting.getInstance(context).loadKey(NetAddressUriSetting.CUSTOMER_PICTURE_UPLOAD_KEY),
				params, new NetUtil.HttpCallback() {
					@Override
					public void onHttpResult(int state, String returnMessage) {
						LogUtil.i("上传反馈图片:" + state + " " + returnMessage);
					}
				});
	}

	/** Signs the parameters with the game and the signed-in user and sends them to the URL. */
	public static void send(Context context, String url, Map<String, String> params, NetUtil.HttpCallback callback) {
		HttpRequestModel model = new HttpRequestModel();
		model.setUrl(url);
		model.getSignParams().putAll(params);
		sign(context, model);
		NetUtil.doRequest(createRequest(model), callback);
	}
}
