package com.beltato.supersdk.callback;

/**
 * 下载进度回调
 */
public interface ProgressBarCallBack {
	/**
	 * @param progress 进度(0-100)
	 */
	void forward(int progress);
}
