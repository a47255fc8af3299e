package com.telmerio.ysdk;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.beltato.supersdk.callback.KPAuthCallBack;
import com.beltato.supersdk.callback.KPLoginCallBack;
import com.beltato.supersdk.callback.KPLogoutCallBack;
import com.beltato.supersdk.callback.KPPayCallBack;
import com.beltato.supersdk.model.UserInfo;
import com.beltato.supersdk.model.params.PayParams;
import com.beltato.supersdk.api.KPSuperConstants;
import com.telmerio.ysdk.config.ExtraParams;
import com.telmerio.ysdk.config.LoginParams;
import com.telmerio.ysdk.config.YSDKIniConfigUtils;
import com.telmerio.ysdk.dialog.AutoLoginDialog;
import com.telmerio.ysdk.dialog.LoginWaySelectDialog;
import com.telmerio.ysdk.dialog.PayingDialogManager;
import com.telmerio.ysdk.http.CreateOrderControl;
import com.telmerio.ysdk.http.DeepParamsControl;
import com.telmerio.ysdk.http.LogControl;
import com.telmerio.ysdk.http.UnknowOrderControl;
import com.telmerio.ysdk.http.UploadOrderControl;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.ePlatform;

import java.util.List;

/**
 * The YSDK plug-in's one instance: QQ/WeChat login through the login dialogs, and the login
 * record that requests and the other plug-ins read. The callbacks that YSDK answers
 * asynchronously are kept in KPSuperCallBackManager.
 */
public class YSDKSDK {
    /** Also logs CLog lines at error level. */
    public static boolean payDebug = false;
    private static YSDKSDK instance = null;

    /** The server of the role the game reported last: the zone of order requests. */
    private String zoneId = "1";

    /** Set by create, cleared by release. */
    public Context mContext = null;

    private YSDKSDK() {
    }

    public static YSDKSDK getInstance() {
        if (instance == null) {
            instance = new YSDKSDK();
        }
        return instance;
    }

    private final UserListener userListener = new UserListener() {
        @Override
        public void onLoginNotify(UserLoginRet ret) {
            notifyLogin(ret);
        }
    };

    public void create(Activity activity) {
        mContext = activity;
        YSDKApi.onCreate(activity);
        YSDKApi.setUserListener(userListener);
        YSDKApi.handleIntent(activity.getIntent());
        submitUnknowOrders();
    }

    /**
     * Succeeds when ysdkconf.ini gives a QQ app id.
     */
    public void auth(KPAuthCallBack kpAuthCallBack) {
        KPSuperCallBackManager.getIncetance().setKpAuthCallBack(kpAuthCallBack);
        List<String> appId = null;
        if (mContext != null) {
            appId = new YSDKIniConfigUtils(mContext).get("root", YSDKIniConfigUtils.QQ_APP_ID);
        }
        KPAuthCallBack callBack = KPSuperCallBackManager.getIncetance().getKpAuthCallBack();
        if (appId != null && appId.size() > 0 && !TextUtils.isEmpty(appId.get(0))) {
            callBack.onAuthSuccess();
        } else {
            callBack.onAuthFailed();
        }
    }

    /**
     * With autoLogin and a valid login record, AutoLoginDialog logs in from the record; otherwise
     * the user picks QQ or WeChat in LoginWaySelectDialog.
     */
    public void login(Activity activity, KPLoginCallBack kpLoginCallBack, boolean autoLogin) {
        KPSuperCallBackManager.getIncetance().setKpLoginCallBack(kpLoginCallBack);
        UserLoginRet ret = new UserLoginRet();
        YSDKApi.getLoginRecord(ret);
        if (autoLogin && ret.flag == 0) {
            showAutoLogin(activity);
        } else {
            showLoginWay(activity);
        }
    }

    public void loginDefault(Activity activity, KPLoginCallBack kpLoginCallBack) {
        login(activity, kpLoginCallBack, true);
    }

