/*
 * Offers to start the game update download and shows its size in the dialog text. On each resume,
 * querySize starts a worker thread that reads the download URL's Content-Length and posts it to
 * handler, which writes the size into app_info_text_tv. Meanwhile JumpDialog checks the disk: a
 * partial ".temp" file leads to the WiFi check, and a finished file is handed to DownloadManager
 * and the dialog is closed. The start button repeats the finished-file check before falling back
 * to the WiFi check, and the close icon cancels the update. All state comes from the shared
 * DownloadManager singleton's DownloadInfo.
 */
package com.beltato.supersdk.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltato.supersdk.base.BaseDialogFragment;
import com.beltato.supersdk.download.DownloadInfo;
import com.beltato.supersdk.download.DownloadStartButton;
import com.beltato.supersdk.manager.DownloadManager;
import com.beltato.supersdk.utils.download.BaseDownloadOperate;
import com.beltato.supersdk.utils.download.intf.IConnectedCallBack;
import com.beltato.supersdk.utils.resloader.ReflectResource;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

@SuppressLint("ValidFragment")
public class UpdataStartDialog extends BaseDialogFragment implements View.OnClickListener {
	/**
	 * Appended to the full save path to name the partial file, so a download of "game.apk" in
	 * progress is "game.apk.temp".
	 */
	public static final String POSTFIX_FILE_NAME = ".temp";

	View contentView;
	DownloadStartButton kp_up_step_one_tv;
	TextView app_info_text_tv;
	private ImageView kp_start_down_close_iv;

	/**
	 * Created with no looper argument, so it binds to the thread that builds the dialog;
	 * querySize's worker thread posts here so the TextView is updated on that thread.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (app_info_text_tv != null) {
				String str = "  准备高速下载《%s》(%dMB)";
				// arg1 holds bytes and integer division truncates, so 5,767,168 bytes shows 5MB
				// and an unknown length of -1 shows 0MB.
				String str_message = String.format(str, DownloadManager
						.getInstance().getDownloadInfo().getGameName(), (msg.arg1 / 1024 / 1024));
				app_info_text_tv.setText(str_message);
			}
		}
	};

	public UpdataStartDialog() {
		super();
	}

	public UpdataStartDialog(Context context) {
		super(context);
	}

	/**
	 * The temp file is checked first, so an interrupted download goes through the WiFi check even
	 * if a finished file also exists; if neither exists nothing happens and the user must press
	 * the start button.
	 */
	private void JumpDialog() {
		DownloadInfo info = DownloadManager.getInstance().getDownloadInfo();
		File file = new File(info.getSaveDir(), info.getSaveName());
		String filepath = file.getAbsolutePath();
		File temp_file = new File(filepath + POSTFIX_FILE_NAME);
		if (temp_file.exists()) {
			shouNoWifiTipsDialog();
		} else if (file.exists()) {
			DownloadManager.getInstance().handleDownloadedFile(mContext);
			DownloadManager.getInstance().dismissDialog();
		}

	}

	private void querySize() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					// Runs off the calling thread because opening the connection does network I/O;
					// on a malformed URL or an I/O error no message is sent and the text is left
					// unchanged.
					URL url = new URL(DownloadManager.getInstance().getDownloadInfo().getUrl());
					HttpURLConnection conn = (HttpURLConnection) url
							.openConnection();
					// getContentLength returns -1 when the server sends no length.
					int file_length = conn.getContentLength();
					conn.disconnect();
					Message message = new Message();
					message.what = 0;
					message.arg1 = file_length;
					handler.sendMessage(message);
				} catch (MalformedURLException e) {
					// size stays unknown
				} catch (IOException e) {
					// size stays unknown
				}
			}
		}).start();
	}

	private void shouNoWifiTipsDialog() {

		WifiDownloadDialog.show(mContext,
				new WifiDownloadDialog.OnWifiDownloadListener() {

					@Override
					public void onChose(boolean isOk) {
						// The task goes through addNewDownloadTask2, whose callback adds the real
						// task; onDownloadStarted and dismissDialog run as soon as that call
						// returns, without waiting for the callback.
						if (isOk) {
							//验证网络的有效性
							BaseDownloadOperate.addNewDownloadTask2(mContext, kp_up_step_one_tv.getDownloadInfo(), new IConnectedCallBack()
							{
								@Override
								public void doTask()
								{
									BaseDownloadOperate.addNewDownloadTask(mContext, kp_up_step_one_tv.getDownloadInfo());
								}
							});
							DownloadManager.getInstance().onDownloadStarted(mContext);
							DownloadManager.getInstance().dismissDialog();
						} else {
							// Declining the mobile-data prompt pauses the task for this button's
							// DownloadInfo rather than cancelling it.
							BaseDownloadOperate.pauseDownloadTask(mContext,
									kp_up_step_one_tv.getDownloadInfo());
						}
					}
				});
	}

	@Override
	public void initListener() {
		super.initListener();
		kp_up_step_one_tv.setOnClickListener(this);
		kp_start_down_close_iv.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		// A finished file skips the network path entirely; otherwise the download is started
		// through the WiFi check.
		if (viewId == kp_up_step_one_tv.getId()) {
			File fileread = new File(DownloadManager.getInstance().getDownloadInfo().getSaveDir(),
					DownloadManager.getInstance().getDownloadInfo().getSaveName());
			if (fileread.exists()) {
				// 直接进入
				DownloadManager.getInstance().handleDownloadedFile(mContext);
			} else {
				shouNoWifiTipsDialog();
			}
		} else if (viewId == kp_start_down_close_iv.getId()) {
			// The cancel is reported to the manager before the dialog is closed.
			DownloadManager.getInstance().cancelUpdate(mContext);
			DownloadManager.getInstance().dismissDialog();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The layout and widgets are resolved by resource name at run time, so these strings must
		// match the layout's ids and the casts assume those widget types.
		contentView = ReflectResource.getInstance(mContext).getLayoutView(
				"kp_update_text");
		kp_up_step_one_tv = (DownloadStartButton) ReflectResource.getInstance(
				mContext).getWidgetView(contentView, "kp_up_step_one_tv");
		kp_start_down_close_iv = (ImageView) ReflectResource.getInstance(
				mContext).getWidgetView(contentView, "kp_start_down_close_iv");
		app_info_text_tv = (TextView) ReflectResource.getInstance(mContext)
				.getWidgetView(contentView, "app_info_text_tv");
		DownloadInfo downloadInfo = DownloadManager.getInstance().getDownloadInfo();
		// The button gets the shared DownloadInfo so the start and pause calls in
		// shouNoWifiTipsDialog act on the same task.
		kp_up_step_one_tv.setDownloadInfo(downloadInfo);
		return contentView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The size query is asynchronous, so JumpDialog may close the dialog before the size
		// arrives.
		querySize();
		JumpDialog();
	}

	@Override
	public void removeListener() {
		super.removeListener();
		// Clearing the click listeners undoes what initListener registered.
		kp_up_step_one_tv.setOnClickListener(null);
		kp_start_down_close_iv.setOnClickListener(null);
	}
}
