package com.beltato.supersdk.download;

import com.beltato.supersdk.callback.ProgressBarCallBack;

/**
 * 更新包下载信息
 */
public class DownloadInfo {
	private String gameName; // 游戏名
	private String url; // 下载地址
	private String saveDir; // 保存目录
	private String saveName; // 保存文件名
	private long downloadedSize; // 已下载字节
	private long totalSize = -1; // 总字节,未知时-1
	private ProgressBarCallBack progressBarCallBack;

	public DownloadInfo(String gameName, String url, String saveDir, String saveName) {
		this.gameName = gameName;
		this.url = url;
		this.saveDir = saveDir;
		this.saveName = saveName;
	}

	public String getGameName() {
		return gameName;
	}

	public String getUrl() {
		return url;
	}

	public String getSaveDir() {
		return saveDir;
	}

	public String getSaveName() {
		return saveName;
	}

	public long getDownloadedSize() {
		return downloadedSize;
	}

	public long getTotalSize() {
		return totalSize;
	}

	public void setProgressBarCallBack(ProgressBarCallBack progressBarCallBack) {
		this.progressBarCallBack = progressBarCallBack;
	}

	/**
	 * 更新进度(主线程调用)
	 */
	public void updateProgress(long downloadedSize, long totalSize) {
		this.downloadedSize = downloadedSize;
		this.totalSize = totalSize;
		if (progressBarCallBack != null) {
			progressBarCallBack.forward(totalSize > 0 ? (int) (downloadedSize * 100 / totalSize) : 0);
		}
	}
}
