package com.beltato.supersdk.download;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 开始下载按钮,持有要下载的信息
 */
public class DownloadStartButton extends TextView {
	private DownloadInfo downloadInfo;

	public DownloadStartButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DownloadInfo getDownloadInfo() {
		return downloadInfo;
	}

	public void setDownloadInfo(DownloadInfo downloadInfo) {
		this.downloadInfo = downloadInfo;
	}
}
