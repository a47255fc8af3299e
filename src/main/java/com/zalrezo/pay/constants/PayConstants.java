package com.zalrezo.pay.constants;

import com.beltato.supersdk.api.KPSuperConstants;

/**
 * The platform's settings: those it shares with the super SDK come from KPSuperConstants (the
 * config is loaded before the platform runs).
 */
public class PayConstants {
    public static String APPID = KPSuperConstants.APPID;
    public static String CHANNEL_KEY = KPSuperConstants.CHANNEL_KEY;
    public static String IMEI = KPSuperConstants.IMEI;
    public static String TAG = KPSuperConstants.TAG;
    public static String TAG_ID = KPSuperConstants.TAG_ID;
    public static String APP_VERSION = KPSuperConstants.APP_VERSION;
    /** The keys of the signs. */
    public static String[] oauthkeys = KPSuperConstants.keys;
    /** The game's name as the platform's login gave it. */
    public static String GAME_NAME = KPSuperConstants.GAME_NAME;
    /** KPAppSetting key: an account has logged in on this device. */
    public static final String LOGIN_ACCOUNT = "login_account";
    /** Built for the TianTian launcher, which shows no dialogs of its own after login. */
    public static boolean KP_TIANTIAN_LAUNCHER = false;
}
