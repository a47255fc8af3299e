package com.zalrezo.pay.callback;

import android.content.Context;

import com.beltato.supersdk.utils.DesUtil;
import com.zalrezo.pay.api.request.RequestApi;
import com.zalrezo.pay.http.HttpToolkit;
import com.zalrezo.pay.manager.FloatWindowManager;
import com.zalrezo.pay.manager.LogoParamManager;
import com.zalrezo.pay.model.response.LogoParamInfo;
import com.zalrezo.pay.model.response.ResultWrapper;
import com.telmerio.ysdk.CLog;
import com.zalrezo.pay.util.CheckUtil;
import com.beltato.log.LogUtil;

import org.json.JSONObject;

/**
 * 
* 类作用描述 发送代金券数据回调
* @category 发送代金券数据回调
 */
public final class SendPayVoucherCallback extends TaggedRequestCallback {
    /**
     * 上下文
     */
    private Context mContext = null;
    /**
     * 是否需要再次请求
     */
    private boolean retry = false;

    public SendPayVoucherCallback(Context context, boolean retry) {
        super("sendpayvoucher");
        mContext = context;
        this.retry = retry;
    }

    @Override
    public final void onHttpResult(int statusCode, String ret) {

        if (!checkNewest()) {
            LogUtil.d("sendpayvoucher",
                    "不满足单例验证, 抛弃回调:" + nowTag);
            return;
        }

        if (statusCode != 200) {
            LogUtil.d("sendpayvoucher",
                    statusCode + "请求失败接口返回:" + ret);
            retryRequest();
        } else {
            LogUtil.d("sendpayvoucher",
                    "请求成功接口返回:" + ret);
            CLog.d("vouchermsg", "获取代金券信息:" + ret);

            try {
                ResultWrapper wrap = HttpToolkit.dataSwitch(ret, null);
                if (CheckUtil.checkCode(wrap, mContext)) {
                    if (!HttpToolkit.checkSign(wrap, mContext)) {
                        retryRequest();
                        return;
                    }
                    if (wrap.getCode() == 1) {

                        CLog.d("vouchermsg", "参数列表:" + wrap.getData());
                        // 对数据进行解码
                        String newData = DesUtil.decode(wrap.getData()
                                .toString());
                        CLog.d("vouchermsg", "解析的参数:" + newData);
                        JSONObject object = new JSONObject(newData);
                        LogoParamInfo paramsInfo = new LogoParamInfo();
                        paramsInfo.setTitle(object.getString("title"));
                        paramsInfo.setActiondata(object.getString("actiondata"));
                        paramsInfo.setActiontype(object.getString("actiontype"));
                        paramsInfo.setActiontitle(object
                                .getString("actiontitle"));
                        paramsInfo.setCount(object.getInt("count"));
                        paramsInfo.setTime(object.getInt("time"));
                        LogoParamManager.getInstance().setLogoParamInfo(paramsInfo);
                        // 悬浮窗显示时, 作为Logo提示显示
                        if (FloatWindowManager.getInstance().getFloatView() != null) {
                            FloatWindowManager.getInstance().getFloatView().showLogoTip(paramsInfo);
                        }
                    } else {
                        retryRequest();
                    }
                }
            } catch (Exception e) {
                retryRequest();
                CLog.d("vouchermsg", "解析失败:" + e);
            }

        }

    }

    /**
    * 类作用描述 重新发起请求
    */
    private void retryRequest() {
        CLog.d("vouchermsg", "判断是否需要再次请求" + retry);
        if (retry) {
            retry = false;
            new Thread() {

                @Override
                public void run() {
                    try {
                        sleep(10000);
                        RequestApi.requestPayVoucher(mContext, SendPayVoucherCallback.this);
                    } catch (Exception e) {

                    }
                }
            }.start();
        }
    }

}
