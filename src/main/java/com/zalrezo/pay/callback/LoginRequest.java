package com.zalrezo.pay.callback;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.zalrezo.cjsdkencrypt.SDKCJEncrypt;
import com.zalrezo.cjsdkencrypt.SDKEncryptJni;
import com.beltato.supersdk.utils.DesUtil;
import com.zalrezo.pay.api.request.ApiRequester;
import com.zalrezo.pay.callback.UCGetUserInfoCallBack;
import com.zalrezo.pay.constants.PayConstants;
import com.zalrezo.pay.store.AccountStore;
import com.zalrezo.pay.dialog.common.AntiAddictionDialog;
import com.zalrezo.pay.dialog.custom.UpdateUsernameDialog;
import com.zalrezo.pay.http.HttpToolkit;
import com.zalrezo.pay.main.BeltatoMainPay;
import com.zalrezo.pay.manager.AdvertManager;
import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.manager.FloatWindowManager;
import com.zalrezo.pay.manager.SdkManager;
import com.beltato.supersdk.model.UserInfo;
import com.zalrezo.pay.model.response.LoginResult;
import com.zalrezo.pay.model.response.LogoParamInfo;
import com.zalrezo.pay.model.response.ResultWrapper;
import com.zalrezo.pay.model.response.UCUserInfoResult;
import com.zalrezo.pay.service.PushMsgService;
import com.telmerio.ysdk.CLog;
import com.beltato.supersdk.utils.KPAppSetting;
import com.zalrezo.pay.util.KPSDKParams;
import com.beltato.supersdk.utils.ReYunUtil;
import com.zalrezo.pay.util.UserUtil;
import com.zalrezo.pay.util.Utils;
import com.zalrezo.pay.widget.WelcomeToast;
import com.beltato.log.LogUtil;
import com.beltato.supersdk.utils.CharUtil;
import com.beltato.supersdk.utils.ToastUtil;
import com.beltato.supersdk.utils.resloader.ReflectResource;

import java.util.Random;

public final class LoginRequest extends TaggedRequestCallback {
    private String username;
    private String pwd;
    Context mContext;
    private boolean loginFailedShowDialog = false;

    public LoginRequest(Context context) {
        super("beltatoLogin");
        this.mContext = context;
    }

