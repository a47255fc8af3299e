package com.zalrezo.pay.model.response;

/**
 * The user's game messages.
 */
public class UserGameMsgResultWrapper {
}
