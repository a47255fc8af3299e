package com.zalrezo.pay.manager;

import android.content.Context;

import com.beltato.supersdk.callback.KPAuthCallBack;
import com.beltato.supersdk.callback.KPLoginCallBack;
import com.beltato.supersdk.utils.NetAddressUriSetting;
import com.beltato.supersdk.utils.net.NetUtil;
import com.zalrezo.pay.api.request.RequestApi;
import com.zalrezo.pay.callback.UCGetUserInfoCallBack;
import com.zalrezo.pay.http.HttpToolkit;
import com.zalrezo.pay.model.response.RegisterResult;
import com.zalrezo.pay.model.response.ResultWrapper;
import com.zalrezo.pay.model.response.UCUserInfoResult;

/**
 * The platform's listeners, which its host sets, and the user-centre query.
 */
public class SdkManager {
    private static SdkManager instance = new SdkManager();
    private Context mContext;
    private KPLoginCallBack loginCallback;
    private KPAuthCallBack authListener;
    private RegisterListener registerListener;
    private RenameListener renameListener;
    private MessageCallback messageCallback;

    public interface RegisterListener {
        void onRegisterSuccess(RegisterResult result);

        void onRegisterFailed();
    }

    public interface RenameListener {
        void onRenameSuccess(String newName);

        void onRenameFail(String msg);
    }

    public interface MessageCallback {
        void onQuerySuccess(ResultWrapper result);
    }

    public static SdkManager getInstance() {
        return instance;
    }

    /**
     * The host starts the platform with its context (its screen, where the platform's dialogs show)
     * and the callback that the platform's login answers.
     */
    public void init(Context context, KPLoginCallBack callback) {
        mContext = context.getApplicationContext();
        DialogManager.getInstance().init(context);
        loginCallback = callback;
    }

    public KPLoginCallBack getLoginCallback() {
        return loginCallback;
    }

    public KPAuthCallBack getAuthListener() {
        return authListener;
    }

    public void setAuthListener(KPAuthCallBack listener) {
        authListener = listener;
    }

    public RegisterListener getRegisterListener() {
        return registerListener;
    }

    public void setRegisterListener(RegisterListener listener) {
        registerListener = listener;
    }

    public RenameListener getRenameListener() {
        return renameListener;
    }

    public void setRenameListener(RenameListener listener) {
        renameListener = listener;
    }

    public MessageCallback getMessageCallback() {
        return messageCallback;
    }

    public void setMessageCallback(MessageCallback callback) {
        messageCallback = callback;
    }

    /**
     * 查询UC用户信息 of the logged-in user.
     */
    public void queryUcUserInfo(final UCGetUserInfoCallBack callBack) {
        RequestApi.post(mContext, NetAddressUriSetting.UC_GET_USERINFO_KEY, new NetUtil.HttpCallback() {
            @Override
            public void onHttpResult(int state, String message) {
                try {
                    ResultWrapper rw = HttpToolkit.dataSwitchAndDecodeData(message, UCUserInfoResult.class);
                    if (state == 200 && HttpToolkit.checkSign(rw, mContext) && rw.getCode() == 1) {
                        callBack.onRequestSuccess((UCUserInfoResult) rw.getData());
                        return;
                    }
                } catch (Exception e) {
                }
                callBack.onRequestFailure();
            }
        });
    }
}