    private void showAutoLogin(final Activity activity) {
        AutoLoginDialog dialog = new AutoLoginDialog(activity);
        dialog.setOnAutoLoginListener(new AutoLoginDialog.OnAutoLoginListener() {
            @Override
            public void onAutoLogin(boolean autoLogin) {
                if (autoLogin) {
                    UserLoginRet ret = new UserLoginRet();
                    YSDKApi.getLoginRecord(ret);
                    notifyLogin(ret);
                } else {
                    showLoginWay(activity);
                }
            }
        });
        dialog.show();
    }

    private void showLoginWay(Activity activity) {
        LoginWaySelectDialog dialog = new LoginWaySelectDialog(activity, true);
        dialog.setOnLoginWayListener(new LoginWaySelectDialog.OnLoginWayListener() {
            @Override
            public boolean onLoginWaySelect(int type) {
                YSDKApi.login(type == LoginWaySelectDialog.LOGIN_QQ ? ePlatform.QQ : ePlatform.WX);
                return true;
            }

            @Override
            public void onCancle() {
                KPLoginCallBack callBack = KPSuperCallBackManager.getIncetance().getKpLoginCallBack();
                if (callBack != null) {
                    callBack.onLoginCanceled();
                }
            }
        });
        dialog.show();
    }

    private void notifyLogin(UserLoginRet ret) {
        KPLoginCallBack callBack = KPSuperCallBackManager.getIncetance().getKpLoginCallBack();
        if (ret.flag == 0) {
            UserInfo userInfo = new UserInfo();
            userInfo.setOpenid(ret.open_id);
            userInfo.setUserid(getUserId());
            userInfo.setUsername(ret.nick_name);
            userInfo.setToken(ret.getAccessToken());
            LoginParams.getLoginParams(mContext).setTokenState(true);
            if (callBack != null) {
                callBack.onLoginSuccess(userInfo);
            }
            sendDeepParams();
            submitUnknowOrders();
        } else {
            LogControl.uploadLog(mContext, "login failed, flag " + ret.flag + ": " + ret.msg);
            if (callBack != null) {
                callBack.onLoginFailed();
            }
        }
    }

    public void logoutAccount() {
        YSDKApi.logout();
        LoginParams.getLoginParams(mContext).setTokenState(false);
        KPLogoutCallBack callBack = KPSuperCallBackManager.getIncetance().getKPLogoutCallBack();
        if (callBack != null) {
            callBack.onLogout(false);
        }
    }

    public void registerLogoutCallBack(KPLogoutCallBack kpLogoutCallBack) {
        KPSuperCallBackManager.getIncetance().setKPLogoutCallBack(kpLogoutCallBack);
    }

    /**
     * A valid login record whose token the platform still takes.
     */
    public boolean isLogin() {
        UserLoginRet ret = new UserLoginRet();
        YSDKApi.getLoginRecord(ret);
        return ret.flag == 0 && mContext != null && LoginParams.getLoginParams(mContext).getTokenState();
    }

    public void release() {
        mContext = null;
    }

    /**
     * The platform of the login record.
     */
    public static ePlatform getPlatform() {
        UserLoginRet ret = new UserLoginRet();
        YSDKApi.getLoginRecord(ret);
        return ret.platform;
    }

    /**
     * The app id of the platform the user logged in with.
     */
    public String getGameId() {
        List<String> appId = new YSDKIniConfigUtils(mContext).get("root",
                getPlatform() == ePlatform.WX ? YSDKIniConfigUtils.WX_APP_ID : YSDKIniConfigUtils.QQ_APP_ID);
        return appId != null && appId.size() > 0 ? appId.get(0) : "";
    }

    public String getUserId() {
        UserLoginRet ret = new UserLoginRet();
        YSDKApi.getLoginRecord(ret);
        return ret.open_id;
    }

    public String getSessionId() {
        UserLoginRet ret = new UserLoginRet();
        YSDKApi.getLoginRecord(ret);
        return ret.getAccessToken();
    }

