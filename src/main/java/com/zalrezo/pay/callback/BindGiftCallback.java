/*
 * Reads the remaining bind-email and bind-phone gift values from a server reply and passes them to
 * onBindGiftResult as a BindGiftSwitchInfo. The reply must pass CheckUtil.checkCode and
 * HttpToolkit.checkSign and carry code 1. Its data is DES-decoded into a JSON object, then the
 * current safe-flow purpose from UserUtil can zero one of the two values. Any other outcome passes
 * null.
 */
package com.zalrezo.pay.callback;

import android.content.Context;

import com.zalrezo.pay.http.HttpToolkit;
import com.zalrezo.pay.model.response.BindGiftSwitchInfo;
import com.zalrezo.pay.model.response.ResultWrapper;
import com.zalrezo.pay.util.CheckUtil;
import com.zalrezo.pay.util.UserUtil;
import com.beltato.log.LogUtil;
import com.beltato.supersdk.utils.DesUtil;
import com.beltato.supersdk.utils.net.NetUtil;

import org.json.JSONObject;

public abstract class BindGiftCallback implements NetUtil.HttpCallback{
    private Context mContext = null;

    public BindGiftCallback(Context context) {
        mContext = context;
    }

    @Override
    public void onHttpResult(int state, String returnMessage) {
            if (state != 200) {
                LogUtil.d("bindgift", state + "请求失败接口返回:" + returnMessage);
                onBindGiftResult(null);
            } else {
                LogUtil.d("bindgift", "请求成功接口返回:" + returnMessage);
                try {
                    ResultWrapper wrapper = HttpToolkit.dataSwitch(returnMessage, null);
                    // When checkCode fails, onBindGiftResult gets null.
                    if (!CheckUtil.checkCode(wrapper, mContext)) {
                        onBindGiftResult(null);
                        return;
                    }
                    if (HttpToolkit.checkSign(wrapper, mContext)) {
                        if (wrapper.getCode() == 1) {
                            JSONObject object = new JSONObject(DesUtil.decode(wrapper.getData() + ""));
                            BindGiftSwitchInfo switchInfo = new BindGiftSwitchInfo();
                            // optInt yields 0 for a missing or non-numeric key, so an absent field
                            // reads as no gift rather than an error.
                            switchInfo.setBindEmailGift(object.optInt("BindEmailResidual"));
                            switchInfo.setBindTelGift(object.optInt("BindPhoneResidual"));
                            switchInfo.setGiftTip(object.optString("Description"));

                            // Purpose 4 zeroes the email value and purpose 3 the phone value; any
                            // other purpose keeps both as sent by the server.
                            if (UserUtil.getSafeFlowInfo().getPurpose() == 4) {
                                switchInfo.setBindEmailGift(0);
                            }
                            if (UserUtil.getSafeFlowInfo().getPurpose() == 3) {
                                switchInfo.setBindTelGift(0);
                            }
                            onBindGiftResult(switchInfo);
                            return;
                        }
                    }
                } catch (Exception e) {
                    
                }
                // Reached on a failed signature, a code other than 1, or any exception, which the
                // empty catch swallows.
                onBindGiftResult(null);
            }
    }

    public abstract void onBindGiftResult(BindGiftSwitchInfo info);
}
