package com.beltato.supersdk.utils.download;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.beltato.log.LogUtil;
import com.beltato.supersdk.dialog.UpdataStartDialog;
import com.beltato.supersdk.download.DownloadInfo;
import com.beltato.supersdk.manager.DownloadManager;
import com.beltato.supersdk.utils.ToastUtil;
import com.beltato.supersdk.utils.download.intf.IConnectedCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * 下载任务: 先写入 ".temp" 文件(断点续传),完成后改名为目标文件
 */
public class BaseDownloadOperate {

	/** 正在下载的任务及其线程 */
	private static final Map<DownloadInfo, Thread> running = new HashMap<DownloadInfo, Thread>();
	private static final Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * 验证网络可用后执行任务
	 */
	public static void addNewDownloadTask2(Context context, DownloadInfo info, IConnectedCallBack callBack) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = cm.getActiveNetworkInfo();
		if (networkInfo != null && networkInfo.isConnected()) {
			callBack.doTask();
		} else {
			ToastUtil.showToast("网络不可用,请检查网络", context);
		}
	}

	/**
	 * 开始下载,同一任务正在下载时不重复开始
	 */
	public static void addNewDownloadTask(final Context context, final DownloadInfo info) {
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				download(context, info);
			}
		});
		synchronized (running) {
			if (running.containsKey(info)) {
				return;
			}
			running.put(info, thread);
		}
		thread.start();
	}

	/**
	 * 暂停下载,已下载部分保留在 ".temp" 文件中
	 */
	public static void pauseDownloadTask(Context context, DownloadInfo info) {
		synchronized (running) {
			running.remove(info);
		}
	}

	/** 该任务正在下载 */
	public static boolean isDownloading(DownloadInfo info) {
		synchronized (running) {
			return running.containsKey(info);
		}
	}

	/** 当前线程仍是该任务的下载线程(未暂停) */
	private static boolean isRunning(DownloadInfo info) {
		synchronized (running) {
			return running.get(info) == Thread.currentThread();
		}
	}

	private static void download(final Context context, final DownloadInfo info) {
		File file = new File(info.getSaveDir(), info.getSaveName());
		File temp = new File(file.getAbsolutePath() + UpdataStartDialog.POSTFIX_FILE_NAME);
		try {
			file.getParentFile().mkdirs();
			long done = temp.length();
			HttpURLConnection conn = (HttpURLConnection) new URL(info.getUrl()).openConnection();
			if (done > 0) {
				conn.setRequestProperty("Range", "bytes=" + done + "-");
			}
			int code = conn.getResponseCode();
			if (code != HttpURLConnection.HTTP_PARTIAL) {
				done = 0; // 服务器不支持续传,重新下载
			}
			if (code / 100 != 2) {
				throw new IOException("HTTP " + code);
			}
			long length = conn.getContentLength();
			final long total = length < 0 ? -1 : done + length;
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(temp, done > 0);
			byte[] buffer = new byte[8192];
			int len;
			while (isRunning(info) && (len = in.read(buffer)) > 0) {
				out.write(buffer, 0, len);
				done += len;
				final long now = done;
				handler.post(new Runnable() {
					@Override
					public void run() {
						info.updateProgress(now, total);
					}
				});
			}
			out.close();
			in.close();
			if (isRunning(info) && temp.renameTo(file)) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						DownloadManager.getInstance().onDownloadFinished(context);
					}
				});
			}
		} catch (IOException e) {
			LogUtil.e("下载失败:" + e.getMessage());
			// 暂停后的中断不算失败
			if (isRunning(info)) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						DownloadManager.getInstance().onDownloadFailed(context);
					}
				});
			}
		} finally {
			synchronized (running) {
				if (running.get(info) == Thread.currentThread()) {
					running.remove(info);
				}
			}
		}
	}
}
