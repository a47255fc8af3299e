/*
 * Adapts the ILogin interface to the YSDKSDK singleton. Explicit login, default login, logout,
 * logout-callback registration and the isLogin query each delegate to it, so login state lives in
 * YSDKSDK rather than here.
 */
package com.telmerio.ysdk;

import android.app.Activity;
import android.content.Context;

import com.beltato.supersdk.callback.KPLoginCallBack;
import com.beltato.supersdk.callback.KPLogoutCallBack;
import com.beltato.supersdk.face.ILogin;

public class YSDKLogin implements ILogin {
    @Override
    public void Login(Activity context, KPLoginCallBack kpLoginCallBack) {
        // The third argument, false, is passed straight to YSDKSDK.login; its effect is decided
        // there.
        YSDKSDK.getInstance().login(context,kpLoginCallBack,false);

    }

    @Override
    public void LoginDefault(Activity context, KPLoginCallBack kpLoginCallBack) {
        // Logs the login state, as read through isLogin from YSDKSDK, before the default login
        // begins.
        CLog.d("login_default", "调用logindefault, 当前状态:"+isLogin());
        YSDKSDK.getInstance().loginDefault(context,kpLoginCallBack);
    }

    @Override
    public boolean isLogged(Context context) {
        return false;
    }

    @Override
    public void logoutAccount() {
        YSDKSDK.getInstance().logoutAccount();
    }

    @Override
    public void registerLogoutCallBack(KPLogoutCallBack kpLogoutCallBack) {
        YSDKSDK.getInstance().registerLogoutCallBack(kpLogoutCallBack);
    }

    @Override
    public boolean isLogin() {
        return YSDKSDK.getInstance().isLogin();
    }
}
