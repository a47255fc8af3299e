package com.zalrezo.pay.callback;

import android.content.Context;

import com.zalrezo.pay.http.HttpToolkit;
import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.model.response.ResultWrapper;
import com.zalrezo.pay.model.response.VouchersResult;
import com.beltato.log.LogUtil;

import java.util.Arrays;
import java.util.List;

/**
 * 获取可显示的代金券
 * 
 */
public final class VouchersRequest extends TaggedRequestCallback {
	private Context mContext = null;

	public VouchersRequest(Context context) {
		super("ownvoucher");
		mContext = context;
	}

	@Override
	public final void onHttpResult(int state, String message) {
		if (checkNewest()) {
			if (state == 200) {
				LogUtil.d("ownvoucher", "请求成功接口返回:" + message);
				DialogManager.getInstance().closeProgressDialog();
				try {
					ResultWrapper rw = HttpToolkit.dataSwitchAndDecodeData(
							message, VouchersResult[].class);
					if (HttpToolkit.checkSign(rw, mContext)) {
						if (rw.getData() != null) {
							List<VouchersResult> list = Arrays.asList((VouchersResult[]) rw
									.getData());
							if (list.size() > 0) {
								DialogManager.getInstance()
										.showVouchersTipsDialog(mContext, list);
							}
						}
					}
				} catch (Exception e) {
				}
			} else {
				LogUtil.d("ownvoucher", state + "请求失败接口返回:"
						+ message);
				DialogManager.getInstance().closeProgressDialog();
			}
		} else {
			LogUtil.d("ownvoucher", "不满足单例验证, 抛弃回调:"
					+ nowTag);
		}
	}
}
