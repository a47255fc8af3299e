package com.beltato.supersdk.components;

import android.content.Context;

import com.beltato.supersdk.api.KPSuperConstants;
import com.beltato.supersdk.api.KPSuperSDK;
import com.beltato.supersdk.utils.DesUtil;
import com.beltato.supersdk.utils.MD5Util;
import com.beltato.supersdk.utils.net.model.HttpRequestModel;
import com.zalrezo.pay.http.HttpToolkit;
import com.zalrezo.pay.model.response.ResultWrapper;

import org.json.JSONObject;

import java.util.Map;
import java.util.Random;

/**
 * The super SDK's own requests to the platform server.
 */
public class NetworkApi {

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
		return cls == null ? HttpToolkit.dataSwitch(json, null) : HttpToolkit.dataSwitchAndDecodeData(json, cls);
	}
}
