package com.zalrezo.pay.model.response;

/**
 * One message to the user (field names are the reply's JSON keys).
 */
public class UserMsgResult {
    private String msgid;
    private String title;
    private String content;
    private String time;

    public String getMsgid() {
        return msgid;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }
}
