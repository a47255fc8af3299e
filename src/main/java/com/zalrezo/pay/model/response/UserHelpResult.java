package com.zalrezo.pay.model.response;

/**
 * One help entry.
 */
public class UserHelpResult {
}
