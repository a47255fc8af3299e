package com.zalrezo.pay.model.response;

/**
 * The user-centre information of the logged-in user (kept by UserUtil).
 */
public class UCUserInfoResult {
}
