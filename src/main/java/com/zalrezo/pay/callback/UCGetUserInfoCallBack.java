package com.zalrezo.pay.callback;

import com.zalrezo.pay.model.response.UCUserInfoResult;

/**
 * Answers SdkManager.queryUcUserInfo.
 */
public interface UCGetUserInfoCallBack {
    void onRequestSuccess(UCUserInfoResult result);

    void onRequestFailure();
}
