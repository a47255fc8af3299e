package com.zalrezo.pay.callback;

import android.content.Context;

import com.zalrezo.pay.model.response.UserHelpResult;
import com.beltato.log.LogUtil;

import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;

public abstract class UserHelpCallback extends TaggedRequestCallback {

    /***
     * 日志标签
     */
    public static final String TAG = "userhelp";
    /**
     * 上下文
     */
    private Context mContext = null;

    public UserHelpCallback( Context context) {
        super("userhelp");
        mContext = context;
    }

    @Override
    public void onHttpResult(int resultCode, String result) {

    	if(!checkNewest()) {
    		LogUtil.d(TAG, "不满足单例验证, 抛弃回调:" + nowTag);
    		return;
    	}
        if (resultCode != 200) {
            LogUtil.d(TAG, resultCode + "请求失败接口返回:" + result);
            onfailure(result);
        } else {
            LogUtil.d(TAG, "请求成功接口返回:" + result);
            try {
                ObjectMapper mapper = new ObjectMapper();


                mapper.getDeserializationConfig().set(
                        DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);

            	UserHelpResult[] readValues = mapper.readValue(
                        result.getBytes(), UserHelpResult[].class);
                LogUtil.i(readValues.toString());
                onGetSuccess(readValues);
                
            } catch (Exception e) {
                onGetFailed();
            }
        }
    }

    public abstract void onGetSuccess(UserHelpResult[] results);

    public abstract void onGetFailed();

    /**
     * 请求失败了，带个错误信息
     */
    public void onfailure(Object msg) {
        onGetFailed();

    }

}
