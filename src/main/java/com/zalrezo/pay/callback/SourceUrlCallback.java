package com.zalrezo.pay.callback;

import android.content.Context;

import com.zalrezo.pay.http.HttpToolkit;
import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.model.response.ResultWrapper;
import com.zalrezo.pay.util.CheckUtil;
import com.beltato.log.LogUtil;
import com.beltato.supersdk.utils.net.NetUtil;

import org.json.JSONObject;

/**
 * 
 * 类作用描述 获取下载渠道url回调类
 * 
 * @category 获取下载渠道url回调类
 */
public final class SourceUrlCallback implements NetUtil.HttpCallback {

	/**
	 * 上下文
	 */
	private Context mContext = null;

	/**
	 * 是否为更新, 更新不弹出错误提示框
	 */
	private int sourceType = 0;

	public SourceUrlCallback(Context Context, int sourceType) {
		super();
		mContext = Context;
		this.sourceType = sourceType;
	}

	@Override
	public final void onHttpResult(int resultCode, String result) {

		try {
			if (resultCode != 200) {
				LogUtil.d("sourceurl", resultCode + "请求失败接口返回:" + result);
				if (sourceType == 0) {
					DialogManager.getInstance().refreshDownLoadApkStatus(0,
							null);
				}
				return;
			}

			LogUtil.d("sourceurl", "请求成功接口返回:" + result);
			try {
				ResultWrapper wrap = HttpToolkit.dataSwitch(result, null);
				if (!CheckUtil.checkCode(wrap, mContext)) {
					return;
				}
				if (!HttpToolkit.checkSign(wrap, mContext)) {
					return;
				}
				if (wrap.getCode() == 1) {
					if (sourceType == 0) {

						JSONObject object = new JSONObject(result);
						String urlString = object.getString("data");

						DialogManager.getInstance().refreshDownLoadApkStatus(
								1, urlString);
					}
				} else {
					if (sourceType == 0) {
						DialogManager.getInstance()
								.refreshDownLoadApkStatus(0, wrap.getMsg());
					}
				}
			} catch (Exception e) {
				// 出现异常,更新失败
				DialogManager.getInstance().refreshDownLoadApkStatus(0,
						null);
				
			}

		} catch (Exception e) {
		}
	}

}
