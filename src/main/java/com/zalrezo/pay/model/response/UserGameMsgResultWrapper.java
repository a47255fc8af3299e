package com.zalrezo.pay.model.response;

import java.util.ArrayList;

/**
 * The user's game messages.
 */
public class UserGameMsgResultWrapper {
    private ArrayList<UserMsgResult> rdata;

    public ArrayList<UserMsgResult> getRdata() {
        return rdata;
    }
}
