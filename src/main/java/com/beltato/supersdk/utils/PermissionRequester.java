package com.beltato.supersdk.utils;

import android.app.Activity;

/**
 * 权限申请,结果回到Activity.onRequestPermissionsResult
 */
public class PermissionRequester {

	public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
		activity.requestPermissions(permissions, requestCode);
	}
}
