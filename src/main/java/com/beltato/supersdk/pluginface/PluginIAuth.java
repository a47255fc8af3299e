package com.beltato.supersdk.pluginface;

import android.content.Context;

import com.beltato.supersdk.callback.KPAuthCallBack;

/**
 * 简述 功能:超级sdk第三方的鉴权服务接口 <br>
 */
public interface PluginIAuth
{

    /**
     * 功能：开始进行鉴权服务<br>
     */
    void auth(Context context, KPAuthCallBack callback);
}
