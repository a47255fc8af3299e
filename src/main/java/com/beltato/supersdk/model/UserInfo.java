package com.beltato.supersdk.model;

/**
 * The logged-in user that a login plug-in hands to KPLoginCallBack.onLoginSuccess.
 */
public class UserInfo {
    private String appid;
    private String channelKey;
    private String devicetype;
    private String imei;
    private String openid;
    private int r;
    private String tag;
    private String tagid;
    private String token;
    private String version;
    private String verifyurl;
    private String sign;
    private String username;
    private String userid;
    private String iconurl;
    private String description;
    private String regtime;
    private String timestamp;

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setChannelKey(String channelKey) {
        this.channelKey = channelKey;
    }

    public void setDevicetype(String devicetype) {
        this.devicetype = devicetype;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setR(int r) {
        this.r = r;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTagid(String tagid) {
        this.tagid = tagid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setVerifyurl(String verifyurl) {
        this.verifyurl = verifyurl;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setIconurl(String iconurl) {
        this.iconurl = iconurl;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getRegtime() {
        return regtime;
    }

    public void setRegtime(String regtime) {
        this.regtime = regtime;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * The UID of an old game (is_new_game "false"): the platform's own user id.
     */
    public static String getDeprecatedUserID(UserInfo userInfo) {
        return userInfo.getUserid();
    }
}
