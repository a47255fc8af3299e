package com.zalrezo.pay.callback;

import android.content.Context;

import com.zalrezo.pay.http.HttpToolkit;
import com.zalrezo.pay.manager.DialogManager;
import com.zalrezo.pay.model.response.ResultWrapper;
import com.zalrezo.pay.util.CheckUtil;
import com.beltato.log.LogUtil;
import com.beltato.supersdk.utils.DesUtil;
import com.beltato.supersdk.utils.ToastUtil;
import com.beltato.supersdk.utils.resloader.ReflectResource;

import org.json.JSONObject;

public final class RefreshCodeCallback extends TaggedRequestCallback {

    /**
     * 上下文
     */
    private Context mContext = null;

    public RefreshCodeCallback(Context Context) {
        super("refreshCode");
        mContext = Context;
    }

    @Override
    public final void onHttpResult(int resultCode, String result) {
        if (resultCode != 200) {
            LogUtil.d("refreshCode", resultCode + "请求失败接口返回:" + result);
            DialogManager.getInstance().refreshRegisterByNameStatus(0, "");
            ToastUtil.showToast(ReflectResource.getInstance(mContext).getString("beltato_check_get_code_failed"),
                    mContext);
            return;
        }

        LogUtil.d("refreshCode", "请求成功接口返回:" + result);
        try {
            ResultWrapper wrapper = HttpToolkit.dataSwitch(result,
                    ResultWrapper.class);
            if (!CheckUtil.checkCode(wrapper, mContext)) {
                return;
            }
            if (!HttpToolkit.checkSign(wrapper, mContext)) {
                DialogManager.getInstance().refreshRegisterByNameStatus(0, "");
                ToastUtil.showToast(
                        ReflectResource.getInstance(mContext).getString("beltato_msg_data_check_err"), mContext);
                return;
            }

            if (wrapper.getCode() == 1) {
                JSONObject jsonObject = new JSONObject(DesUtil.decode(wrapper
                        .getData().toString()));
                String code = jsonObject.getString("code");
                DialogManager.getInstance().refreshRegisterByNameStatus(3, code);
            }
        } catch (Exception e) {
            return;
        }

    }

}
