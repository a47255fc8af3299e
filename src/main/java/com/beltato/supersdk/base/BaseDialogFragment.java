package com.beltato.supersdk.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;

/**
 * 对话框基类: 视图建好后 initListener, 视图销毁时 removeListener
 */
@SuppressLint("ValidFragment")
public class BaseDialogFragment extends DialogFragment {

	protected Context mContext;

	public BaseDialogFragment() {
		super();
	}

	public BaseDialogFragment(Context context) {
		super();
		mContext = context;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if (mContext == null) {
			mContext = activity;
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initListener();
	}

	@Override
	public void onDestroyView() {
		removeListener();
		super.onDestroyView();
	}

	public void initListener() {
	}

	public void removeListener() {
	}

	/**
	 * 在mContext(Activity)上显示
	 */
	public void customShow() {
		show(((Activity) mContext).getFragmentManager(), getClass().getSimpleName());
	}
}
