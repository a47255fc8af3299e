package com.beltato.supersdk.face;

import android.app.Activity;
import android.content.Context;

import com.beltato.supersdk.callback.KPLoginCallBack;
import com.beltato.supersdk.callback.KPLogoutCallBack;

public interface ILogin {
    void Login(Activity context, KPLoginCallBack kpLoginCallBack);

    void LoginDefault(Activity context, KPLoginCallBack kpLoginCallBack);

    boolean isLogged(Context context);

    void logoutAccount();

    void registerLogoutCallBack(KPLogoutCallBack kpLogoutCallBack);

    boolean isLogin();
}
