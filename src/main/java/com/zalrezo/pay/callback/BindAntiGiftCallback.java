/*
 * Receives the bind-anti-gift switch through ResultCallback. It decodes the data into a
 * BindAntiSwitchInfo with Gson and adjusts the info to match the logged-in user before calling
 * onBindInfo. A failed code check returns without any callback. Other failures, including a failed
 * signature or a code other than 1, deliver null.
 */
package com.zalrezo.pay.callback;

import android.content.Context;
import android.text.TextUtils;

import com.zalrezo.pay.http.HttpToolkit;
import com.zalrezo.pay.model.response.BindAntiSwitchInfo;
import com.zalrezo.pay.model.response.ResultWrapper;
import com.zalrezo.pay.util.CheckUtil;
import com.zalrezo.pay.util.UserUtil;
import com.google.gson.Gson;
import com.beltato.supersdk.utils.DesUtil;

public abstract class BindAntiGiftCallback extends ResultCallback {

	private Context mContext = null;

	public BindAntiGiftCallback(Context ctx) {
		super(ctx, "bindantigift");
		mContext = ctx;
	}

	@Override
	public final void onResult(ResultWrapper rw) {
		try {
			if (!CheckUtil.checkCode(rw, mContext)) {
				return;
			}
			if (HttpToolkit.checkSign(rw, mContext)) {
				if (rw.getCode().intValue() == 1) {
					String data = DesUtil.decode(rw.getData() + "");
					Gson gson = new Gson();
					BindAntiSwitchInfo info = gson.fromJson(data,
							BindAntiSwitchInfo.class);
					
					// Forces bindAntiGift to 0 unless the user has antiaddiction equal to 1 and an
					// empty idcard. For example, antiaddiction 1 with an idcard already set gives
					// 0. A null login result throws here and leads to onBindInfo(null).
					if( UserUtil.getLoginResult().getAntiaddiction() != 1 || !TextUtils.isEmpty(UserUtil.getLoginResult().getIdcard())) {
						info.setBindAntiGift(0);
					}
					onBindInfo(info);
					return;
				}
			}
		} catch (Exception e) {

		}
		onBindInfo(null);
	}

	@Override
	public final void onFailed() {
		onBindInfo(null);
	}

	public abstract void onBindInfo(BindAntiSwitchInfo info);
}
