package com.zalrezo.pay.callback;

import android.content.Context;

import com.zalrezo.pay.http.HttpToolkit;
import com.zalrezo.pay.model.response.ResultWrapper;
import com.zalrezo.pay.model.response.UserGameMsgResultWrapper;
import com.zalrezo.pay.util.CheckUtil;
import com.beltato.log.LogUtil;
import com.beltato.supersdk.utils.ToastUtil;
import com.beltato.supersdk.utils.net.NetUtil;
import com.beltato.supersdk.utils.resloader.ReflectResource;

import org.json.JSONObject;

public abstract class UserGameMsgCallback implements NetUtil.HttpCallback {

    /***日志标签*/
    public static final String TAG = "usergamemsg";
    /**
     * 上下文
     */
    private Context mContext = null;

    public UserGameMsgCallback(Context Context) {
        super();
        mContext = Context;
    }

    @Override
    public void onHttpResult(int resultCode, String result) {

        if (resultCode != 200) {
            LogUtil.d(TAG, resultCode + "请求失败接口返回:" + result);
            onfailure(result);
        } else {
            LogUtil.d(TAG, "请求成功接口返回:" + result);
            try {
                JSONObject json = new JSONObject(result);
                if (json.optInt("code") != 1) {
                    onGetFailed();
                    return;
                }
                ResultWrapper wrapper = HttpToolkit.dataSwitchAndDecodeData(
                        result, UserGameMsgResultWrapper.class);
                if (!CheckUtil.checkCode(wrapper, mContext)) {
                    onGetFailed();
                    return;
                }
                if (!HttpToolkit.checkSign(wrapper, mContext)) {
                    return;
                }
                if (wrapper.getCode() != 1) {
                    return;
                }
                UserGameMsgResultWrapper info = (UserGameMsgResultWrapper) wrapper
                        .getData();
                onGetSuccess(info);
            } catch (Exception e) {
                onGetFailed();
                return;
            }
        }
    }

    public abstract void onGetSuccess(UserGameMsgResultWrapper info);

    public abstract void onGetFailed();

    /**
     * 请求失败了，带个错误信息
     */
    public void onfailure(Object msg) {
        ToastUtil.showToast(
                ReflectResource.getInstance(mContext).getString(
                        "beltato_msg_get_msg_err"), mContext);
        onGetFailed();

    }

}
