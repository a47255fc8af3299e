/*
 * Routes IAuth authentication requests to the shared YSDKSDK instance and passes the caller's
 * callback through unchanged. The context argument is not used.
 */
package com.telmerio.ysdk;

import android.content.Context;

import com.beltato.supersdk.callback.KPAuthCallBack;
import com.beltato.supersdk.face.IAuth;

public class YSDKAuth implements IAuth {
    @Override
    public void auth(Context context, KPAuthCallBack kpAuthCallBack) {
        YSDKSDK.getInstance().auth(kpAuthCallBack);
    }
}
