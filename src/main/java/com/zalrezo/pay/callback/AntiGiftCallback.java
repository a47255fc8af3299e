/*
 * Runs after ResultCallback, tagged "getAntiGift", has verified the code and signature. For code 1
 * with non-null data it decodes the data, maps it to GiftInfo with Gson and shows a GiftDialog
 * after a one-second delay. Other codes, failures and exceptions show nothing.
 */
package com.zalrezo.pay.callback;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zalrezo.pay.dialog.gift.GiftDialog;
import com.zalrezo.pay.model.kpresponse.GiftInfo;
import com.zalrezo.pay.model.response.ResultWrapper;
import com.google.gson.Gson;
import com.beltato.supersdk.utils.DesUtil;

public final class AntiGiftCallback extends ResultCallback {

	private Context mContext = null;

	public AntiGiftCallback(Context ctx) {
		super(ctx, "getAntiGift");
		mContext = ctx;
	}

	@Override
	public final void onResult(ResultWrapper rw) {
		try {
			if (rw.getCode().intValue() == 1 && rw.getData() != null) {
				String data = DesUtil.decode(rw.getData() + "");
				Gson gson = new Gson();
				GiftInfo info = gson.fromJson(data, GiftInfo.class);
				final GiftDialog giftDialog = new GiftDialog(mContext);
				giftDialog.setGift(1,info);
				// The dialog is built right away but shown on the main looper 1000 ms later,
				// whatever thread delivered the result.
				new Handler(Looper.getMainLooper()).postDelayed(
						new Runnable() {
							@Override
							public void run() {
								giftDialog.show();
							}
						}, 1000);
			}
		} catch (Exception e) {

		}
	}

	@Override
	public final void onFailed() {

	}
}
