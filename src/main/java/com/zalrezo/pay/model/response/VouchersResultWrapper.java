package com.zalrezo.pay.model.response;

import java.util.ArrayList;

/**
 * A page of the user's vouchers.
 */
public class VouchersResultWrapper {
    private ArrayList<VouchersResult> rdata;

    public ArrayList<VouchersResult> getRdata() {
        return rdata;
    }
}
