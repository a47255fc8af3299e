/*
 * Makes sure the app holds both phone-state and external-storage write permission before the
 * logging library starts. getPermissions stores the activity. If both permissions are granted, it
 * gives LogUtil a network helper, starts it on a log folder and registers a crash-info callback;
 * otherwise it asks for both at once under request code 1. The host must forward the system result
 * to onRequestPermissionsResult, which relies on the activity saved by getPermissions and either
 * ends the app or runs the same setup.
 */
package com.beltato.supersdk.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.widget.Toast;

import com.beltato.log.LogUtil;
import com.beltato.log.callback.CrashCustomCallback;
import com.beltato.supersdk.api.KPSuperConstants;
import com.beltato.supersdk.api.KPSuperSDK;
import com.beltato.supersdk.manager.PermissionChecker;
import com.beltato.supersdk.utils.net.NetUtilImpl;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 权限的统一管理和申请
 */
public class PermissionsUtils {

    public static final int PERMISSIONS_REQUEST_READ_PHONE_STATE = 1;
    public static final int PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 2;

    /**
     * Set by getPermissions and read later by onRequestPermissionsResult for the toast and
     * LogUtil.init, so getPermissions must run first or the callback works on null.
     */
    private static Activity mActivity;

    /**
     * 申请权限
     *
     * @param activity 当前Activity
     */
    public static void getPermissions(Activity activity) {
        mActivity = activity;
        int readPhonePermission = PermissionChecker.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE);
        int externalPermission = PermissionChecker.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Setup runs only when both permissions are granted. If either is missing, both go into a
        // new request.
        boolean isPermissionGranted = readPhonePermission == PackageManager.PERMISSION_GRANTED
                && externalPermission == PackageManager.PERMISSION_GRANTED;
        if (isPermissionGranted) {
            LogUtil.setNetUtil(new NetUtilImpl());
            LogUtil.init(activity, "KPSuperSDK/newLog/");
            // Crash reports carry the appid, the game name and both channels. A JSONException keeps
            // whatever fields were put before it.
            LogUtil.setCrashCustomCallback(new CrashCustomCallback() {
                @Override
                public String getCustomInfo() {
                    JSONObject json = new JSONObject();
                    try {
                        json.put("appid", KPSuperConstants.APPID);
                        json.put("gamename", KPSuperConstants.GAME_NAME);
                        json.put("next_channel", KPSuperSDK.getNextChannel());
                        json.put("deep_channel", KPSuperSDK.getDeepChannel());
                    } catch (JSONException e) {
                    }
                    return json.toString();
                }
            });
        } else {
            // Both permissions go in one request under code 1, and the result array follows this
            // order, phone state first.
            PermissionRequester.requestPermissions(activity, new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSIONS_REQUEST_READ_PHONE_STATE);
        }
    }

    /**
     * 申请权限回调
     *
     * @param requestCode  请求code
     * @param permissions  权限数组
     * @param grantResults 结果集
     */
    public static void onRequestPermissionsResult(int requestCode,
                                                  String[] permissions, int[] grantResults) {
        // Only code 1 is handled, and any other request code is ignored.
        switch (requestCode) {
            case PERMISSIONS_REQUEST_READ_PHONE_STATE:
                // Fewer than two results, as with the empty arrays of a cancelled request, counts
                // as refusal just like any denial. The app is then ended with System.exit(0) right
                // after the toast is queued.
                if (!(grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED)) {
                    Toast.makeText(mActivity, "用户拒绝必要权限,系统即将退出!", Toast.LENGTH_SHORT).show();
                    System.exit(0);
                } else {
                    // Same setup as the granted branch of getPermissions, but using the stored
                    // activity.
                    LogUtil.setNetUtil(new NetUtilImpl());
                    LogUtil.init(mActivity, "KPSuperSDK/newLog/");
                    LogUtil.setCrashCustomCallback(new CrashCustomCallback() {
                        @Override
                        public String getCustomInfo() {
                            JSONObject json = new JSONObject();
                            try {
                                json.put("appid", KPSuperConstants.APPID);
                                json.put("gamename", KPSuperConstants.GAME_NAME);
                                json.put("next_channel", KPSuperSDK.getNextChannel());
                                json.put("deep_channel", KPSuperSDK.getDeepChannel());
                            } catch (JSONException e) {
                            }
                            return json.toString();
                        }
                    });
                }
                break;
        }
    }
}
