package com.beltato.supersdk.callback;

public interface KPLogoutCallBack {
    /**
     * false: the account was logged out and the game should drop it.
     */
    void onLogout(boolean paramBoolean);
}
