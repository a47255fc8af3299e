/*
 * Passes an order-creation reply to onSuccess or onfailure according to the HTTP state. This
 * happens only while checkNewest confirms that this is the latest callback created under the
 * "createOrder" tag. Replies to older requests are dropped with no call at all.
 */
package com.zalrezo.pay.callback;

import android.content.Context;

import com.beltato.log.LogUtil;

public abstract class CreateOrderCallback extends TaggedRequestCallback{
    private Context mContext = null;
    public static final String TAG = "createOrder";

    public CreateOrderCallback(Context context) {
        super(TAG);
        mContext = context;
    }

    @Override
    public void onHttpResult(int state, String returnMessage) {
        if (checkNewest()) {
            if (state != 200) {
                LogUtil.d("createOrder", state + "请求失败接口返回:" + returnMessage);
                onfailure(returnMessage);
            } else {
                LogUtil.d("createOrder", "请求成功接口返回:" + returnMessage);
                onSuccess(returnMessage);
            }
        }
    }

    public abstract void onfailure(Object returnMessage);
    
    public abstract void onSuccess(String message);
}
