package com.zalrezo.pay.callback;

import android.content.Context;

import com.zalrezo.pay.http.HttpToolkit;
import com.zalrezo.pay.model.response.ResultWrapper;
import com.zalrezo.pay.util.CheckUtil;
import com.beltato.log.LogUtil;
import com.beltato.supersdk.utils.ToastUtil;
import com.beltato.supersdk.utils.resloader.ReflectResource;

public abstract class ReadUserMsgCallback extends TaggedRequestCallback {

    /***
     * 上下文
     */
    private Context mContext = null;

    public ReadUserMsgCallback(Context context) {
        super("readusermsg");
        mContext = context;
    }

    @Override
    public void onHttpResult(int statusCode, String resolt) {
        if (statusCode != 200) {
            LogUtil.d("readusermsg",
                    statusCode + "请求失败接口返回:" + resolt);
            ToastUtil.showToast(ReflectResource.getInstance(mContext)
                    .getString("beltato_msg_response_data_err"), mContext);
        } else {
            LogUtil.d("readusermsg",
                    "请求成功接口返回:" + resolt);
            ResultWrapper wrapper = HttpToolkit.dataSwitch(resolt, null);

            if (CheckUtil.checkCode(wrapper, mContext)) {

                if (!HttpToolkit.checkSign(wrapper, mContext)) {
                    return;
                }
                onSuccess();
            }
        }
    }

    public abstract void onSuccess();

}
