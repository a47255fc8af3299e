package com.beltato.supersdk.manager;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.StrictMode;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltato.log.LogUtil;
import com.beltato.supersdk.callback.NoticeListener;
import com.beltato.supersdk.dialog.UpdataStartDialog;
import com.beltato.supersdk.dialog.UpdateLoadingDialog;
import com.beltato.supersdk.download.DownloadInfo;
import com.beltato.supersdk.model.PictrueData;
import com.beltato.supersdk.utils.ToastUtil;
import com.beltato.supersdk.utils.download.BaseDownloadOperate;

import java.io.File;
import java.io.InputStream;
import java.net.URL;

/**
 * 更新下载流程与客服页的加载/图片对话框
 */
public class DownloadManager {

	private static DownloadManager INSTANCE = null;

	private DownloadInfo downloadInfo;
	private UpdataStartDialog startDialog;
	private UpdateLoadingDialog loadingDialog;
	private Dialog progressDialog;

	public static synchronized DownloadManager getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new DownloadManager();
		}
		return INSTANCE;
	}

	/**
	 * 开始更新: 显示更新提示框
	 */
	public void startUpdate(Activity activity, DownloadInfo info) {
		downloadInfo = info;
		startDialog = new UpdataStartDialog(activity);
		startDialog.customShow();
	}

	public DownloadInfo getDownloadInfo() {
		return downloadInfo;
	}

	/**
	 * 下载已开始: 显示进度框(网络检查未通过、任务未开始时不显示)
	 */
	public void onDownloadStarted(Context context) {
		if (!BaseDownloadOperate.isDownloading(downloadInfo)) {
			return;
		}
		loadingDialog = new UpdateLoadingDialog(context);
		loadingDialog.customShow();
	}

	/**
	 * 下载完成: 关闭进度框并安装
	 */
	public void onDownloadFinished(Context context) {
		dismissLoading();
		handleDownloadedFile(context);
	}

	/**
	 * 下载失败: 提示用户并关闭进度框
	 */
	public void onDownloadFailed(Context context) {
		ToastUtil.showToast("下载失败,请稍后重试", context);
		dismissLoading();
	}

	/**
	 * 交给系统安装器
	 */
	public void handleDownloadedFile(Context context) {
		File file = new File(downloadInfo.getSaveDir(), downloadInfo.getSaveName());
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// 仅在交给安装器时允许file://(Android 7起默认禁止),之后恢复原策略
		StrictMode.VmPolicy policy = StrictMode.getVmPolicy();
		StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
		context.startActivity(intent);
		StrictMode.setVmPolicy(policy);
	}

	/**
	 * 取消更新: 暂停下载并关闭进度框
	 */
	public void cancelUpdate(Context context) {
		BaseDownloadOperate.pauseDownloadTask(context, downloadInfo);
		dismissLoading();
	}

	/**
	 * 关闭更新提示框
	 */
	public void dismissDialog() {
		if (startDialog != null) {
			startDialog.dismissAllowingStateLoss();
			startDialog = null;
		}
	}

	private void dismissLoading() {
		if (loadingDialog != null) {
			loadingDialog.dismissAllowingStateLoss();
			loadingDialog = null;
		}
	}

	/**
	 * 显示加载框
	 */
	public Dialog showLoading(Activity activity) {
		dismiss();
		progressDialog = ProgressDialog.show(activity, null, "加载中...");
		return progressDialog;
	}

	/**
	 * 关闭加载框
	 */
	public void dismiss() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	/**
	 * 显示大图: url为空时显示当前选中的本地图片,可删除;否则加载网络图片
	 */
	public void showImage(final Activity activity, final NoticeListener listener, final String url) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				final Dialog dialog = new Dialog(activity);
				LinearLayout layout = new LinearLayout(activity);
				layout.setOrientation(LinearLayout.VERTICAL);
				final ImageView imageView = new ImageView(activity);
				layout.addView(imageView);
				if (url == null) {
					final String imageid = PictrueData.getInstance().getPremierid();
					PictrueData.PhotoModel model = PictrueData.getInstance().getPhotoModel(imageid);
					if (model != null) {
						imageView.setImageBitmap(model.getOriginalImg());
					}
					TextView delete = new TextView(activity);
					delete.setText("删除");
					delete.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							PictrueData.getInstance().remove(imageid);
							listener.onDialogDelClick(imageid);
							dialog.dismiss();
						}
					});
					layout.addView(delete);
				} else {
					loadImage(activity, imageView, url);
				}
				dialog.setContentView(layout);
				dialog.show();
			}
		});
	}

	private void loadImage(final Activity activity, final ImageView imageView, final String url) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					InputStream in = new URL(url).openStream();
					final Bitmap bitmap = BitmapFactory.decodeStream(in);
					in.close();
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							imageView.setImageBitmap(bitmap);
						}
					});
				} catch (Exception e) {
					LogUtil.e("图片加载失败:" + e.getMessage());
				}
			}
		}).start();
	}
}
