/*
 * Turns a QuickSDK order and game role into the channel SDK's PayParams, starts the payment and
 * passes the result to QuickSDK's pay notifier. pay stores the SDK order id and the order info in
 * fields first, and the callbacks and helpers read them later, so they always describe the most
 * recent pay call. Any exception while building or starting the payment is reported to ExCollector
 * and then turned into a failure notice.
 */
package com.quicksdk.apiadapter.beltato;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.beltato.supersdk.api.KPSuperSDK;
import com.beltato.supersdk.callback.KPPayCallBack;
import com.beltato.supersdk.model.params.PayParams;
import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.IPayAdapter;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.ex.ExCollector;
import com.quicksdk.ex.ExNode;
import com.quicksdk.utility.AppConfig;

public class PayAdapter implements IPayAdapter {
	private String tag = ActivityAdapter.tag;
	/**
	 * SDK-side order id from the latest pay call; it may be empty, and then getOrderId falls back
	 * to the CP order id.
	 */
	private String orderId;
	/**
	 * Set to null when pay gets no order, which payFailed(String) checks for.
	 */
	private OrderInfo orderInfo;

	static class AdapterHolder {
		static PayAdapter instance = new PayAdapter();

		private AdapterHolder() {
		}
	}

	public static PayAdapter getInstance() {
		return AdapterHolder.instance;
	}

	@Override
	public void charge(Activity paramActivity, OrderInfo paramOrderInfo, GameRoleInfo paramGameRoleInfo) {

	}

	public String getCallbackURL() {
		// Base address followed by the channel type and the product code, separated by slashes.
		return "http://callback.sdk.quicksdk.net/callback/" + AppConfig.getInstance().getChannelType() + "/" + AppConfig.getInstance().getProductCode();
	}

	public String getGoodsDes() {
		// A count of 1 is left out: goods "Gem" with count 1 gives "Gem", and count 5 gives
		// "5Gem".
		return (this.orderInfo.getCount() == 1 ? "" : Integer.valueOf(this.orderInfo.getCount())) + this.orderInfo.getGoodsName();
	}

	public String getOrderId() {
		// TextUtils.isEmpty treats null and "" the same way, so either one returns the CP order
		// id.
		if (TextUtils.isEmpty(this.orderId)) {
			return this.orderInfo.getCpOrderID();
		}
		return this.orderId;
	}

	@Override
	public String getPayParams() {
		return null;
	}

	@Override
	public void pay(Activity paramActivity, String sdkOrderId, String message, OrderInfo paramOrderInfo, GameRoleInfo paramGameRoleInfo) {
		Log.d(this.tag, "pay");
		if (paramOrderInfo == null) {
			Log.e(this.tag, "pay orderInfo is null error, return");
			this.orderInfo = null;
			payFailed("没有订单信息");
			return;
		}
		// Both fields are set before the try so that the catch and the asynchronous callbacks can
		// read this order.
		this.orderId = sdkOrderId;
		this.orderInfo = paramOrderInfo;
		try {
			CheckGameRoleInfo.setGameRoleInfo(paramGameRoleInfo);
			String gameServerId = CheckGameRoleInfo.getServerID();
			String gameRoleName = CheckGameRoleInfo.getGameRoleName();
			Context app = paramActivity.getApplicationContext();
			PackageManager pm = app.getPackageManager();
			// getApplicationInfo can throw the checked NameNotFoundException, which the catch
			// below handles.
			ApplicationInfo appInfo = pm.getApplicationInfo(paramActivity.getPackageName(), 0);
			String gameName = (String) pm.getApplicationLabel(appInfo);
			Log.d(tag, gameName);
			PayParams params = new PayParams();
			params.setAmount(paramOrderInfo.getAmount());
			params.setGamename(gameName);
			params.setGameserver(CheckGameRoleInfo.getServerName());
			params.setRolename(gameRoleName);
			params.setOrderid(getOrderId());
			params.setCurrencyname(paramOrderInfo.getGoodsName());
			params.setCustomPrice(true);
			// The proportion and the goods count are fixed values and do not depend on the order.
			params.setProportion(10.0d);
			params.setCustomText(getGoodsDes());
			params.setGoodsId(paramOrderInfo.getGoodsID());
			params.setGoodsCount(1);
			params.setGameServerid(gameServerId);
			params.setRoleId(CheckGameRoleInfo.getGameRoleID());
			// The role level has to be an integer string; a NumberFormatException here reaches the
			// catch and ends as a pay failure.
			params.setUserlevel(Integer.parseInt(CheckGameRoleInfo.getGameRoleLevel()));
			KPSuperSDK.pay(paramActivity, params, "", new KPPayCallBack() {
				public void onPayCancel() {
					payCanceled();
				}

				public void onPayFailed() {
					// The order id is passed on as the failure message.
					payFailed(getOrderId());
				}

				public void onPaySuccess() {
					paySuccessed();
				}
			});
		} catch (Exception localException) {
			ExCollector.reportError(localException, ExNode.PAY);
			payFailed(localException);
		}
	}

	/**
	 * Reports the cancel with the CP order id; it reads orderInfo, so it relies on pay having
	 * stored one.
	 */
	public void payCanceled() {
		Log.d(this.tag, "pay canceled");
		if (QuickSDK.getInstance().getPayNotifier() != null)
			QuickSDK.getInstance().getPayNotifier().onCancel(this.orderInfo.getCpOrderID());
	}

	public void payFailed(String msg) {
		Log.e(this.tag, "pay failed: " + msg);
		if (QuickSDK.getInstance().getPayNotifier() != null) {
			// no order is known yet when pay() was called without order info
			String cpOrderId = this.orderInfo == null ? "" : this.orderInfo.getCpOrderID();
			// A null message is sent to the notifier as "".
			QuickSDK.getInstance().getPayNotifier().onFailed(cpOrderId, msg == null ? "" : msg, "");
		}
	}

	public void payFailed(Throwable paramThrowable) {
		Log.e(this.tag, "pay failed");
		// Logs the full stack trace through SdkAdapter, then passes only the exception's message
		// to the notifier.
		SdkAdapter.printThrowableInfo(paramThrowable);
		if (QuickSDK.getInstance().getPayNotifier() != null)
			QuickSDK.getInstance().getPayNotifier().onFailed(this.orderInfo.getCpOrderID(), paramThrowable.getMessage(), "");
	}

	public void paySuccessed() {
		Log.d(this.tag, "pay success");
		// Reports the stored SDK order id as it is, not the fallback from getOrderId, together
		// with the CP order id and the order's extras.
		if (QuickSDK.getInstance().getPayNotifier() != null)
			QuickSDK.getInstance().getPayNotifier().onSuccess(this.orderId, this.orderInfo.getCpOrderID(), this.orderInfo.getExtrasParams());
	}
}
