/*
 * Sends an order query for a payment and reports the result to an OnCreateOrderResultListener.
 * queryOrder gathers user, platform and order fields into otherParams and starts a BaseTask with
 * this object as its callback. On the worker thread, doInBackground hands the list to
 * UploadOrderRequest.setData, and the returned string reaches onSuccess. onSuccess maps the
 * response code onto the listener's (isFinished, isSuccess, err). An exception in the request
 * reports "网络错误"; an interrupted task or a missing network reports an empty err.
 */
package com.telmerio.ysdk.http;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.zalrezo.pay.base.BaseException;
import com.telmerio.ysdk.config.LoginParams;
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
 * 下单
 */
public class CreateOrderControl extends BaseControl implements BaseRequestCallBack {

    private BaseTask baseTask;
    private UploadOrderRequest uploadOrderRequest;
    private PayParams payParams = null;
    /**
     * Never cleared, so each queryOrder call on the same instance appends to the pairs from
     * earlier calls.
     */
    List<NameValuePair> otherParams = new ArrayList<NameValuePair>();
    private OnCreateOrderResultListener listener = null;

    public CreateOrderControl(Context context, OnCreateOrderResultListener listener) {
        super(context);
        this.listener = listener;
    }

    public static final int LOGIN_TYPE_QQ = 1;
    public static final int LOGIN_TYPE_WEIXIN = 2;

    // 向服务端查询订单
    public void queryOrder(int loginType, PayParams payParams, String txOpenId, String txOpenKey, String KpAppid,
                           String pf, String pfkey, String zoneid) {
        Log.d("csl_uploadOrder", "开始提交订单信息");
        this.payParams = payParams;
        // USER_OPENID and USER_TOKEN are read at call time, so the values current when queryOrder
        // runs are sent.
        otherParams.add(new BasicNameValuePair("kpopenid", KPSuperConstants.USER_OPENID));
        otherParams.add(new BasicNameValuePair("kpappid", KpAppid));
        otherParams.add(new BasicNameValuePair("kpordertime", payParams.getOrderTime()));
        otherParams.add(new BasicNameValuePair("kptoken", KPSuperConstants.USER_TOKEN));

        YSDKIniConfigUtils yDKIniConfigUtils = new YSDKIniConfigUtils(mContext);
        // Only the first QQ_APP_ID entry under the root section is sent; a null or empty list
        // sends an empty appid.
        List<String> tXAppids = yDKIniConfigUtils.get("root", YSDKIniConfigUtils.QQ_APP_ID);
        // Any int is accepted and sent as decimal text; LOGIN_TYPE_QQ gives "1".
        otherParams.add(new BasicNameValuePair("usertype", "" + loginType));
        otherParams.add(new BasicNameValuePair("action", "query"));
        otherParams.add(new BasicNameValuePair("openid", txOpenId));

        otherParams.add(new BasicNameValuePair("openkey", txOpenKey));
        otherParams.add(new BasicNameValuePair("appid", tXAppids != null && tXAppids.size() > 0 ? tXAppids.get(0)
                : ""));
        otherParams.add(new BasicNameValuePair("pf", pf));
        otherParams.add(new BasicNameValuePair("pfkey", pfkey));

        otherParams.add(new BasicNameValuePair("zoneid", zoneid));
        otherParams.add(new BasicNameValuePair("orderid", payParams.getOrderid()));
        otherParams.add(new BasicNameValuePair("amount", "" + payParams.getAmount()));

        uploadOrderRequest = new UploadOrderRequest(mContext, null);
        baseTask = new BaseTask(this, mContext);
        baseTask.execute();
    }

    @Override
    public void onSuccess(Object result) {
        // A null or non-JSON string makes the JSONObject constructor throw, which is caught below
        // as a "请求错误" result.
        String re = (String) result;
        Log.d("csl_createOrder", "result:" + re);
        LogUtil.d("csl_createOrder", "result:" + re);
        try {
            JSONObject jsonObject = new JSONObject(re);
            if (listener != null) {
                // A missing code defaults to 0 and takes the default branch. Code 1 gives (true,
                // true), 401 gives (true, false), and any other code gives (false, false).
                int code = jsonObject.optInt("code", 0);
                switch (code) {
                    case 1:
                        listener.onCreateOrderResult(true, true, "");
                        return;
                    case 401:
                        listener.onCreateOrderResult(true, false, "");
                        return;
                    case 503:
                        // Marks the login token state false in LoginParams before the shared error
                        // handling.
                        LoginParams.getLoginParams(mContext).setTokenState(false);
                        // 继续按请求错误处理
                    default:
                        String msg = jsonObject.optString("msg", "");
                        try {
                            if (!"".equals(msg)) {
                                // onSuccess runs from onPostExecute on the UI thread, so the toast
                                // can be shown directly; an exception from it is ignored so the
                                // listener is still called.
                                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                        }
                        listener.onCreateOrderResult(false, false, "请求错误");
                        break;
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onCreateOrderResult(false, false, "请求错误");
            }
        }
    }

    @Override
    public void onfailure(Object result) {
        if (listener != null) {
            // Reached when the request throws inside doInBackground; the exception itself is not
            // passed on.
            listener.onCreateOrderResult(false, false, "网络错误");
        }
    }

    @Override
    public void onPreExecute() {

    }

    @Override
    public void onCancle(Object result) {
        if (listener != null) {
            listener.onCreateOrderResult(false, false, "");
        }
    }

    @Override
    public Object doInBackground() throws BaseException {
        Log.d("csl_uploadOrder", "doInBackground");
        return uploadOrderRequest.setData(otherParams);
    }

    public interface OnCreateOrderResultListener {

        /**
         * isFinished is true only for codes 1 and 401, and isSuccess only for 1.
         */
        public void onCreateOrderResult(boolean isFinished, boolean isSuccess, String err);
    }

}
