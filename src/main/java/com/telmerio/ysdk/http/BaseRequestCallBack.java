/*
 * Hooks BaseTask calls: doInBackground on the AsyncTask worker, the rest on the UI thread.
 */
package com.telmerio.ysdk.http;

import com.zalrezo.pay.base.BaseException;

public interface BaseRequestCallBack {
	Object doInBackground() throws BaseException;

	void onSuccess(Object result);

	void onfailure(Object result);

	void onPreExecute();

	void onCancle(Object result);
}
