/*
 * Turns an advert-list reply into two parallel lists, image strings and link strings, for the
 * subclass's onResult. A non-200 state goes through onfailure, which by default also reports null
 * lists. A 200 reply is parsed into a ResultWrapper and checked for code and signature. Its data
 * is then DES-decoded and read as a JSON array. Every path that does not yield the lists ends in
 * onResult(null, null), so a subclass must read two nulls as "no adverts".
 */
package com.zalrezo.pay.callback;

import android.content.Context;

import com.zalrezo.pay.http.HttpToolkit;
import com.zalrezo.pay.model.response.ResultWrapper;
import com.telmerio.ysdk.CLog;
import com.zalrezo.pay.util.CheckUtil;
import com.beltato.log.LogUtil;
import com.beltato.supersdk.utils.DesUtil;
import com.beltato.supersdk.utils.ToastUtil;
import com.beltato.supersdk.utils.net.NetUtil;
import com.beltato.supersdk.utils.resloader.ReflectResource;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class AdvertCallback implements NetUtil.HttpCallback{
    public static final String ADVERT_HOME = "9"; // 首页广告标示
    public static final String ADVERT_EXIT = "1"; // 退出广告标示
    private Context mContext = null;
    public static final String TAG = "exitAdvert";


    public AdvertCallback(Context context) {
        mContext = context;
    }

    @Override
    public void onHttpResult(int state, String returnMessage) {

            if (state != 200) {
                LogUtil.d(TAG, state + "请求失败接口返回:" + returnMessage);
                onfailure(returnMessage);
            } else {
                LogUtil.d(TAG, "请求成功接口返回:" + returnMessage);
                try {
                    ResultWrapper wrapper = HttpToolkit.dataSwitch(returnMessage,
                            ResultWrapper.class);
                    // A failed code check, a bad signature or null data all report empty results.
                    if (!CheckUtil.checkCode(wrapper, mContext)) {
                        onResult(null, null);
                        return;
                    }
                    if (!HttpToolkit.checkSign(wrapper, mContext)) {
                        ToastUtil.showToast(ReflectResource.getInstance(mContext).getString("beltato_msg_data_check_err"),
                                mContext);
                        onResult(null, null);
                        return;
                    }
                    if (wrapper.getData() == null) {
                        onResult(null, null);
                        return;
                    }
                    // Only code 1 builds lists; any other code skips to the final onResult(null,
                    // null).
                    if (wrapper.getCode() == 1) {
                        // Both lists are filled in one loop, so index i in each comes from the
                        // same array element.
                        List<String> adUrl = new ArrayList<String>();
                        String dataString = DesUtil.decode(wrapper.getData().toString());
                        CLog.d("advert", "广告列表: " + dataString);
                        if (wrapper.getData() != null) {
                            JSONArray jsonArray = new JSONArray(dataString);
                            List<String> adimg = new ArrayList<String>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);

                                // getString throws on a missing "adurl" or "adimg" key, so one bad
                                // element makes the whole reply report null lists instead of a
                                // partial list.
                                adUrl.add(jsonObject.getString("adurl"));
                                adimg.add(jsonObject.getString("adimg"));
                            }
                            // An empty JSON array still reports two empty, non-null lists.
                            onResult(adimg, adUrl);
                            return;
                        } else {
                            ToastUtil.showToast(wrapper.getMsg(), mContext);
                        }
                    }
                } catch (Exception e) {

                }
                // Reached after a code other than 1 or any parse or decode exception, since the
                // catch above is empty.
                onResult(null, null);
            }
    }
    
    /**
     * Subclasses may override this to handle transport errors; by default they look the same as an
     * empty result.
     */
    public void onfailure(Object returnMessage) {
        onResult(null, null);
    }

    public abstract void onResult(List<String> img, List<String> url);
}
