/*
 * Bridges the vendor KPSuperSDK account system to QuickSDK's user adapter: login, logout, role
 * data upload and account switching. login checks that SdkAdapter reported a successful init,
 * blocks overlapping requests with loginInProgress, then calls KPSuperSDK.loginDefault. Its
 * callback picks between a first login and an account switch by whether userInfo is already set.
 * On success it builds a UserInfo and passes it to Connect with the matching QuickSDK notifier.
 * logoutSuccessed clears userInfo, and loginSucceeded links a fresh login to the next role upload.
 * Each outcome reaches the game only if the matching QuickSDK notifier is registered.
 */
package com.quicksdk.apiadapter.beltato;

import android.app.Activity;
import android.util.Log;

import com.beltato.supersdk.api.KPSuperSDK;
import com.beltato.supersdk.callback.KPLoginCallBack;
import com.beltato.supersdk.model.UpLoadData;
import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.IUserAdapter;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.ex.ExCollector;
import com.quicksdk.ex.ExNode;
import com.quicksdk.net.Connect;
import com.quicksdk.utility.AppConfig;

public class UserAdapter implements IUserAdapter {

	/**
	 * Null means no account is held; the callback uses this to report a success as a login or as a
	 * switch.
	 */
	UserInfo userInfo = null;
	String logTag = ActivityAdapter.tag;
	/**
	 * Set on each SDK login success and cleared by the next non-create setGameRoleInfo call, so
	 * only the first role upload after a login uses type 6.
	 */
	boolean loginSucceeded = false;
	/**
	 * Every callback path and the exception handler reset this, so a finished or failed attempt
	 * allows a new login.
	 */
	boolean loginInProgress = false;

	/**
	 * The holder class is loaded on the first getInstance call, which is when the single instance
	 * is created.
	 */
	private static class AdapterHolder {
		static UserAdapter instance = new UserAdapter();
	}

	public static UserAdapter getInstance() {
		return AdapterHolder.instance;
	}

	@Override
	public UserInfo getUserInfo(Activity activity) {
		return userInfo;
	}

	@Override
	public void login(final Activity activity) {
			Log.d(logTag, "login");
		try {
			// Without a successful init, failure is reported and the vendor SDK is never called.
			if (!SdkAdapter.authSucceeded) {
				loginFailed("没有初始化或初始化失败");
				return;
			}
			// A call made while a login is pending returns with no notification at all.
			if (!this.loginInProgress) {
				this.loginInProgress = true;
				KPSuperSDK.loginDefault(activity, new KPLoginCallBack() {

					@Override
					public void onLoginCanceled() {
						loginInProgress = false;
						UserAdapter.this.loginCanceled();
					}

					@Override
					public void onLoginFailed() {
						loginInProgress = false;
						// With no account held this is a plain login failure; with an account
						// held, a failed switch is reported as a logout, which also clears
						// userInfo.
						if(userInfo == null){
							loginFailed("");
						}
						else {
							Log.d("tag", "密码错误，切换账号失败，发注销通知");
							UserAdapter.this.logoutSuccessed();
						}
					}

					@Override
					public void onLoginSuccess(com.beltato.supersdk.model.UserInfo kpAccessToken) {
						loginInProgress = false;
						loginSucceeded = true;
						if (userInfo == null) {
							// A config value equal to "false" in any case selects the deprecated
							// user ID as UID; any other value uses the openid.
							if(AppConfig.getInstance().getConfigValue("is_new_game").equalsIgnoreCase("false")){
								Log.d(logTag, "老游戏");
								UserAdapter.this.loginSuccessed(activity,com.beltato.supersdk.model.UserInfo.getDeprecatedUserID(kpAccessToken),
										kpAccessToken.getUsername(),
										kpAccessToken.getToken());
							}else {
								UserAdapter.this.loginSuccessed(activity, kpAccessToken.getOpenid(),
										kpAccessToken.getUsername(),
										kpAccessToken.getToken());
							}
						} else {
							// An account is already held, so the same ID choice is reported
							// through the switch-account notifier instead.
							if(AppConfig.getInstance().getConfigValue("is_new_game").equalsIgnoreCase("false")){
								Log.d(logTag, "老游戏");
								UserAdapter.this.switchAccountSuccessed(activity,com.beltato.supersdk.model.UserInfo.getDeprecatedUserID(kpAccessToken),
										kpAccessToken.getUsername(),
										kpAccessToken.getToken());
							}else {
								UserAdapter.this.switchAccountSuccessed(activity, kpAccessToken.getOpenid(),
										kpAccessToken.getUsername(),
										kpAccessToken.getToken());
							}
						}
					}
				}, "");
			}
		} catch (Exception e) {
			// Lets a later login start again after an exception.
			loginInProgress = false;
			ExCollector.reportError(e, ExNode.LOGIN);
			loginFailed(e);
		}
	}

	public void loginCanceled() {
		Log.d(logTag, "login canceled");
		if (QuickSDK.getInstance().getLoginNotifier() != null)
			QuickSDK.getInstance().getLoginNotifier().onCancel();
	}

	/**
	 * A null content is sent to the notifier as an empty string.
	 */
	public void loginFailed(String content) {
		Log.e(logTag, "login failed content：" + content);
		if (QuickSDK.getInstance().getLoginNotifier() != null)
			QuickSDK.getInstance().getLoginNotifier()
					.onFailed(content == null ? "" : content, "");
	}

	public void loginFailed(Throwable throwable) {
		Log.e(logTag, "login failed");
		SdkAdapter.printThrowableInfo(throwable);
		if (QuickSDK.getInstance().getLoginNotifier() != null)
			QuickSDK.getInstance().getLoginNotifier()
					.onFailed(throwable.getMessage(), "");
	}

