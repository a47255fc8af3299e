package com.zalrezo.pay.model.response;

/**
 * The tip the float logo shows.
 */
public class LogoParamInfo {
    private String title;
    private String actiondata;
    private String actiontype;
    private String actiontitle;
    private boolean shownew;
    private int count;
    private int time;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setActiondata(String actiondata) {
        this.actiondata = actiondata;
    }

    public void setActiontype(String actiontype) {
        this.actiontype = actiontype;
    }

    public void setActiontitle(String actiontitle) {
        this.actiontitle = actiontitle;
    }

    public void setShownew(boolean shownew) {
        this.shownew = shownew;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setTime(int time) {
        this.time = time;
    }
}
