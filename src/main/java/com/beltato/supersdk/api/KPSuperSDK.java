package com.beltato.supersdk.api;

import android.content.Context;

import com.beltato.supersdk.utils.NetAddressUriSetting;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Iterator;

/**
 * The super SDK's entry point.
 */
public class KPSuperSDK {

	private static String deepChannel = "";
	private static String nextChannel = "";

	public static String getDeepChannel() {
		return deepChannel;
	}

	public static String getNextChannel() {
		return nextChannel;
	}

	/** Reads assets/kpsuper.json into KPSuperConstants and writes its URL table into NetAddressUriSetting. */
	public static void loadConfig(Context context) throws Exception {
		InputStream in = context.getAssets().open("kpsuper.json");
		ByteArrayOutputStream text = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0;) {
			text.write(buf, 0, n);
		}
		in.close();
		JSONObject config = new JSONObject(text.toString("UTF-8"));
		deepChannel = config.getString("deep_channel");
		nextChannel = config.getString("next_channel");
		KPSuperConstants.APPID = config.getString("appid");
		KPSuperConstants.GAME_ID = config.getString("game_id");
		KPSuperConstants.GAME_NAME = config.getString("game_name");
		KPSuperConstants.CHANNEL_KEY = config.getString("channel_key");
		KPSuperConstants.TAG = config.getString("tag");
		KPSuperConstants.TAG_ID = config.getString("tag_id");
		KPSuperConstants.APP_VERSION = config.getString("app_version");
		KPSuperConstants.JAR_VERSION = config.getString("jar_version");
		KPSuperConstants.PACKAGE_NAME = context.getPackageName();
		JSONArray keys = config.getJSONArray("keys");
		KPSuperConstants.keys = new String[keys.length()];
		for (int i = 0; i < keys.length(); i++) {
			KPSuperConstants.keys[i] = keys.getString(i);
		}
		JSONObject plugins = config.getJSONObject("plugins");
		for (Iterator<String> it = plugins.keys(); it.hasNext();) {
			String role = it.next();
			KPSuperConstants.PLUGINS.put(role, plugins.getString(role));
		}
		JSONObject urls = config.getJSONObject("urls");
		NetAddressUriSetting setting = NetAddressUriSetting.getInstance(context);
		for (Iterator<String> it = urls.keys(); it.hasNext();) {
			String key = it.next();
			setting.saveKey(key, urls.getString(key));
		}
	}
}
