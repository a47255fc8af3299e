package com.zalrezo.pay.model.response;

import java.util.ArrayList;

/**
 * The user's recharge records.
 */
public class PayRecardResultWrapper {
    private ArrayList<PayRecardResult> rdata;

    public ArrayList<PayRecardResult> getRdata() {
        return rdata;
    }
}
