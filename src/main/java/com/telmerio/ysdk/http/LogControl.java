/*
 * Sends one log message. uploadLog wraps the channel, the current open id and the message in JSON,
 * DES-encodes it into an sdkdata parameter next to logtype "5", and runs a LogRequest through a
 * BaseTask. Success and failure are only logged, and nothing is retried.
 */
package com.telmerio.ysdk.http;

import android.content.Context;
import android.util.Log;

import com.zalrezo.pay.base.BaseException;
import com.telmerio.ysdk.CLog;
import com.beltato.supersdk.model.params.PayParams;
import com.beltato.supersdk.utils.DesUtil;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.module.user.UserLoginRet;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 上报日志的实现
 */
public class LogControl extends BaseControl implements BaseRequestCallBack {
    private LogRequest logRequest;
    private BaseTask baseTask;
    private PayParams payParams = null;

    List<NameValuePair> otherParams = new ArrayList<NameValuePair>();

    private final String TAG = "uploadLog";

    public LogControl(Context context) {
        super(context);
    }

    /** 加参数并上报日志 */
    public void uploadLog(String msg) {
        Log.d("csl_uploadOrder", "开始提交订单信息");
        // Added outside the try, so logtype is sent even when building sdkdata fails.
        otherParams.add(new BasicNameValuePair("logtype", "5"));
        JSONObject logJson = new JSONObject();
        try {
            UserLoginRet ret = new UserLoginRet();
            YSDKApi.getLoginRecord(ret);
            logJson.put("channel", "ysdk");
            logJson.put("txOpenID", ret.open_id);
            logJson.put("msg", "ysdk:" + msg);
            String dataStr = DesUtil.encode(logJson.toString());
            otherParams.add(new BasicNameValuePair("sdkdata", dataStr));
        } catch (Exception e) {
            e.printStackTrace();
        }

        logRequest = new LogRequest(mContext);
        baseTask = new BaseTask(this, mContext);
        baseTask.execute();
    }

    /**
     * A fresh instance per message keeps otherParams to this message only; reusing one instance
     * would append to the earlier parameters.
     */
    public static void uploadLog(Context context, String msg) {
        new LogControl(context).uploadLog(msg);
    }

    // callback
    @Override
    public void onPreExecute() {
    }

    @Override
    public void onSuccess(Object object) {
        CLog.d(TAG, "上报日志成功:" + object);
    }

    @Override
    public void onfailure(Object object) {
        CLog.d(TAG, "上报日志失败:" + object);
    }

    @Override
    public Object doInBackground() throws BaseException {
        Log.d("csl_uploadOrder", "doInBackground");
        // logRequest and otherParams are set in uploadLog before execute.
        return logRequest.setData(otherParams);
    }

    @Override
    public void onCancle(Object object) {
    }

}
