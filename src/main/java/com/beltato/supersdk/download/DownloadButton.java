package com.beltato.supersdk.download;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.beltato.supersdk.callback.ProgressBarCallBack;
import com.beltato.supersdk.utils.FileUtil;

/**
 * 显示下载进度信息,并把进度转给进度条
 */
public class DownloadButton extends TextView {
	private Context mContext;
	private ProgressBarCallBack mProgressBarCallBack;

	public DownloadButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}

	public void setContext(Context context) {
		mContext = context;
	}

	public void setmProgressBarCallBack(ProgressBarCallBack progressBarCallBack) {
		mProgressBarCallBack = progressBarCallBack;
	}

	public void setDownloadInfo(final DownloadInfo info) {
		info.setProgressBarCallBack(new ProgressBarCallBack() {
			@Override
			public void forward(int progress) {
				setText(progress + "%  " + FileUtil.getFormetFileSize(info.getDownloadedSize())
						+ (info.getTotalSize() > 0 ? "/" + FileUtil.getFormetFileSize(info.getTotalSize()) : ""));
				if (mProgressBarCallBack != null) {
					mProgressBarCallBack.forward(progress);
				}
			}
		});
	}
}
