package com.zalrezo.pay.model.response;

import java.util.ArrayList;

/**
 * The user's messages.
 */
public class UserMsgResultWrapper {
    private ArrayList<UserMsgResult> rdata;

    public ArrayList<UserMsgResult> getRdata() {
        return rdata;
    }
}
