package com.zalrezo.pay.model.response;

/**
 * One voucher of the user (field names are the reply's JSON keys).
 */
public class VouchersResult {
    private String vcode;
    private int vouchertype;
    private String residual;
    private String price;
    private String mostdiscount;
    private String singlepurchase;
    private int allowcount;
    private String timeout;
    private String gettime;
    private boolean canuse;
    private String vstauts;
    private String message;
    private boolean selectstatus;

    public String getVcode() {
        return vcode;
    }

    public int getVouchertype() {
        return vouchertype;
    }

    public String getResidual() {
        return residual;
    }

    public String getPrice() {
        return price;
    }

    public String getMostdiscount() {
        return mostdiscount;
    }

    public String getSinglepurchase() {
        return singlepurchase;
    }

    public int getAllowcount() {
        return allowcount;
    }

    public String getTimeout() {
        return timeout;
    }

    public String getGettime() {
        return gettime;
    }

    public boolean isCanuse() {
        return canuse;
    }

    public String getVstauts() {
        return vstauts;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSelectstatus() {
        return selectstatus;
    }
}
