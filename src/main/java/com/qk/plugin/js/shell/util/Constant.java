/*
 * Shared string constants: six action names and one AES key string, all public static final so any
 * class can read them without creating an instance.
 */
package com.qk.plugin.js.shell.util;

public class Constant {

    public static final String JS_ACTION_LOGIN = "login";
    public static final String JS_ACTION_LOGOUT = "logout";
    public static final String JS_ACTION_PAY = "pay";
    public static final String JS_ACTION_EXIT = "exit";
    public static final String JS_ACTION_UPDATE_ROLE = "updateRole";
    public static final String JS_ACTION_WEB_LOADED = "webDidLoad";
    public static final String AES_KEY = "YOUR_AES_KEY_16B";
}
