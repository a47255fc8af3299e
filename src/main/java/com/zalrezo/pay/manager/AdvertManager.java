package com.zalrezo.pay.manager;

import android.content.Context;

import com.beltato.log.LogUtil;
import com.beltato.supersdk.utils.DesUtil;
import com.beltato.supersdk.utils.NetAddressUriSetting;
import com.zalrezo.pay.api.request.RequestApi;
import com.zalrezo.pay.callback.AdvertListCallback;
import com.zalrezo.pay.callback.LoginRequest;

/**
 * The adverts shown after a login, and the login that follows a registration.
 */
public class AdvertManager {
    /** 登录后弹出广告 */
    private static final int SCENE_LOGIN = 2;
    private static AdvertManager instance = new AdvertManager();

    public static AdvertManager getInstance() {
        return instance;
    }

    public void requestAdvert(Context context) {
        RequestApi.post(context, NetAddressUriSetting.GET_ADVERT_LIST_KEY,
                new AdvertListCallback(context, SCENE_LOGIN), "scene", "" + SCENE_LOGIN);
    }

    /**
     * The advert step after the login is over (url: the advert the user took, empty for none).
     */
    public void onAdvertFinish(Context context, String url) {
        LogUtil.d("advert", "广告结束:" + url);
    }

    /**
     * Logs the user in with the account just registered.
     */
    public void autoLogin(Context context, String username, String pwd) {
        LoginRequest request = new LoginRequest(context);
        request.setUsername(username);
        request.setPwd(pwd);
        String codedPwd = "";
        try {
            codedPwd = DesUtil.encode(pwd);
        } catch (Exception e) {
        }
        RequestApi.post(context, NetAddressUriSetting.LOGIN_URL_KEY, request, "username", username, "pwd", codedPwd);
    }
}
