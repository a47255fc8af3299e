/*
 * Builds a JSON description of the current login (login type, open id, access token, configured
 * app id, pf fields, zone "1" and empty order fields), DES-encodes it into a duserinfo parameter
 * and posts it through a DeepParamsRequest run by a BaseTask. sendParams must fill otherParams and
 * create the request before execute, because doInBackground reads both. On failure the open id is
 * flagged in DeepParamsRequest and a new submission through YSDKSDK is scheduled ten seconds
 * later; cancellation only sets the flag.
 */
package com.telmerio.ysdk.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.zalrezo.pay.base.BaseException;
import com.telmerio.ysdk.YSDKSDK;
import com.telmerio.ysdk.config.YSDKIniConfigUtils;
import com.beltato.supersdk.utils.DesUtil;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.module.user.UserLoginRet;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提交深度信息的实现
 */
public class DeepParamsControl extends BaseControl implements BaseRequestCallBack {
    private DeepParamsRequest deepParamsRequest;
    private BaseTask baseTask;
    List<NameValuePair> otherParams = new ArrayList<NameValuePair>();
    private String txOpenid;

    public DeepParamsControl(Context context) {
        super(context);
    }

    /** 加参数并提交深度信息, 仅 QQ(1) 或微信(2) 登录时提交 */
    public void sendParams() {
        Log.d("csl_deepinfo", "开始提交深度信息");

        UserLoginRet ret = new UserLoginRet();
        YSDKApi.getLoginRecord(ret);
        // The login type comes from YSDKSDK's platform value, not from the login record; only 1
        // and 2 go on, and any other value logs an error and sends nothing.
        int loginType = YSDKSDK.getPlatform().val();
        if (loginType != 1 && loginType != 2) {
            Log.e("csl_deepinfo", "未登录, 或者登录类型不对");
        } else {
            String token = ret.getAccessToken();
            JSONObject json = new JSONObject();
            try {
                YSDKIniConfigUtils config = new YSDKIniConfigUtils(mContext);
                List<String> tXAppid = config
                    .get("root", YSDKIniConfigUtils.QQ_APP_ID);
                json.put("usertype", loginType);
                json.put("action", "info");
                json.put("openid", ret.open_id);
                json.put("openkey", token);
                // Uses the first QQ app id value from the root section, or "" when the list is
                // null or empty.
                json.put("appid", tXAppid != null && tXAppid.size() > 0 ? tXAppid.get(0) : "");
                json.put("pf", ret.pf);
                json.put("pfkey", ret.pf_key);
                json.put("zoneid", "1");
                json.put("orderid", "");
                json.put("amount", "");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // If encoding fails, no duserinfo parameter is added, but the request is still sent.
            try {
                String dataStr = DesUtil.encode(json.toString());
                // otherParams is never cleared, so calling sendParams twice on one instance sends
                // two duserinfo entries.
                otherParams.add(new BasicNameValuePair("duserinfo", dataStr));
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Kept so that onfailure and onCancle can flag this open id.
            txOpenid = ret.open_id;
            deepParamsRequest = new DeepParamsRequest(mContext, ret.open_id);
            baseTask = new BaseTask(this, mContext);
            baseTask.execute();
        }

    }

    // callback
    @Override
    public void onPreExecute() {
    }

    @Override
    public void onSuccess(Object object) {
        String result = (String) object;
        Log.e("csl_deepinfo", "result:" + result);
        try {
            // 结果只做解析, 不做处理
            new JSONObject(result);
        } catch (Exception e) {
        }
    }

    @Override
    public void onfailure(Object object) {
        // Flags the open id first, so the next DeepParamsRequest built for the same id switches
        // host once.
        DeepParamsRequest.switchFailUrl(txOpenid);
        try {
            // 10 秒后重新提交
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

                @Override
                public void run() {
                   YSDKSDK.getInstance().sendDeepParams();
                }
            }, 1000 * 10);
        } catch (Exception e) {
        }
    }

    @Override
    public Object doInBackground() throws BaseException {
        return deepParamsRequest.setData(otherParams);
    }

    @Override
    public void onCancle(Object object) {
        // Only flags the id; unlike onfailure, no new submission is scheduled.
        DeepParamsRequest.switchFailUrl(txOpenid);
    }

}
