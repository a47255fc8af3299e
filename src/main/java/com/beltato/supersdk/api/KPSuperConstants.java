package com.beltato.supersdk.api;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's settings: filled from assets/kpsuper.json by KPSuperSDK.loadConfig, plus the
 * signed-in user that every request carries.
 */
public class KPSuperConstants {

	public enum KPPluginType {}

	public static String APPID = "";
	public static String GAME_ID = "";
	public static String GAME_NAME = "";
	public static String CHANNEL_KEY = "";
	public static String TAG = "";
	public static String TAG_ID = "";
	public static String APP_VERSION = "";
	public static String JAR_VERSION = "";
	public static String IMEI = "";
	public static String PACKAGE_NAME = "";
	/** The 8 keys of the request and reply signs. */
	public static String[] keys = new String[0];
	/** Plug-in class names by role: app, auth, login, pay, other, getinfo, floatview. */
	public static final Map<String, String> PLUGINS = new HashMap<String, String>();

	public static String USER_OPENID = "";
	public static String USER_TOKEN = "";

	/** Log folder: external storage / KP_FOLDER_PATH + KP_LOG_PATH + package / day. */
	public static final String KP_FOLDER_PATH = "KPSuperSDK/";
	public static final String KP_LOG_PATH = "newLog/";
}
