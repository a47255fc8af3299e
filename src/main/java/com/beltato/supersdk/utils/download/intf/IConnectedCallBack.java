package com.beltato.supersdk.utils.download.intf;

/**
 * 网络验证通过后执行的任务
 */
public interface IConnectedCallBack {
	void doTask();
}
