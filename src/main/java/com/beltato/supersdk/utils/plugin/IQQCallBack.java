/*
 * Receives the result object or error object of an asynchronous plugin call.
 */
package com.beltato.supersdk.utils.plugin;

public interface IQQCallBack {
	public void onSuccess(Object obj);
	public void onError(Object obj);
}
