package com.beltato.supersdk.manager;

import android.content.Context;
import android.os.Process;

/**
 * 权限检查
 */
public class PermissionChecker {

	/**
	 * @return PackageManager.PERMISSION_GRANTED 或 PackageManager.PERMISSION_DENIED
	 */
	public static int checkSelfPermission(Context context, String permission) {
		return context.checkPermission(permission, Process.myPid(), Process.myUid());
	}
}
