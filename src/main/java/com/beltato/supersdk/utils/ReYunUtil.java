/*
 * Static pass-throughs to the ReYunGame tracking library, each guarded by kpReYunExist so the app
 * still runs when the marker class is left out.
 */
package com.beltato.supersdk.utils;

import android.content.Context;

import com.reyun.sdk.ReYunGame;

/**
 * Each call is forwarded only when the class com.beltato.reyun.ReYunTag is present. Otherwise the
 * call does nothing.
 */
public class ReYunUtil {


    //初始化SDK，初始化参数为AppKey与下载渠道
    public static void initWithKeyAndChannelId(Context context, String appKey, String downloadChannel) {
        if (kpReYunExist()) {
            ReYunGame.initWithKeyAndChannelId(context, appKey, downloadChannel);
        }
    }

    //设置账号登录
    // accountid:在游戏需要使用的帐号id
    public static void setLoginWithAccountID(String accountId, int accountType, String roleName, String ganderType, String roleLevel) {
        if (kpReYunExist()) {
            // The gender argument is always ReYunGame.Gender.UNKNOWN, and the caller's ganderType
            // string is passed as the argument before it.
            ReYunGame.setLoginWithAccountID(accountId, accountType, roleName, ganderType, ReYunGame.Gender.UNKNOWN, roleLevel);
        }
    }

    //注册成功后调用
    public static void setRegisterWithAccountID(String accountId) {
        if (kpReYunExist()) {
            ReYunGame.setRegisterWithAccountID(accountId);
        }
    }

    //登录成功后调用
    public static void setLoginSuccessBusiness(String accountId) {
        if (kpReYunExist()) {
            ReYunGame.setLoginSuccessBusiness(accountId);
        }
    }

    //用户退出的时候调用
    public static void exitSdk() {
        if (kpReYunExist()) {
            ReYunGame.exitSdk();
        }
    }

    /**
     * Looks the class up by name on every call, with no caching, and a ClassNotFoundException
     * turns into false.
     */
    public static boolean kpReYunExist() {
        boolean result = true;

        try {
            Class.forName("com.beltato.reyun.ReYunTag");
        } catch (Exception e) {
            result = false;
        }
        return result;
    }

}
