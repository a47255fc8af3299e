package com.zalrezo.pay.util;

import android.content.Context;

import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.model.SafeFlowInfo;
import com.zalrezo.pay.model.response.LoginResult;
import com.zalrezo.pay.model.response.UCUserInfoResult;

/**
 * The platform user of this session: the login's answer, the user-centre info and the safe-flow
 * info.
 */
public class UserUtil {
    private static LoginResult loginResult;
    private static UCUserInfoResult ucUserInfoResult;
    private static SafeFlowInfo safeFlowInfo = new SafeFlowInfo();

    public static LoginResult getLoginResult() {
        return loginResult;
    }

    public static void setLoginResult(LoginResult result) {
        loginResult = result;
    }

    public static UCUserInfoResult getUcUserInfoResult() {
        return ucUserInfoResult;
    }

    public static void setUcUserInfoResult(UCUserInfoResult result) {
        ucUserInfoResult = result;
    }

    public static SafeFlowInfo getSafeFlowInfo() {
        return safeFlowInfo;
    }

    /**
     * 让用户重新登录: shows the login dialog.
     */
    public static void userlogin(Context context) {
        DialogManager.getInstance().showLoginDialog(context);
    }
}
