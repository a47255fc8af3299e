/*
 * Submits a payment order with an action value: "pay" by default, or the one given to the
 * constructor. It uses the same parameters as the unknown-order path and turns the JSON reply into
 * one listener call. Codes 1 and 501 remove the order via ExtraParams and report success; any
 * other code keeps it and passes the server's msg. Failure and cancellation call
 * UploadOrderRequest.switchFailUrl with the order id and report (true, false), so requstCompleted
 * is true on every path here.
 */
package com.telmerio.ysdk.http;

import android.content.Context;
import android.util.Log;

import com.zalrezo.pay.base.BaseException;
import com.telmerio.ysdk.config.ExtraParams;
import com.telmerio.ysdk.config.YSDKIniConfigUtils;
import com.beltato.supersdk.api.KPSuperConstants;
import com.beltato.supersdk.model.params.PayParams;
import com.beltato.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 提交订单的实现
 */
public class UploadOrderControl extends BaseControl implements BaseRequestCallBack {
    private UploadOrderRequest uploadOrderRequest;
    private BaseTask baseTask;
    private PayParams payParams = null;
    /**
     * Null means ACTION_PAY is sent.
     */
    private String action = null;

    /**
     * These values are sent as the "action" parameter; updateOrder sends whatever string the
     * constructor received.
     */
    public static final String ACTION_PAY = "pay";
    public static final String ACTION_QUERY = "query";
    public static final String ACTION_UNKNOW = "payunknow";
    public static final String ACTION_ELSE = "payerror";

    public static final int LOGIN_TYPE_QQ = 1;
    public static final int LOGIN_TYPE_WEIXIN = 2;

    List<NameValuePair> otherParams = new ArrayList<NameValuePair>();

    /**
     * May be null; every callback checks before use.
     */
    private OnUpdateOrderResultListener listener = null;

    public UploadOrderControl(Context context, OnUpdateOrderResultListener resultListener) {
        super(context);
        listener = resultListener;
        action = null;
    }

    public UploadOrderControl(Context context, String action, OnUpdateOrderResultListener resultListener) {
        super(context);
        listener = resultListener;
        this.action = action;
    }

    /** 加参数并提交订单 */
    public void updateOrder(int loginType, PayParams params, String txOpenId, String txOpenKey,
        String kpAppid, String pf, String pfkey, String zoneid, boolean isfile) {
        Log.d("csl_uploadOrder", "开始提交订单信息");
        payParams = params;
        long time = System.currentTimeMillis();
        // Milliseconds divided to whole seconds, for example 12345678 ms to 12345.
        long nowTime = time / 1000;
        otherParams.add(new BasicNameValuePair("kpopenid", KPSuperConstants.USER_OPENID));
        otherParams.add(new BasicNameValuePair("kpappid", kpAppid));
        otherParams.add(new BasicNameValuePair("kpordertime", nowTime + ""));
        otherParams.add(new BasicNameValuePair("kptoken", KPSuperConstants.USER_TOKEN));
        YSDKIniConfigUtils config = new YSDKIniConfigUtils(mContext);
        List<String> tXAppid = config.get("root", YSDKIniConfigUtils.QQ_APP_ID);
        otherParams.add(new BasicNameValuePair("usertype", loginType + ""));
        // A null action falls back to "pay".
        otherParams.add(new BasicNameValuePair("action", (action != null ? action : ACTION_PAY)));
        otherParams.add(new BasicNameValuePair("source", (isfile ? 1 : 0) + ""));
        otherParams.add(new BasicNameValuePair("openid", txOpenId));
        otherParams.add(new BasicNameValuePair("openkey", txOpenKey));
        otherParams.add(new BasicNameValuePair("appid",
            tXAppid != null && tXAppid.size() > 0 ? tXAppid.get(0) : ""));
        otherParams.add(new BasicNameValuePair("pf", pf));
        otherParams.add(new BasicNameValuePair("pfkey", pfkey));
        otherParams.add(new BasicNameValuePair("zoneid", zoneid));
        // params must be non-null; it is kept because every callback reads its order id.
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
        Log.d("csl_updateorder", "result:" + result);
        LogUtil.d("csl_updateorder", "result:" + result);
        try {
            JSONObject jsonObject = new JSONObject(result);
            // A missing code reads as 0 and takes the default branch.
            int code = jsonObject.optInt("code", 0);
            switch (code) {
                case 1:
                    ExtraParams.getInstance(mContext).removeOrder(payParams.getOrderid());
                    if (listener != null) {
                        listener.onUpdateOrderResult(true, true, "");
                    }
                    break;
                case 501:
                    ExtraParams.getInstance(mContext).removeOrder(payParams.getOrderid());
                    if (listener != null) {
                        listener.onUpdateOrderResult(true, true, "");
                    }
                    break;
                default:
                    if (listener != null) {
                        // getString throws when msg is absent, which lands in the catch below and
                        // reports an empty message; it is only read when a listener exists.
                        String msg = jsonObject.getString("msg");
                        listener.onUpdateOrderResult(true, false, msg);
                    }
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onUpdateOrderResult(true, false, "");
            }
        }
    }

    @Override
    public void onfailure(Object object) {
        // Relies on updateOrder having set payParams; called earlier, getOrderid would throw.
        UploadOrderRequest.switchFailUrl(payParams.getOrderid());
        if (listener != null) {
            listener.onUpdateOrderResult(true, false, "");
        }
    }

    @Override
    public Object doInBackground() throws BaseException {
        Log.d("csl_uploadOrder", "doInBackground");
        return uploadOrderRequest.setData(otherParams);
    }

    @Override
    public void onCancle(Object object) {
        // Same handling as onfailure: flag the order id, keep the stored order and report failure.
        UploadOrderRequest.switchFailUrl(payParams.getOrderid());
        if (listener != null) {
            listener.onUpdateOrderResult(true, false, "");
        }
    }

    /** 提交订单回调 */
    public interface OnUpdateOrderResultListener {
        /**
         * sucess is true only for codes 1 and 501; message is the server's msg only for other
         * codes, and "" otherwise.
         */
        public void onUpdateOrderResult(boolean requstCompleted, boolean sucess, String message);
    }
}
