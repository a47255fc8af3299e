package com.beltato.supersdk.pluginface;

import android.content.Context;

import com.beltato.supersdk.api.KPSuperConstants;
import com.beltato.supersdk.callback.KPActivityListener;
import com.beltato.supersdk.callback.KPPluginTaskListener;

import java.util.Map;

/**
 * 简述 其他功能插件接口 <br>
 */
public interface PluginIOther extends KPActivityListener
{

    /**
     * 功能：实现插件的功能 <br>
     */
	void doTask(Context context, Map<String,Object> otherInfo, KPPluginTaskListener listener);
	/**
	 * 
	 * 简述 返回插件的类型 <br>
	 */
	public KPSuperConstants.KPPluginType  getPluginType();
    /**
     * 释放插件类的占用空间.
     */
    void release();
}