	public void loginSuccessed(Activity activity, String uid, String userName,
			String token) {
		Log.d(logTag, "login successed");
		// The stored account is replaced before Connect receives it together with the login
		// notifier.
		this.userInfo = new UserInfo();
		this.userInfo.setUID(uid);
		this.userInfo.setUserName(userName);
		this.userInfo.setToken(token);
		Connect.getInstance().login(activity, userInfo,
				QuickSDK.getInstance().getLoginNotifier());

	}

	@Override
	public void logout(Activity activity) {
		Log.d(logTag, "logout");
		try {
			// Only the vendor SDK is asked to log out; this method neither clears userInfo nor
			// reports success.
			KPSuperSDK.logoutAccount();
		} catch (Exception e) {
			ExCollector.reportError(e, ExNode.LOGOUT);
			logoutFailed(e);
		}
	}

	public void logoutFailed(String content) {
		Log.e(logTag, "logout failed content：" + content);
		if (QuickSDK.getInstance().getLogoutNotifier() != null)
			QuickSDK.getInstance().getLogoutNotifier()
					.onFailed(content == null ? "" : content, "");
	}

	public void logoutFailed(Throwable throwable) {
		Log.e(logTag, "logout failed");
		SdkAdapter.printThrowableInfo(throwable);
		if (QuickSDK.getInstance().getLogoutNotifier() != null)
			QuickSDK.getInstance().getLogoutNotifier()
					.onFailed(throwable.getMessage(), "");
	}

	/**
	 * Clearing userInfo makes the next SDK success go through loginSuccessed rather than
	 * switchAccountSuccessed.
	 */
	public void logoutSuccessed() {
		Log.d(logTag, "logout successed");
		this.userInfo = null;
		if (QuickSDK.getInstance().getLogoutNotifier() != null)
			QuickSDK.getInstance().getLogoutNotifier().onSuccess();
	}

	/**
	 * 上传角色信息 SDK不提供CP方上传角色信息的接口时，此方法不用实现内容
	 *
	 * @param activity
	 * @param gameRoleInfo
	 *            绑定角色信息 见GameRoleInfo类
	 * @param isCreate
	 *            是否为角色创建时调用 ( 有些渠道SDK接口需要用户创建角色时调用，为适应渠道，慎重修改 )
	 */
	@Override
	public void setGameRoleInfo(Activity activity,
			GameRoleInfo gameRoleInfo, boolean isCreate) {
		Log.d(logTag, "setGameRoleInfo");
		// Stores the role first, because the CheckGameRoleInfo getters below read from it.
		CheckGameRoleInfo.setGameRoleInfo(gameRoleInfo);
		int upLoadDataType;
		// The type is 1 on creation, 6 for the first upload after a login, and 2 otherwise. For
		// example, login then two non-create calls give 6 and then 2. A create call does not
		// consume loginSucceeded.
		if (isCreate) {
			upLoadDataType = 1;
		} else if (loginSucceeded) {
			loginSucceeded = false;
			upLoadDataType = 6;
		} else {
			upLoadDataType = 2;
		}
		UpLoadData data = new UpLoadData();
		data.setGameRoleBalance(CheckGameRoleInfo.getGameBalance());
		data.setGuildId(gameRoleInfo.getPartyId());
		data.setGuildName(gameRoleInfo.getPartyName());
		// A non-numeric power such as "abc" falls back to 1.
		try {
			data.setPower(Long.parseLong(gameRoleInfo.getGameRolePower()));
		} catch (Exception e) {
			data.setPower(1L);
		}
		data.setRoleCTime(gameRoleInfo.getRoleCreateTime());
        data.setRoleId ( CheckGameRoleInfo.getGameRoleID() ); // 游戏角色id
        // A level that cannot be parsed falls back to 1.
        try {
			int roleLevel = Integer.parseInt(CheckGameRoleInfo.getGameRoleLevel());
			data.setRoleLevel(roleLevel);
		} catch (Exception e) {
			data.setRoleLevel(1);
		}
		data.setRoleName(CheckGameRoleInfo.getGameRoleName()); // 游戏角色名称
		data.setServerID(CheckGameRoleInfo.getServerID()); // 游戏服务器id
		data.setServerName(CheckGameRoleInfo.getServerName()); // 游戏服务器名称
		data.setVipLevel(CheckGameRoleInfo.getVipLevel());

		KPSuperSDK.upLoadUserGameData(activity,data,upLoadDataType);
	}

	public void switchAccountCanceled() {
		Log.d(logTag, "switchAccount canceled");
		if (QuickSDK.getInstance().getSwitchAccountNotifier() != null)
			QuickSDK.getInstance().getSwitchAccountNotifier().onCancel();
	}

	public void switchAccountFailed(String content) {
		Log.e(logTag, "switchAccount failed content：" + content);
		if (QuickSDK.getInstance().getSwitchAccountNotifier() != null)
			QuickSDK.getInstance().getSwitchAccountNotifier()
					.onFailed(content == null ? "" : content, "");
	}

	/**
	 * Mirrors loginSuccessed, but Connect receives the switch-account notifier.
	 */
	public void switchAccountSuccessed(Activity activity, String uid,
			String userName, String token) {
		Log.d(logTag, "switchAccount successed");
		this.userInfo = new UserInfo();
		this.userInfo.setUID(uid);
		this.userInfo.setUserName(userName);
		this.userInfo.setToken(token);
		Connect.getInstance().login(activity, userInfo,
				QuickSDK.getInstance().getSwitchAccountNotifier());
	}

}
