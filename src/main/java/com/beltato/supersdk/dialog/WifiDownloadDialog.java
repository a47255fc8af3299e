/*
 * Asks the user to confirm a download when WiFi is not enabled and reports the answer through
 * OnWifiDownloadListener. The static show method answers true at once when WiFi is on, and
 * otherwise builds and shows this dialog. onCreateView inflates the layout by name. initListener
 * then wires the OK and cancel buttons, each of which dismisses the dialog before reporting its
 * choice, and adds a key listener for Back.
 */
package com.beltato.supersdk.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.beltato.supersdk.base.BaseDialogFragment;
import com.beltato.supersdk.utils.TelephoneUtil;
import com.beltato.supersdk.utils.resloader.ReflectResource;

@SuppressLint("ValidFragment")
public class WifiDownloadDialog extends BaseDialogFragment implements
		DialogInterface.OnKeyListener {

	private View contentView;

	@SuppressLint("ValidFragment")
	public WifiDownloadDialog(Context context, OnWifiDownloadListener listener) {
		super(context);
		setOnWifiDownloadListener(listener);
	}

	public static void show(Context context, OnWifiDownloadListener listener) {
		// With WiFi on, the listener is called synchronously on the caller's thread and no dialog
		// is created.
		if (TelephoneUtil.isWifiEnable(context)) {
			listener.onChose(true);
		} else {
			new WifiDownloadDialog(context, listener).customShow();
		}
	}

	@Override
	public void initListener() {
		super.initListener();
		// The buttons are looked up inside contentView, so onCreateView must have run before this
		// method.
		getDialog().setOnKeyListener(this);

		View.OnClickListener cancelListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Dismissing before notifying means the listener's follow-up work runs after the
				// dialog is already closing.
				dismiss();
				if (exitListener != null) {
					exitListener.onChose(false);
				}
			}

		};

		ReflectResource.getInstance(mContext)
				.getWidgetView(contentView, "kp_btn_download_cancel")
				.setOnClickListener(cancelListener);

		ReflectResource.getInstance(mContext)
				.getWidgetView(contentView, "kp_btn_download_ok")
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dismiss();
						if (exitListener != null) {
							exitListener.onChose(true);
						}
					}
				});
	}

	protected void initViews() {
		contentView = ReflectResource.getInstance(mContext).getLayoutView(
				"kp_float_down_msg");
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		super.onCancel(dialog);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		initViews();
		return contentView;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// Back dismisses without calling the listener, so neither choice is reported; returning
		// false leaves the key event unconsumed.
		switch (event.getKeyCode()) {
		case KeyEvent.KEYCODE_BACK:
			dismiss();
			break;
		default:

			break;
		}
		return false;
	}

	@Override
	public void removeListener() {
		super.removeListener();
	}

	/**
	 * isOk is true for the OK button or when WiFi is on, and false for the cancel button.
	 */
	public static interface OnWifiDownloadListener {
		public void onChose(boolean isOk);
	}

	public OnWifiDownloadListener exitListener;

	public void setOnWifiDownloadListener(OnWifiDownloadListener exitListener) {
		this.exitListener = exitListener;
	}
}