    public void sendDeepParams() {
        new DeepParamsControl(mContext).sendParams();
    }

    /**
     * Wait dialog, then the order query: enough coins → upload; 401 → recharge the order's coins
     * (amount × proportion), upload once paid; anything else fails.
     */
    public void pay(final Activity activity, final PayParams payParams, final KPPayCallBack kpPayCallBack) {
        PayingDialogManager.showProgressDialog(activity, false, new PayingDialogManager.OnProgressDialogCancelListener() {
            @Override
            public void onCancel() {
                kpPayCallBack.onPayCancel();
            }
        });
        final UserLoginRet ret = new UserLoginRet();
        YSDKApi.getLoginRecord(ret);
        new CreateOrderControl(activity, new CreateOrderControl.OnCreateOrderResultListener() {
            @Override
            public void onCreateOrderResult(boolean isFinished, boolean isSuccess, String err) {
                if (isFinished && isSuccess) {
                    uploadOrder(activity, payParams, ret, kpPayCallBack);
                } else if (isFinished) {
                    recharge(activity, payParams, ret, kpPayCallBack);
                } else {
                    payFailed(activity, "query order: " + err, kpPayCallBack);
                }
            }
        }).queryOrder(ret.platform.val(), payParams, ret.open_id, ret.getAccessToken(), KPSuperConstants.APPID,
                ret.pf, ret.pf_key, zoneId);
    }

    private void recharge(final Activity activity, final PayParams payParams, final UserLoginRet ret,
                          final KPPayCallBack kpPayCallBack) {
        YSDKApi.recharge((int) Math.round(payParams.getAmount() * payParams.getProportion()), new PayListener() {
            @Override
            public void onPayNotify(PayRet payRet) {
                if (payRet.flag == 0) {
                    uploadOrder(activity, payParams, ret, kpPayCallBack);
                } else {
                    payFailed(activity, "recharge: " + payRet.msg, kpPayCallBack);
                }
            }
        });
    }

    /** The order is kept until the server answers for it; UnknowOrderControl re-submits it otherwise. */
    private void uploadOrder(final Activity activity, PayParams payParams, UserLoginRet ret,
                             final KPPayCallBack kpPayCallBack) {
        ExtraParams.getInstance(activity).saveOrder(payParams);
        new UploadOrderControl(activity, new UploadOrderControl.OnUpdateOrderResultListener() {
            @Override
            public void onUpdateOrderResult(boolean requstCompleted, boolean sucess, String message) {
                if (sucess) {
                    PayingDialogManager.closeDialog();
                    kpPayCallBack.onPaySuccess();
                } else {
                    payFailed(activity, "upload order: " + message, kpPayCallBack);
                }
            }
        }).updateOrder(ret.platform.val(), payParams, ret.open_id, ret.getAccessToken(), KPSuperConstants.APPID,
                ret.pf, ret.pf_key, zoneId, false);
    }

    private void payFailed(Activity activity, String msg, KPPayCallBack kpPayCallBack) {
        PayingDialogManager.closeDialog();
        LogControl.uploadLog(activity, "pay failed, " + msg);
        kpPayCallBack.onPayFailed();
    }

    /** Re-submits as unknown each order whose upload did not finish, for the user of the login record. */
    private void submitUnknowOrders() {
        UserLoginRet ret = new UserLoginRet();
        YSDKApi.getLoginRecord(ret);
        if (ret.flag != 0) {
            return;
        }
        for (PayParams order : ExtraParams.getInstance(mContext).getOrders()) {
            new UnknowOrderControl(mContext, null).updateOrder(ret.platform.val(), order, ret.open_id,
                    ret.getAccessToken(), KPSuperConstants.APPID, ret.pf, ret.pf_key, zoneId, true);
        }
    }

    /** Keeps the role's server as the zone of later order requests. */
    public void setUserGameRole(Context context, String serviceName, String rolename, String uopenid, int roleLevel) {
        zoneId = serviceName;
    }
}
