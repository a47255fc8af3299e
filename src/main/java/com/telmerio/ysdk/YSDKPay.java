/*
 * Implements IPay by passing the activity, payment parameters and result callback unchanged to
 * YSDKSDK.pay.
 */
package com.telmerio.ysdk;

import android.app.Activity;

import com.beltato.supersdk.callback.KPPayCallBack;
import com.beltato.supersdk.face.IPay;
import com.beltato.supersdk.model.params.PayParams;

public class YSDKPay implements IPay {
    @Override
    public void Pay(Activity context, PayParams payParams, KPPayCallBack kpPayCallBack) {
        YSDKSDK.getInstance().pay(context, payParams, kpPayCallBack);
    }
}
