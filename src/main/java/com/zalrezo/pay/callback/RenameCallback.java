/*
 * Reports a rename result to SdkManager's rename listener, and each call is skipped when the
 * listener is null. Code 1 calls onRenameSuccess with the name given at construction. Any other
 * code calls onRenameFail with the response's msg field. A parse exception shows a toast and calls
 * onRenameFail(""), and a non-200 status also calls onRenameFail("").
 */
package com.zalrezo.pay.callback;

import android.content.Context;

import com.zalrezo.pay.http.HttpToolkit;
import com.zalrezo.pay.manager.SdkManager;
import com.zalrezo.pay.model.response.ResultWrapper;
import com.beltato.log.LogUtil;
import com.beltato.supersdk.utils.ToastUtil;
import com.beltato.supersdk.utils.net.NetUtil;

import java.net.HttpURLConnection;

import org.json.JSONObject;

public final class RenameCallback implements NetUtil.HttpCallback {

	private Context mContext = null;
	/**
	 * Returned to the listener on success; the response body is not read for a name.
	 */
	private String newName = "";
	public RenameCallback(Context ctx,String newName) {

		mContext = ctx;
		this.newName = newName;
	}
	@Override
	public final void onHttpResult(int resultCode, String info) {
		if (resultCode == HttpURLConnection.HTTP_OK) {// 根据错误码判断错误类型
			LogUtil.d("userrename", "请求成功接口返回:" + info);
			// Parsed before the try, so only exceptions from the lines below reach the catch
			// branch.
			ResultWrapper rw = HttpToolkit.dataSwitch(info, null);
			try {
				// The raw body is parsed again as a JSONObject so that msg can be read directly.
				JSONObject obj = new JSONObject(info);
				if (rw.getCode().intValue() == 1) {
					if (SdkManager.getInstance().getRenameListener() != null) {
						SdkManager.getInstance().getRenameListener().onRenameSuccess(newName);
					}
				} else {
					if (SdkManager.getInstance().getRenameListener() != null) {
						// If msg is absent, getString throws before onRenameFail(msg) runs, and
						// the catch branch then reports onRenameFail("") once.
						String msg = obj.getString("msg");
						LogUtil.d("csl_rename", "result msg:"+ info);
						SdkManager.getInstance().getRenameListener().onRenameFail(msg);
					}
				}
			} catch (Exception e) {

				ToastUtil.showToast("请求失败!", mContext);
				if (SdkManager.getInstance().getRenameListener() != null) {
					SdkManager.getInstance().getRenameListener().onRenameFail("");
				}
			}
		} else {
			LogUtil.d("userrename", resultCode + "请求失败接口返回:" + info);
			if (SdkManager.getInstance().getRenameListener() != null) {
				SdkManager.getInstance().getRenameListener().onRenameFail("");
			}
		}
	}

}
