/*
 * Shows the running update download and lets the user stop it. onCreateView resolves the layout
 * and widgets by name and hands the shared DownloadInfo and context to the DownloadButton. It also
 * registers a callback through which the button pushes progress values into the ProgressBar. Each
 * onResume adds a download task for the manager's DownloadInfo, and the stop icon asks
 * DownloadManager to cancel the update.
 */
package com.beltato.supersdk.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.beltato.supersdk.base.BaseDialogFragment;
import com.beltato.supersdk.callback.ProgressBarCallBack;
import com.beltato.supersdk.download.DownloadButton;
import com.beltato.supersdk.manager.DownloadManager;
import com.beltato.supersdk.utils.download.BaseDownloadOperate;
import com.beltato.supersdk.utils.resloader.ReflectResource;

@SuppressLint("ValidFragment")
public class UpdateLoadingDialog extends BaseDialogFragment implements
		View.OnClickListener {

	View contentView;
	/** 下载进度 **/
	ProgressBar kp_download_pb;
	/**下载信息**/
	DownloadButton kp_download_info_tv;
	ImageView kp_stop_down_iv;

	public UpdateLoadingDialog() {
		super();
	}

	public UpdateLoadingDialog(Context context) {
		super(context);
	}

	@Override
	public void initListener() {
		super.initListener();
		kp_stop_down_iv.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Only the stop icon is registered with this listener in initListener, and the dialog does
		// not dismiss itself here.
		if (id == kp_stop_down_iv.getId()) {
			DownloadManager.getInstance().cancelUpdate(mContext);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		contentView = ReflectResource.getInstance(mContext).getLayoutView(
				"kp_update_loading");
		kp_download_info_tv = (DownloadButton) ReflectResource.getInstance(mContext)
				.getWidgetView(contentView, "kp_download_info_tv");
		kp_download_pb = (ProgressBar)ReflectResource.getInstance(mContext).getWidgetView(contentView, "kp_download_pb");
		kp_stop_down_iv = (ImageView)ReflectResource.getInstance(mContext).getWidgetView(contentView, "kp_stop_down_iv");
		kp_download_info_tv.setDownloadInfo(DownloadManager.getInstance().getDownloadInfo());
		kp_download_info_tv.setContext(mContext);
		kp_download_pb= (ProgressBar)ReflectResource.getInstance(mContext).getWidgetView(contentView, "kp_download_pb");
		// This callback is the only route from the button's progress to the bar; the value is
		// passed to setProgress unchanged and is measured against the bar's max.
		kp_download_info_tv.setmProgressBarCallBack(new ProgressBarCallBack() {
			
			@Override
			public void forward(int progress) {
				kp_download_pb.setProgress(progress);
			}
		});
		return contentView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, not only the first, so returning to the dialog adds the task again
		// for the same DownloadInfo.
		BaseDownloadOperate.addNewDownloadTask(mContext, DownloadManager.getInstance()
				.getDownloadInfo());
	}

	@Override
	public void removeListener() {
		super.removeListener();
	}

}
