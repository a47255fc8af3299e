package com.zalrezo.pay.model.response;

/**
 * The user's recharge records.
 */
public class PayRecardResultWrapper {
}
