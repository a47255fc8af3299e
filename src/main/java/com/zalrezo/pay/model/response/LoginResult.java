package com.zalrezo.pay.model.response;

/**
 * The user the platform's login answers with (field names are the reply's JSON keys).
 */
public class LoginResult {
    private String gamename;
    private String openid;
    private String accesstoken;
    private String vurl;
    private String vdata;
    private String username;
    private String ucusername;
    private String userid;
    private String img;
    private String description;
    private String regtime;
    private String timestamp;
    private String isTelLogin;
    private String tele;
    private String email;
    private int antiaddiction;
    private String antiaddictionisclosable;
    private String idcard;
    private transient boolean telLogin;

    public String getGamename() {
        return gamename;
    }

    public String getOpenid() {
        return openid;
    }

    public String getAccesstoken() {
        return accesstoken;
    }

    public String getVurl() {
        return vurl;
    }

    public String getVdata() {
        return vdata;
    }

    public String getUsername() {
        return username;
    }

    public String getUcusername() {
        return ucusername;
    }

    public String getUserid() {
        return userid;
    }

    public String getImg() {
        return img;
    }

    public String getDescription() {
        return description;
    }

    public String getRegtime() {
        return regtime;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getIsTelLogin() {
        return isTelLogin;
    }

    public void setTelLogin(boolean telLogin) {
        this.telLogin = telLogin;
    }

    public String getTele() {
        return tele;
    }

    public String getEmail() {
        return email;
    }

    public int getAntiaddiction() {
        return antiaddiction;
    }

    public String getAntiaddictionisclosable() {
        return antiaddictionisclosable;
    }

    public String getIdcard() {
        return idcard;
    }
}
