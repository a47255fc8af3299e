package com.zalrezo.pay.model.response;

/**
 * One recharge record of the user (field names are the reply's JSON keys).
 */
public class PayRecardResult {
    private String orderid;
    private String amount;
    private String time;
    private String state;

    public String getOrderid() {
        return orderid;
    }

    public String getAmount() {
        return amount;
    }

    public String getTime() {
        return time;
    }

    public String getState() {
        return state;
    }
}
