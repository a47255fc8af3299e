package com.zalrezo.pay.model.response;

/**
 * The user-centre information of the logged-in user (kept by UserUtil; field names are the
 * reply's JSON keys).
 */
public class UCUserInfoResult {
    private String userid;
    private String username;
    private String tele;

    public String getUserid() {
        return userid;
    }

    public String getUsername() {
        return username;
    }

    public String getTele() {
        return tele;
    }
}
