/*
 * Uses the same signing and response parsing as BaseRequest, but setData first fills params with a
 * fixed set of device, app, channel and user fields. Most field values are taken from
 * KPSuperConstants and KPSuperSDK when the object is constructed. Token, openid and the
 * KPAppSetting device details are read when setData runs. Setters change only the fields, so they
 * must run before setData to reach the request. After signing, params holds just r, sign and data.
 */
package com.telmerio.ysdk.http;

import android.content.Context;
import android.text.TextUtils;

import com.zalrezo.pay.base.BaseException;
import com.beltato.supersdk.utils.KPAppSetting;
import com.beltato.log.LogUtil;
import com.zalrezo.pay.util.Utils;
import com.beltato.supersdk.api.KPSuperConstants;
import com.beltato.supersdk.api.KPSuperSDK;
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

public class BaseRequestSuper<T> {

    public List<NameValuePair> params = new ArrayList<NameValuePair>();
    private String devicetype = "android";//设备系统类型
    /**
     * Field initializers run per instance, so these capture the KPSuperConstants values at
     * construction; later changes to the constants do not reach an existing request.
     */
    private String imei = KPSuperConstants.IMEI;//设备串号
    /**
     * Serves both as the index into KPSuperConstants.keys and as the plain r parameter, so any
     * value passed to setR must stay a valid index.
     */
    private int r;//随机数（区间在0~7之间）
    private String sign;
    private String tag = KPSuperConstants.TAG;//SDK类型
    private String tagid = KPSuperConstants.TAG_ID;
    /**
     * Stays empty unless setGameserver is called before setData.
     */
    private String gameserver = "";//游戏区服
    /**
     * getNextChannel() is called once per instance, at construction.
     */
    private String channelname = KPSuperSDK.getNextChannel();//渠道名
    private String version = KPSuperConstants.APP_VERSION;//游戏版本
    private String appid = KPSuperConstants.APPID;//appid值
    private String channelkey = KPSuperConstants.CHANNEL_KEY;//渠道key值
    private String gameid = KPSuperConstants.GAME_ID;//游戏ID
    private String jarver = KPSuperConstants.JAR_VERSION;//jar版本号

    protected Context mContext;

    public BaseRequestSuper(Context context) {
        r = getRandomInt();
        this.mContext = context;
    }

    /**
     * Adds the base pairs and returns null; the argument is not read here.
     */
    public T setData(Object jsonObject) throws BaseException {
        setBaseData();
        return null;
    }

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

    /**
     * The order of these pairs does not matter, since sign() sorts by name before building the
     * JSON.
     */
    private void setBaseData() {
        // 随机串(uuid)
        params.add(new BasicNameValuePair("random", UUID.randomUUID().toString()));
        params.add(new BasicNameValuePair("devicetype", devicetype));
        params.add(new BasicNameValuePair("imei", imei));
        params.add(new BasicNameValuePair("tag", tag));
        params.add(new BasicNameValuePair("tagid", tagid));
        params.add(new BasicNameValuePair("gameserver", gameserver));
        params.add(new BasicNameValuePair("channelname", channelname));
        params.add(new BasicNameValuePair("version", version));
        params.add(new BasicNameValuePair("appid", appid));
        params.add(new BasicNameValuePair("channelkey", channelkey));
        params.add(new BasicNameValuePair("gameid", gameid));
        params.add(new BasicNameValuePair("jarver", jarver));
        // The concatenation turns a null token or openid into the text "null" rather than a null
        // value.
        params.add(new BasicNameValuePair("token", "" + KPSuperConstants.USER_TOKEN));
        params.add(new BasicNameValuePair("openid", "" + KPSuperConstants.USER_OPENID));
        // Each device field is looked up by key in KPAppSetting at call time; whatever loadKey
        // returns is stored, and sign() writes a null value as "null".
        params.add(new BasicNameValuePair("devicebrandName", KPAppSetting.getInstance(mContext).loadKey("DeviceBrandName")));//设备品牌名
        params.add(new BasicNameValuePair("devicename", KPAppSetting.getInstance(mContext).loadKey("DeviceName")));//设备统一名
        params.add(new BasicNameValuePair("resolution", KPAppSetting.getInstance(mContext).loadKey("Resolution")));// 设备分辨率
        params.add(new BasicNameValuePair("ostypeversion", KPAppSetting.getInstance(mContext).loadKey("OSTypeVersion")));// 设备系统版本编号
        params.add(new BasicNameValuePair("networktype", KPAppSetting.getInstance(mContext).loadKey("MobileNetworkTypeId")));// 手机当前网络标识
        params.add(new BasicNameValuePair("productsdkversion", KPAppSetting.getInstance(mContext).loadKey("ProductSDKVersion")));// SDK版本
        params.add(new BasicNameValuePair("devicemac", KPAppSetting.getInstance(mContext).loadKey("devicemac")));// 设备mac地址
        params.add(new BasicNameValuePair("networkoperator", KPAppSetting.getInstance(mContext).loadKey("networkoperator")));// 网络运营商

    }

