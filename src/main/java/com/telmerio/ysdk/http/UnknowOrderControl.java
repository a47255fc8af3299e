/*
 * Reports an order whose payment outcome is unknown. updateOrder assembles plain form parameters
 * (caller identity from KPSuperConstants, a timestamp in seconds, the configured app id, action
 * "payunknow", order id and amount) and runs an UploadOrderRequest for the order through a
 * BaseTask. Any answer that reaches onSuccess removes the order id via ExtraParams, then the
 * listener gets (true, true) if the reply parses as JSON, or (true, false) if it does not.
 * Transport failure and cancellation keep the order and report (false, false), without calling
 * switchFailUrl.
 */
package com.telmerio.ysdk.http;

import android.content.Context;
import android.util.Log;

import com.zalrezo.pay.base.BaseException;
import com.telmerio.ysdk.CLog;
import com.telmerio.ysdk.config.ExtraParams;
import com.telmerio.ysdk.config.YSDKIniConfigUtils;
import com.beltato.supersdk.api.KPSuperConstants;
import com.beltato.supersdk.model.params.PayParams;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 提交订单的实现
 */
public class UnknowOrderControl extends BaseControl implements BaseRequestCallBack {
    private UploadOrderRequest uploadOrderRequest;
    private BaseTask baseTask;
    private PayParams payParams = null;
    public static final int LOGIN_TYPE_QQ = 1;
    public static final int LOGIN_TYPE_WEIXIN = 2;
    List<NameValuePair> otherParams = new ArrayList<NameValuePair>();
    /**
     * May be null; every callback checks before use.
     */
    private OnUnknowOrderResultListener listener = null;

    public UnknowOrderControl(Context context, OnUnknowOrderResultListener resultListener) {
        super(context);
        listener = resultListener;
    }

    /** 加参数并提交订单 */
    public void updateOrder(int loginType, PayParams params, String txOpenId, String txOpenKey,
                            String kpAppid, String pf, String pfkey, String zoneid, boolean isfile) {
        Log.d("csl_uploadOrder", "开始提交订单信息");
        payParams = params;
        long time = System.currentTimeMillis();
        // Converts milliseconds to whole seconds, for example 12345678 ms to 12345.
        long nowTime = time / 1000;
        otherParams.add(new BasicNameValuePair("kpopenid", KPSuperConstants.USER_OPENID));
        otherParams.add(new BasicNameValuePair("kpappid", kpAppid));
        otherParams.add(new BasicNameValuePair("kpordertime", nowTime + ""));
        otherParams.add(new BasicNameValuePair("kptoken", KPSuperConstants.USER_TOKEN));
        YSDKIniConfigUtils config = new YSDKIniConfigUtils(mContext);
        List<String> tXAppid = config.get("root", YSDKIniConfigUtils.QQ_APP_ID);
        otherParams.add(new BasicNameValuePair("usertype", loginType + ""));
        otherParams.add(new BasicNameValuePair("action", "payunknow"));
        // isfile true is sent as "1", false as "0".
        otherParams.add(new BasicNameValuePair("source", (isfile ? 1 : 0) + ""));
        otherParams.add(new BasicNameValuePair("openid", txOpenId));
        otherParams.add(new BasicNameValuePair("openkey", txOpenKey));
        otherParams.add(new BasicNameValuePair("appid", tXAppid != null && tXAppid.size() > 0 ? tXAppid.get(0) : ""));
        otherParams.add(new BasicNameValuePair("pf", pf));
        otherParams.add(new BasicNameValuePair("pfkey", pfkey));
        otherParams.add(new BasicNameValuePair("zoneid", zoneid));
        // params must be non-null; it is also kept for onSuccess, which removes this order id.
        otherParams.add(new BasicNameValuePair("orderid", payParams.getOrderid()));
        otherParams.add(new BasicNameValuePair("amount", payParams.getAmount() + ""));
        uploadOrderRequest = new UploadOrderRequest(mContext, payParams);
        baseTask = new BaseTask(this, mContext);
        baseTask.execute();
    }

    // callback
    @Override
    public void onPreExecute() {
    }

    @Override
    public void onSuccess(Object object) {
        String result = (String) object;
        CLog.d("payunknow", "result:" + result);
        //移除未知状态的订单
        ExtraParams.getInstance(mContext).removeOrder(payParams.getOrderid());
        try {
            JSONObject jsonObject = new JSONObject(result);
            // A missing code reads as 0; code 501 and any other code lead to the same listener
            // call.
            int code = jsonObject.optInt("code", 0);
            if (code == 501) {
                ExtraParams.getInstance(mContext).removeOrder(payParams.getOrderid());
                if (listener != null) {
                    listener.onUnknowOrderResult(true, true, "");
                }
            } else {
                if (listener != null) {
                    listener.onUnknowOrderResult(true, true, "");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onUnknowOrderResult(true, false, "");
            }
        }
    }

    @Override
    public void onfailure(Object object) {
        //不清除状态
        CLog.d("payunknow", "请求接口失败");
        if (listener != null) {
            listener.onUnknowOrderResult(false, false, "");
        }
    }

    @Override
    public Object doInBackground() throws BaseException {
        Log.d("csl_uploadOrder", "doInBackground");
        // Reads the request and parameters built in updateOrder.
        return uploadOrderRequest.setData(otherParams);
    }

    @Override
    public void onCancle(Object object) {
        //不清除状态
        if (listener != null) {
            listener.onUnknowOrderResult(false, false, "");
        }
    }

    /**
     * The message argument is always "" from this class.
     */
    public interface OnUnknowOrderResultListener {
        /**
         * requstCompleted is true only from onSuccess; sucess too, unless the answer can't be read.
         */
        public void onUnknowOrderResult(boolean requstCompleted, boolean sucess, String message);
    }
}
