/*
 * Declares the group and friend operations a plugin performs for a user against a service, each
 * taking the current Activity. The asynchronous ones report back through IQQCallBack, while
 * gameMakeFriend returns a boolean.
 */
package com.beltato.supersdk.utils.plugin;

import android.app.Activity;

public interface IQQPluginApi {
    //加入QQ群
    public void gameJoinQQGroup(Activity activity, String serviceAppID, String userID, String serviceQQGroup, IQQCallBack callBack);

    //绑定QQ群
    public void gameBindGroup(Activity activity, String serviceAppID, String userID, String qqGroup, String customerInfo, String channel, IQQCallBack callBack);

    //添加QQ好友
    public boolean gameMakeFriend(Activity activity, String serviceAppID, String userID, String serviceQQ);

    //检查QQ群绑定
    public void checkBindGroup(Activity activity, String serviceAppID, String userID, String qqNo, IQQCallBack callBack);

    /**
     * Takes the same arguments as checkBindGroup and reports through the callback.
     */
    public void unBindGroup(Activity activity, String serviceAppID, String userID, String qqNo, IQQCallBack callBack);
}
