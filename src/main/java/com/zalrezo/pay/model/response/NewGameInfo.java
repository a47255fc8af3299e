package com.zalrezo.pay.model.response;

/**
 * A game the platform recommends (field names are the reply's JSON keys).
 */
public class NewGameInfo {
    private String gamename;
    private String gameicon;
    private String gameurl;

    public String getGamename() {
        return gamename;
    }

    public String getGameicon() {
        return gameicon;
    }

    public String getGameurl() {
        return gameurl;
    }
}
