package com.beltato.supersdk.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.beltato.log.LogUtil;
import com.beltato.supersdk.callback.KPAuthCallBack;
import com.beltato.supersdk.callback.KPExitCallBack;
import com.beltato.supersdk.callback.KPLoginCallBack;
import com.beltato.supersdk.callback.KPLogoutCallBack;
import com.beltato.supersdk.callback.KPPayCallBack;
import com.beltato.supersdk.components.NetworkApi;
import com.beltato.supersdk.face.IAuth;
import com.beltato.supersdk.face.IGetInfo;
import com.beltato.supersdk.face.ILogin;
import com.beltato.supersdk.face.IOther;
import com.beltato.supersdk.face.IPay;
import com.beltato.supersdk.model.UpLoadData;
import com.beltato.supersdk.model.UserInfo;
import com.beltato.supersdk.model.params.PayParams;
import com.beltato.supersdk.receiver.UserOnlineActiveReceiver;
import com.beltato.supersdk.service.KPOnlineService;
import com.beltato.supersdk.utils.InterfaceStatsParams;
import com.beltato.supersdk.utils.InterfaceStatsParams.InterfaceAct;
import com.beltato.supersdk.utils.NetAddressUriSetting;
import com.beltato.supersdk.utils.PermissionsUtils;
import com.beltato.supersdk.utils.SuperSDKParams;
import com.beltato.supersdk.utils.net.NetUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The super SDK's entry point: hands every call to the plug-ins named in assets/kpsuper.json.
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

	/**
	 * Reads assets/kpsuper.json into KPSuperConstants and SuperSDKParams and writes its URL table into
	 * NetAddressUriSetting and its interface-stats upload switch and URL into InterfaceStatsParams.
	 */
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
		SuperSDKParams.SWITCH_CRASH_UPLOAD = config.getBoolean("crash_upload");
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
		// A base context has no application context before the application's onCreate: KPSuperApp
		// loads again then.
		if (context.getApplicationContext() == null) {
			return;
		}
		JSONObject urls = config.getJSONObject("urls");
		NetAddressUriSetting setting = NetAddressUriSetting.getInstance(context);
		for (Iterator<String> it = urls.keys(); it.hasNext();) {
			String key = it.next();
			setting.saveKey(key, urls.getString(key));
		}
		InterfaceStatsParams.getStats(context).setNeedUpload(config.getBoolean("stats_upload"));
		InterfaceStatsParams.getStats(context).setUploadUrl(config.getString("stats_url"));
	}

	private static IAuth auth;
	private static ILogin login;
	private static IPay pay;
	private static IOther other;
	private static IGetInfo getInfo;
	/** The application context of the last login, which started the heartbeat. */
	private static Context app;

	/** A new instance of the plug-in class that the config names for the role. */
	static Object newPlugin(Context context, String role) throws Exception {
		if (KPSuperConstants.PLUGINS.isEmpty()) {
			loadConfig(context);
		}
		return Class.forName(KPSuperConstants.PLUGINS.get(role)).newInstance();
	}

	/** Makes the plug-ins once, on the first call that brings a context. */
	private static void initPlugins(Context context) {
		if (other != null) {
			return;
		}
		try {
			auth = (IAuth) newPlugin(context, "auth");
			login = (ILogin) newPlugin(context, "login");
			pay = (IPay) newPlugin(context, "pay");
			getInfo = (IGetInfo) newPlugin(context, "getinfo");
			other = (IOther) newPlugin(context, "other");
		} catch (Exception e) {
			throw new IllegalStateException("super SDK plug-ins can't be made", e);
		}
	}

	/** Each auth, login and pay outcome is counted in InterfaceStatsParams before the caller hears of it. */
	public static void auth(final Activity activity, String params, final KPAuthCallBack callBack) {
		initPlugins(activity);
		auth.auth(activity, new KPAuthCallBack() {
			@Override
			public void onAuthSuccess() {
				InterfaceStatsParams.getStats(activity).saveAct(InterfaceAct.SUPER_AUTH_SUCCESS);
				callBack.onAuthSuccess();
			}

			@Override
			public void onAuthFailed() {
				InterfaceStatsParams.getStats(activity).saveAct(InterfaceAct.SUPER_AUTH_FAIL);
				callBack.onAuthFailed();
			}
		});
	}

	/**
	 * On success the user's openid and token go into KPSuperConstants, which every request
	 * carries, before the caller hears of it.
	 */
	public static void loginDefault(final Activity activity, final KPLoginCallBack callBack, String params) {
		initPlugins(activity);
		login.LoginDefault(activity, new KPLoginCallBack() {
			@Override
			public void onLoginSuccess(UserInfo userInfo) {
				InterfaceStatsParams.getStats(activity).saveAct(InterfaceAct.SUPER_LOGIN_SUCCESS);
				KPSuperConstants.USER_OPENID = userInfo.getOpenid();
				KPSuperConstants.USER_TOKEN = userInfo.getToken();
				app = activity.getApplicationContext();
				app.startService(new Intent(app, KPOnlineService.class).putExtra("regtime", userInfo.getRegtime())
						.putExtra("timestamp", userInfo.getTimestamp()));
				if (UserOnlineActiveReceiver.getUserOnlineActiveReceiver() == null) {
					app.registerReceiver(UserOnlineActiveReceiver.getInstance(), new IntentFilter(Intent.ACTION_TIME_TICK));
				}
				callBack.onLoginSuccess(userInfo);
			}

			@Override
			public void onLoginFailed() {
				InterfaceStatsParams.getStats(activity).saveAct(InterfaceAct.SUPER_LOGIN_FAIL);
				callBack.onLoginFailed();
			}

			@Override
			public void onLoginCanceled() {
				InterfaceStatsParams.getStats(activity).saveAct(InterfaceAct.SUPER_LOGIN_CANCEL);
				callBack.onLoginCanceled();
			}
		});
	}

	/** Logout also stops the heartbeat that the login started and forgets the user's openid and token. */
	public static void logoutAccount() {
		KPSuperConstants.USER_OPENID = "";
		KPSuperConstants.USER_TOKEN = "";
		if (app != null) {
			app.stopService(new Intent(app, KPOnlineService.class));
		}
		login.logoutAccount();
	}

	public static void registerLogoutCallBack(KPLogoutCallBack callBack) {
		login.registerLogoutCallBack(callBack);
	}

	public static void pay(final Activity activity, PayParams params, String extra, final KPPayCallBack callBack) {
		pay.Pay(activity, params, new KPPayCallBack() {
			@Override
			public void onPaySuccess() {
				InterfaceStatsParams.getStats(activity).saveAct(InterfaceAct.PAY_SUCCESS);
				callBack.onPaySuccess();
			}

			@Override
			public void onPayFailed() {
				InterfaceStatsParams.getStats(activity).saveAct(InterfaceAct.PAY_FAIL);
				callBack.onPayFailed();
			}

			@Override
			public void onPayCancel() {
				InterfaceStatsParams.getStats(activity).saveAct(InterfaceAct.PAY_CANCEL);
				callBack.onPayCancel();
			}
		});
	}

	public static void exitGame(Activity activity, KPExitCallBack callBack) {
		other.exitGame(activity, callBack);
	}

	/** The role goes to the getinfo plug-in and, with its type, to the platform's role upload. */
	public static void upLoadUserGameData(Activity activity, UpLoadData data, int type) {
		getInfo.setUserGameRole(activity, data.getServerName(), data.getRoleName(), KPSuperConstants.USER_OPENID,
				data.getRoleLevel());
		Gson gson = new Gson();
		Map<String, String> role = gson.fromJson(gson.toJson(data), new TypeToken<Map<String, String>>() {
		}.getType());
		role.put("type", "" + type);
		NetworkApi.send(activity, NetAddressUriSetting.getInstance(activity).loadKey(NetAddressUriSetting.USERROLE_UPLOAD_URL_KEY),
				role, new NetUtil.HttpCallback() {
			@Override
			public void onHttpResult(int state, String returnMessage) {
				LogUtil.d("upLoadUserGameData", state + ": " + returnMessage);
			}
		});
	}

	public static void release() {
		if (other != null) {
			other.release();
		}
	}

	/** At start, when switched on, each earlier day's interface stats go to the stats upload URL. */
	public static void onCreate(Activity activity) {
		initPlugins(activity);
		PermissionsUtils.getPermissions(activity);
		InterfaceStatsParams stats = InterfaceStatsParams.getStats(activity);
		if (stats.getNeedUpload()) {
			for (Map.Entry<String, Map<String, String>> day : stats.getHistoryCount(true).entrySet()) {
				JSONObject json = InterfaceStatsParams.statsToJson(day.getKey().substring("history".length()), day.getValue());
				Map<String, String> params = new HashMap<String, String>();
				params.put("logtime", json.optString("logtime"));
				params.put("event", json.optString("event"));
				NetworkApi.send(activity, stats.getUploadUrl(), params, new NetUtil.HttpCallback() {
					@Override
					public void onHttpResult(int state, String returnMessage) {
						LogUtil.d("uploadStats", state + ": " + returnMessage);
					}
				});
			}
		}
		other.onCreate(activity);
	}

	public static void onStart(Activity activity) {
		other.onStart(activity);
	}

	public static void onResume(Activity activity) {
		other.onResume(activity);
	}

	public static void onPause(Activity activity) {
		other.onPause(activity);
	}

	public static void onStop(Activity activity) {
		other.onStop(activity);
	}

	public static void onRestart(Activity activity) {
		other.onRestart(activity);
	}

	public static void onDestroy(Activity activity) {
		other.onDestroy(activity);
	}

	public static void onNewIntent(Intent intent) {
		other.onNewIntent(intent);
	}

	public static void onActivityResult(int requestCode, int resultCode, Intent intent) {
		other.onActivityResult(requestCode, resultCode, intent);
	}
}
