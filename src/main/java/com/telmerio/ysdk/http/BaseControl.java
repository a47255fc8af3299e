/*
 * Abstract base that keeps a Context in mContext for controller subclasses.
 */
package com.telmerio.ysdk.http;

import android.content.Context;

/**
 * 控制器基类
 */
public abstract class BaseControl {
	protected Context mContext;

	public BaseControl(Context context) {
		this.mContext = context;
	}

}
