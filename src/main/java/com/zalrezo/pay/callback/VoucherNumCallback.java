/*
 * Handles the voucher-count response, first dropping responses that fail checkNewest(). On HTTP
 * 200 the body goes through dataSwitchAndDecodeData, then the code check, then the signature
 * check, which shows a toast when it fails. The data string is then decoded with DesUtil and
 * parsed as JSON, and its "available" value is passed to onGetSuccess. Every failure ends in
 * onGetFail, with a non-200 status routed through onfailure.
 */
package com.zalrezo.pay.callback;

import android.content.Context;

import com.zalrezo.pay.http.HttpToolkit;
import com.zalrezo.pay.model.response.ResultWrapper;
import com.zalrezo.pay.util.CheckUtil;
import com.beltato.log.LogUtil;
import com.beltato.supersdk.utils.DesUtil;
import com.beltato.supersdk.utils.ToastUtil;
import com.beltato.supersdk.utils.resloader.ReflectResource;

import java.net.HttpURLConnection;

import org.json.JSONObject;

/**
 * 优比卡数量
 */
public abstract class VoucherNumCallback extends TaggedRequestCallback {

	private Context mContext = null;

	public static final String TAG = "voucherNum";

	public VoucherNumCallback(Context ctx) {
		super(TAG);
		mContext = ctx;
	}

	@Override
	public void onHttpResult(int resultCode, String info) {
		if (!checkNewest()) {
			LogUtil.d(TAG, "不满足单例验证, 抛弃回调:" + nowTag);
			return;
		}
		if (resultCode == HttpURLConnection.HTTP_OK) {
			LogUtil.d(TAG, "请求成功接口返回:" + info);
			try {
				ResultWrapper rw = HttpToolkit.dataSwitchAndDecodeData(info,
						null);
				if (!CheckUtil.checkCode(rw, mContext)) {
					onGetFail();
					return;
				}
				if (!HttpToolkit.checkSign(rw, mContext)) {
					ToastUtil.showToast(
							ReflectResource.getInstance(mContext).getString(
									"beltato_msg_data_check_err"), mContext);
					onGetFail();
					return;
				}

				// The data is cast to String and decoded once more. A non-string value, bad JSON
				// or a missing "available" key throws and ends in onGetFail.
				JSONObject cardObj = new JSONObject(DesUtil.decode((String) rw.getData()));
				onGetSuccess(cardObj.getString("available"));
			} catch (Exception e) {
				onGetFail();
			}
		} else {
			LogUtil.d(TAG, resultCode + "请求失败接口返回:" + info);
			onfailure(info);
		}
	}

	public void onfailure(Object obj) {
		onGetFail();
	}

	public abstract void onGetFail();

	public abstract void onGetSuccess(String num);
}
