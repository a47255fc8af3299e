/*
 * Builds a signed query string for an HTTP request and reads fields back from JSON responses.
 * Parameters collect in the public params list through setData, which adds a random UUID, and
 * through addParams. sign() then sorts them by name, puts them in a JSON object encoded by
 * DesUtil.encode, and replaces the list with just r, sign and data. sendRequest and toParams each
 * trigger signing. getData, getCode and getMsg parse a response body without touching the request
 * state.
 */
package com.telmerio.ysdk.http;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.zalrezo.pay.base.BaseException;
import com.zalrezo.pay.util.Utils;
import com.beltato.supersdk.api.KPSuperConstants;
import com.beltato.supersdk.utils.DesUtil;
import com.beltato.supersdk.utils.MD5Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseRequest<T> {

    public List<NameValuePair> params = new ArrayList<NameValuePair>();
    /**
     * Index into KPSuperConstants.keys, drawn once per instance from 0 to 7, so the keys array
     * needs at least eight entries.
     */
    private int r;
    private String sign;// 是用data+r+密钥base进行md5加密生成sign

    protected Context mContext;

    public BaseRequest(Context context) {
        r = getRandomInt();
        this.mContext = context;
    }

    /**
     * Only appends the random parameter and returns null; the argument is not read here.
     */
    public T setData(Object jsonObject) throws BaseException {
        setBaseData();
        return null;
    }

    /**
     * Signs params in place and returns null. Since sign() replaces params, sign once per request,
     * or the r/sign/data triple itself gets encoded.
     */
    public T sendRequest() throws BaseException {
        try {
            sign();
        } catch (Exception e) {
            throw new BaseException(e);
        }
        return null;
    }

    public String parserJson(String response) {
        return response;
    }

    private void setBaseData() {
        // 随机串(uuid)
        params.add(new BasicNameValuePair("random", UUID.randomUUID().toString()));
    }

    private int getRandomInt() {
        Random random = new Random();
        return random.nextInt(8);
    }

    private void sign() {
        String key = KPSuperConstants.keys[r];
        // Collections.sort is stable, so among duplicate names the later-added pair is put last
        // and its value overwrites the earlier one in the JSON.
        Collections.sort(params, new Comparator<NameValuePair>() {
            @Override
            public int compare(NameValuePair lhs, NameValuePair rhs) {
                return lhs.getName().compareTo(rhs.getName());
            }
        });
        JSONObject jsonObject = new JSONObject();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < params.size(); i++) {
            sb.append(params.get(i).getValue());
            try {
                // The empty-string concatenation stores every value as text, and a null value
                // becomes "null".
                jsonObject.put(params.get(i).getName(), "" + params.get(i).getValue());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // 只记录参数名，不输出 token 等参数值
            Log.e("csl_ysdk", params.get(i).getName());
        }
        String data = "";
        try {
            // If encoding throws, data stays empty and the signature covers only r and the key.
            data = DesUtil.encode(jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // From here params holds only r, sign and data. For example, r = 3 gives sign = MD5(data +
        // "3" + keys[3]).
        params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("r", "" + r));
        params.add(new BasicNameValuePair("sign", MD5Util.MD5(data + r + key)));
        params.add(new BasicNameValuePair("data", data));
    }

    public String pendingUrl(String url) {
        StringBuilder builder = new StringBuilder(url);
        builder.append("?");

        for (int i = 0; i < params.size(); i++) {
            builder.append(params.get(i).getName() + "=" + params.get(i).getValue() + "&");
        }
        // Removes the last character: the final '&', as in "?r=3&sign=..&data=..", or the '?'
        // itself when params is empty, which returns url unchanged.
        return builder.substring(0, builder.length() - 1);
    }

    public String toParams() throws BaseException {
        try {
            sign();
            for (int i = 0; i < params.size(); i++) {
                String key = params.get(i).getName();
                String value = params.get(i).getValue();
                value = Utils.getUTF8XMLString(value);
                // Each pair is replaced at its own index, so size and order stay fixed and the
                // loop visits every pair once.
                params.remove(i);
                params.add(i, new BasicNameValuePair(key, value));
            }
            return pendingUrl("");
        } catch (Exception e) {
            throw new BaseException(e);
        }

    }

    public void addParams(List<NameValuePair> list) {
        params.addAll(list);
    }

    public String getData(String response) throws BaseException {
        String data = null;
        // A null or empty response returns null without parsing; a missing "data" key or non-JSON
        // text raises BaseException.
        if (TextUtils.isEmpty(response)) {
            return data;
        }

        try {
            JSONObject json = new JSONObject(response);
            data = json.getString("data");
        } catch (JSONException e) {
            throw new BaseException("数据解析异常");
        }
        return data;

    }

    public int getCode(String response) throws BaseException {
        int code = 0;
        if (TextUtils.isEmpty(response)) {
            return code;
        }

        try {
            JSONObject json = new JSONObject(response);
            // getInt throws on a missing or non-numeric code, which surfaces as BaseException,
            // while an empty response yields 0.
            code = json.getInt("code");
        } catch (JSONException e) {
            throw new BaseException("数据解析异常");
        }
        return code;

    }

    public String getMsg(String response) throws BaseException {
        String msg = null;
        if (TextUtils.isEmpty(response)) {
            return msg;
        }

        try {
            JSONObject json = new JSONObject(response);
            // optString returns an empty string when msg is missing, so only unparsable text
            // throws here.
            msg = json.optString("msg");
        } catch (JSONException e) {
            throw new BaseException("数据解析异常");
        }
        return msg;

    }

}