    @Override
    public final void onHttpResult(int state, String message) {
        if (!checkNewest()) {
            // 只获取最后一个请求结果
            LogUtil.d("beltatoLogin", "已存在更新请求, 抛弃回调");
        } else if (state == 200) {
            LogUtil.d("beltatoLogin", "登录请求成功:" + message);
            DialogManager.getInstance().closeProgressDialog();
            LogUtil.d("login", "登录成功");
            DialogManager.getInstance().closeRegisterByNameDialog();
            DialogManager.getInstance().closeRegisterByTelDialog();
            DialogManager.getInstance().closeRegisterDialog();
            try {
                ResultWrapper rw = HttpToolkit.dataSwitchAndDecodeData(message, LoginResult.class);
                if (HttpToolkit.checkSign(rw, mContext)) {

                    if (rw.getData() != null) {
                        PayConstants.GAME_NAME = ((LoginResult) rw.getData()).getGamename();

                        KPAppSetting.getInstance(mContext).saveBooleanKey(
                                PayConstants.LOGIN_ACCOUNT, true);
                        // 生成 用户信息
                        UserInfo userInfo = new UserInfo();
                        userInfo.setAppid(PayConstants.APPID);
                        userInfo.setChannelKey(PayConstants.CHANNEL_KEY);
                        userInfo.setDevicetype("android");
                        userInfo.setImei(PayConstants.IMEI);
                        userInfo.setOpenid(((LoginResult) rw.getData()).getOpenid());
                        int r = new Random().nextInt(PayConstants.oauthkeys.length);
                        userInfo.setR(r);
                        userInfo.setTag(PayConstants.TAG);
                        userInfo.setTagid(PayConstants.TAG_ID);
                        userInfo.setToken(((LoginResult) rw.getData()).getAccesstoken());
                        userInfo.setVersion(PayConstants.APP_VERSION);
                        userInfo.setVerifyurl(((LoginResult) rw.getData()).getVurl() + "?"
                                + ((LoginResult) rw.getData()).getVdata());

                        String source = PayConstants.APPID
                                + PayConstants.CHANNEL_KEY
                                + "android"
                                + PayConstants.IMEI
                                + ((LoginResult) rw.getData()).getOpenid()
                                + r
                                + PayConstants.TAG
                                + PayConstants.TAG_ID
                                + ((LoginResult) rw.getData()).getAccesstoken();

                        SDKCJEncrypt data = new SDKCJEncrypt();
                        data.setSource(source);
                        data.setCryptType(6); // 固定为6。
                        data.setIndex(r); // 加密key的位置索引
                        String sesult = SDKEncryptJni.getInstance().Encrypt(data,null);
                        userInfo.setSign(sesult);
                        userInfo.setUsername(((LoginResult) rw.getData()).getUsername());
                        userInfo.setUserid(((LoginResult) rw.getData()).getUserid());
                        userInfo.setIconurl(((LoginResult) rw.getData()).getImg());
                        userInfo.setDescription(((LoginResult) rw.getData()).getDescription());
                        userInfo.setRegtime(((LoginResult) rw.getData()).getRegtime());
                        userInfo.setTimestamp(((LoginResult) rw.getData()).getTimestamp());

                        UserUtil.setLoginResult((LoginResult) rw.getData());
                        boolean isTelLogin = ((LoginResult) rw.getData())
                                .getIsTelLogin().equals("1");// 是否手机号登录

                        CLog.d("loginway", "登录返回:"+isTelLogin);

                        if (isTelLogin) {// 手机号登录
                            AccountStore.saveAccount(mContext, "login_from_tel", username, pwd);
                            UserUtil.getLoginResult().setTelLogin(true);
                            DialogManager.getInstance().closeLoginDialog();
                            DialogManager.getInstance().closeLoginAllWayDialog();
                            DialogManager.getInstance().refreshRegisterByTelStatus(1);
                        } else {// 用户名登录
                            AccountStore.saveAccount(mContext, "login_from_name", username, pwd);
                            UserUtil.getLoginResult().setTelLogin(false);

                            DialogManager.getInstance().closeLoginByNameDialog();
                            DialogManager.getInstance().closeLoginAllWayDialog();
                            DialogManager.getInstance().refreshRegisterByNameStatus(
                                    1, "");
                        }
                        if (CharUtil.isPhoneNumber(UserUtil.getLoginResult().getUcusername())){
                            DialogManager.getInstance().showResetUsernameDialog(mContext);
                        } else {
                            if (!BeltatoMainPay.getNowTypeIsAndroid())
                                new Handler(Looper.getMainLooper())
                                        .postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                ApiRequester.request(mContext,new IosPayTipCallback(mContext,
                                                        false));
                                            }
                                        }, 1000);
                            //1秒后进行实名认证
                            final boolean show_anti;
                            if (((LoginResult) rw.getData()).getAntiaddiction() == 1
                                    && TextUtils.isEmpty(((LoginResult) rw.getData())
                                    .getIdcard())) {
                                if (!PayConstants.KP_TIANTIAN_LAUNCHER) {
                                    new Handler()
                                            .postDelayed(
                                                    new Runnable() {

                                                        @Override
                                                        public void run() {
                                                            new AntiAddictionDialog(
                                                                    mContext,
                                                                    Boolean.parseBoolean(((LoginResult) rw
                                                                            .getData())
                                                                            .getAntiaddictionisclosable()),
                                                                    userInfo).show();
                                                        }
                                                    }, 1000);
                                }
                                show_anti = true;
                            } else {
                                show_anti = false;
                            }
                            //查询UC用户信息
                            SdkManager.getInstance().queryUcUserInfo(new UCGetUserInfoCallBack() {
                                @Override
                                public void onRequestSuccess(UCUserInfoResult result) {
                                    UserUtil.setUcUserInfoResult(result);
                                }

                                @Override
                                public void onRequestFailure() {
                                }
                            });

                            //登录成功获取广告信息
                            AdvertManager.getInstance().requestAdvert(mContext);

                            ReYunUtil.setLoginSuccessBusiness(userInfo.getOpenid()+"");
                            //如果不需要实名认证, 则进行欢迎条提示
                            if (!show_anti) {
                                new WelcomeToast().showWelcomeToast(
                                        mContext,
                                        "1".equals(UserUtil.getLoginResult()
                                                .getIsTelLogin()) ? UserUtil
                                                .getLoginResult().getTele()
                                                : UserUtil.getLoginResult()
                                                .getUcusername());

                                // 登录回调
                                SdkManager.getInstance().getLoginCallback()
                                        .onLoginSuccess(userInfo);
                            }
                            Intent serviceIntent = new Intent(mContext,
                                    PushMsgService.class);
                            mContext.stopService(serviceIntent);
                            mContext.startService(serviceIntent);
                            //判断应用是否在前台
                            if (Utils.isAppOnForeground(mContext)) {
                                FloatWindowManager.getInstance().showFloatView(mContext);
                            } else {
                                FloatWindowManager.getInstance().removeFloatView();
                                FloatWindowManager.getInstance().setShowState(1);
                            }
                            //请求应用logo对应的动态图参数
                            if (BeltatoMainPay.getNowTypeIsAndroid())
                                ApiRequester.request(
                                        mContext,
                                        new LogoRequest(mContext) {
                                            @Override
                                            public void onLogoParam(
                                                    LogoParamInfo result) {
                                                if (KPSDKParams.getInstance(
                                                        mContext)
                                                        .getLogoTipShowCount() < result
                                                        .getCount()) {
                                                    KPSDKParams.getInstance(
                                                            mContext)
                                                            .addLogoTipShowCount();
                                                    FloatWindowManager.getInstance().getFloatView().showLogoTip(result);
                                                }
                                            }
                                        });
                            //进行代金券查询
                            if (BeltatoMainPay.getNowTypeIsAndroid())
                                ApiRequester.requestVouchers(
                                        mContext,
                                        2);
                            DialogManager.getInstance().closeAllDialog();
                        }
                    } else {
                        CLog.d("logonresult","登录失败"+loginFailedShowDialog);
                        ToastUtil.showToast(rw.getMsg(), mContext);
                        DialogManager.getInstance().closeProgressDialog();

                        if (SdkManager.getInstance().getLoginCallback() != null) {
                            SdkManager.getInstance().getLoginCallback()
                                    .onLoginFailed();
                        }
                        if (loginFailedShowDialog) {
                            DialogManager.getInstance().showLoginDialog(mContext);
                        }


                        if (CharUtil.isPhoneNumber(username)) {
                            long time = KPSDKParams.getInstance(mContext).loadLongKey("update_username_time", Long.MAX_VALUE);
                            if (time < System.currentTimeMillis()) {
                                UpdateUsernameDialog dialog = new UpdateUsernameDialog(mContext);
                                dialog.customShow();
                            }

                        }



                        FloatWindowManager.getInstance()
                                .removeFloatView();
                    }
                } else {
                    ToastUtil.showToast(ReflectResource.getInstance(mContext)
                            .getString("beltato_msg_data_check_err"), mContext);
                }

            } catch (Exception e) {
                LogUtil.d("beltatoLogin", "登录成功返回数据解析异常："
                        + e.getMessage());
                if (SdkManager.getInstance().getLoginCallback() != null) {
                    SdkManager.getInstance().getLoginCallback().onLoginFailed();
                }
                FloatWindowManager.getInstance()
                        .removeFloatView();
                ToastUtil.showToast(ReflectResource.getInstance(mContext)
                        .getString("beltato_msg_login_err"), mContext);
            }
            DialogManager.getInstance().closeLoginLoadingDialog();
        } else {
            LogUtil.d("beltatoLogin", "登录请求失败:" + state);
            ToastUtil.showToast(ReflectResource.getInstance(mContext)
                    .getString("beltato_msg_request_err"), mContext);
            if (SdkManager.getInstance().getLoginCallback() != null) {
                SdkManager.getInstance().getLoginCallback()
                        .onLoginFailed();
            }
            DialogManager.getInstance().closeProgressDialog();

            FloatWindowManager.getInstance()
                    .removeFloatView();

            UserUtil.userlogin(mContext);

            DialogManager.getInstance().closeLoginLoadingDialog();
        }

    }

    /**
     * 登录失败,弹出登录dialog
     */
    public final void enableLoginDialogOnFailure(boolean b) {
        loginFailedShowDialog = true;
    }

    public final void setPwd(String pwd) {
        try {
            this.pwd = DesUtil.encode(pwd);
        } catch (Exception e) {
        }
    }

    public final void setUsername(String username) {
        this.username = username;
    }
}
