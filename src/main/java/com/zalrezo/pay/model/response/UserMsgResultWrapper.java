package com.zalrezo.pay.model.response;

/**
 * The user's messages.
 */
public class UserMsgResultWrapper {
}
