/*
 * Runs a BaseRequestCallBack on an AsyncTask and maps the outcome to one callback method. The
 * result is 0 after the work succeeds and 1 when it throws; the exception is kept for onfailure.
 * The result is 2 when the task is flagged interrupted or CheckUtil finds no network, which leads
 * to onCancle(null).
 */
package com.telmerio.ysdk.http;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import com.zalrezo.pay.util.CheckUtil;

/**
 * 网络请求之异步方式处理
 */

public class BaseTask extends AsyncTask<Void, Void, Integer> {

	private Object mResult;
	private Exception mException;
	private boolean mInterrupt = false;
	private BaseRequestCallBack mCallBack;
	private Context mContext;

	public BaseTask(BaseRequestCallBack requestCallBack,Context context) {
		mCallBack = requestCallBack;
		mContext = context;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (mCallBack != null) {
			mCallBack.onPreExecute();
		}
	}

	@Override
	protected Integer doInBackground(Void... params) {
		try {
			// The flag is checked only before the work starts, so setting it later does not stop a
			// running callback.
			if (mInterrupt) {
				return 2;
			}
			boolean checkNetwork=CheckUtil.checkNetworkConnection(mContext);
			if(!checkNetwork){
				return 2;
			}
			if (mCallBack != null) {
				mResult = mCallBack.doInBackground();
			}
		} catch (Exception e) {
			mException = e;
			return 1;
		}
		return 0;
	}

	@Override
	protected void onPostExecute(Integer result) {
		super.onPostExecute(result);
		switch (result) {
		case 0:
			mCallBack.onSuccess(mResult);
			break;
		case 1:
			mCallBack.onfailure(mException);
			break;
		case 2:
			mCallBack.onCancle(null);
			break;
		default:
			mCallBack.onfailure(mException);
			break;
		}
	}

	public boolean ismInterrupt() {
		return mInterrupt;
	}

	public void setmInterrupt(boolean mInterrupt) {
		this.mInterrupt = mInterrupt;
	}

	/**
	 * After cancel, AsyncTask calls onCancelled instead of onPostExecute, so no outcome method of
	 * the callback runs.
	 */
	public void onCancel() {
		mInterrupt = true;
		cancel(true);
	};

	@Override
	protected void onCancelled() {
		mInterrupt = true;
		super.onCancelled();
	}

	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	protected void onCancelled(Integer result) {
		mInterrupt = true;
		super.onCancelled(result);
	}

	@SuppressLint("NewApi")
	public void executeForSupport() {
		// From Honeycomb on, the thread pool executor lets several tasks run in parallel instead
		// of serially.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} else {
			super.execute();
		}
	}

	/**
	 * A no-argument call such as baseTask.execute() binds to this overload rather than AsyncTask's
	 * varargs execute, so it goes through executeForSupport.
	 */
	public void execute() {
		executeForSupport();
	}
}
