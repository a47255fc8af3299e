package com.zalrezo.pay.model.response;

/**
 * One advert of the advert list.
 */
public class AdvertResult {
    private String adid;
    private String pid;
    private String adimg;
    private String adname;
    private String adurl;
    private String position;
    private String adverttype;
    private String adcontent;

    public void setAdid(String adid) {
        this.adid = adid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setAdimg(String adimg) {
        this.adimg = adimg;
    }

    public String getAdname() {
        return adname;
    }

    public void setAdname(String adname) {
        this.adname = adname;
    }

    public void setAdurl(String adurl) {
        this.adurl = adurl;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setAdverttype(String adverttype) {
        this.adverttype = adverttype;
    }

    public void setAdcontent(String adcontent) {
        this.adcontent = adcontent;
    }
}