    /**
     * Uniform over 0 to 7 inclusive, since the bound 8 is exclusive.
     */
    private int getRandomInt() {
        Random random = new Random();
        return random.nextInt(8);
    }

    /**
     * Sorts by name, puts every pair into a JSON object, encodes it with DesUtil, then replaces
     * params with r, sign = MD5(data + r + key) and data. With r = 5 the key is keys[5], and the
     * digest input ends in "5" followed by that key.
     */
    private void sign() {
        String key = KPSuperConstants.keys[r];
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
                // A stable sort plus JSONObject.put means a later duplicate name overwrites the
                // earlier value.
                jsonObject.put(params.get(i).getName(), "" + params.get(i).getValue());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // 只记录参数名，不输出 token 等参数值
            LogUtil.out(params.get(i).getName());
        }
        String data = "";
        try {
            data = DesUtil.encode(jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // All original pairs are discarded here, so a second signing would wrap the previous
        // envelope instead of the request fields.
        params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("r", "" + r));
        params.add(new BasicNameValuePair("sign", MD5Util.MD5(data + r + key)));
        params.add(new BasicNameValuePair("data", data));
    }

    /**
     * Appends name=value& for each pair, then drops the last character: the final '&', or the '?'
     * when params is empty, which returns url as given.
     */
    public String pendingUrl(String url) {
        StringBuilder builder = new StringBuilder(url);
        builder.append("?");

        for (int i = 0; i < params.size(); i++) {
            builder.append(params.get(i).getName() + "=" + params.get(i).getValue() + "&");
        }
        return builder.substring(0, builder.length() - 1);
    }

    public String toParams() throws BaseException {
        try {
            sign();
            for (int i = 0; i < params.size(); i++) {
                String key = params.get(i).getName();
                String value = params.get(i).getValue();
                value = Utils.getUTF8XMLString(value);
                // Remove then add at the same index keeps size and order, so every pair is visited
                // once with no shifting.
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
        // Null or empty input returns null; text that is not JSON or lacks a data key throws
        // BaseException.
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
        // An empty body returns 0, the same value as a real code of 0.
        if (TextUtils.isEmpty(response)) {
            return code;
        }

        try {
            JSONObject json = new JSONObject(response);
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
            // optString gives "" for a missing msg, so only unparsable text throws, and an empty
            // body still returns null.
            msg = json.optString("msg");
        } catch (JSONException e) {
            throw new BaseException("数据解析异常");
        }
        return msg;

    }

    public String getGameserver() {
        return gameserver;
    }

    /**
     * Takes effect only if called before setData, which copies the field into params.
     */
    public void setGameserver(String gameserver) {
        this.gameserver = gameserver;
    }

    public int getR() {
        return r;
    }

    /**
     * Replaces the constructor's random pick; sign() uses the value as-is to index
     * KPSuperConstants.keys.
     */
    public void setR(int r) {
        this.r = r;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getDevicetype() {
        return devicetype;
    }

    public void setDevicetype(String devicetype) {
        this.devicetype = devicetype;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTagid() {
        return tagid;
    }

    public void setTagid(String tagid) {
        this.tagid = tagid;
    }

    public String getChannelname() {
        return channelname;
    }

    public void setChannelname(String channelname) {
        this.channelname = channelname;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getChannelkey() {
        return channelkey;
    }

    public void setChannelkey(String channelkey) {
        this.channelkey = channelkey;
    }

    public String getGameid() {
        return gameid;
    }

    public void setGameid(String gameid) {
        this.gameid = gameid;
    }

    public String getJarver() {
        return jarver;
    }

    public void setJarver(String jarver) {
        this.jarver = jarver;
    }
}
