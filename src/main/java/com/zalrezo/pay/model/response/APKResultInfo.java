package com.zalrezo.pay.model.response;

import java.util.List;

/**
 * An app the platform offers for download.
 */
public class APKResultInfo {
    private String md5;
    private String url;
    private String packname;
    private String activity;
    private String appname;
    private String appicon;
    private String tilte;
    private List<String> desc;

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPackname() {
        return packname;
    }

    public void setPackname(String packname) {
        this.packname = packname;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }

    public void setAppname(String appname) {
        this.appname = appname;
    }

    public void setAppicon(String appicon) {
        this.appicon = appicon;
    }

    public void setTilte(String tilte) {
        this.tilte = tilte;
    }

    public void setDesc(List<String> desc) {
        this.desc = desc;
    }
}
