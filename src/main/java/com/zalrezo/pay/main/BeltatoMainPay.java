package com.zalrezo.pay.main;

/**
 * The platform's pay client as this build runs it.
 */
public class BeltatoMainPay {

    /**
     * This build is the Android client (not the iOS-style one that tips the user to pay by QR
     * code).
     */
    public static boolean getNowTypeIsAndroid() {
        return true;
    }
}
