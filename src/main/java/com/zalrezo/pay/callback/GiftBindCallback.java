/*
 * Handles the reply to a bind-gift request by showing either a GiftDialog with the returned
 * GiftInfo or a toast. The dialog appears only when the reply passes the code and signature
 * checks, has code 1 and carries non-null data. It is posted to the main looper with a one-second
 * delay. Every other outcome, including a non-200 state or an exception, shows the same string
 * resource as a toast.
 */
package com.zalrezo.pay.callback;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zalrezo.pay.dialog.gift.GiftDialog;
import com.zalrezo.pay.http.HttpToolkit;
import com.zalrezo.pay.model.kpresponse.GiftInfo;
import com.zalrezo.pay.model.response.ResultWrapper;
import com.zalrezo.pay.util.CheckUtil;
import com.beltato.log.LogUtil;
import com.beltato.supersdk.utils.ToastUtil;
import com.beltato.supersdk.utils.net.NetUtil;
import com.beltato.supersdk.utils.resloader.ReflectResource;

public final class GiftBindCallback implements NetUtil.HttpCallback{
    private Context mContext = null;
    /**
     * Picks the first argument to GiftDialog.setGiftInfo: 0 when true, 1 when false.
     */
    private boolean bindEmail = false;

    public GiftBindCallback(Context context, boolean isEmail) {
        mContext = context;
        bindEmail = isEmail;
    }

    @Override
    public final void onHttpResult(int state, String returnMessage) {
            if (state != 200) {
                LogUtil.d("bindphonegift", state + "请求失败接口返回:" + returnMessage);
                LogUtil.d("getBindGift", "请求失败:" + returnMessage);
                ToastUtil.showToast(ReflectResource.getInstance(mContext).getString("beltato_bingding_email_success"),
                        mContext);
            } else {
                LogUtil.d("bindphonegift", "请求成功接口返回:" + returnMessage);
                try {
                    ResultWrapper wrapper = HttpToolkit.dataSwitchAndDecodeData(returnMessage,
                            GiftInfo.class);
                    if (CheckUtil.checkCode(wrapper, mContext)) {
                        if (HttpToolkit.checkSign(wrapper, mContext)) {
                            if (wrapper.getCode() == 1 && wrapper.getData() != null) {
                                final GiftDialog giftDialog = new GiftDialog(mContext);
                                // The data is cast to GiftInfo because dataSwitchAndDecodeData was
                                // given GiftInfo.class.
                                giftDialog.setGiftInfo(bindEmail ? 0 : 1, (GiftInfo) wrapper.getData());
                                // The handler runs the dialog on the UI thread whatever thread
                                // delivered this reply; the return below skips the fallback toast.
                                Handler handler = new Handler(Looper.getMainLooper());
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        giftDialog.show();
                                    }
                                }, 1000);
                                return;
                            }
                        }
                    }
                } catch (Exception e) {
                    
                }
                // Reached on a failed check, a code other than 1, null data or a swallowed
                // exception.
                ToastUtil.showToast(ReflectResource.getInstance(mContext).getString("beltato_bingding_email_success"),
                        mContext);
            }
    }
}
