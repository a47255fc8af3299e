// Stand-in for the QuickSDK host's connection to its own server: checks what a channel hands it and answers locally.
package com.quicksdk.net;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.LoginNotifier;

import org.json.JSONObject;

import java.util.Map;

public class Connect {
    public static final String TAG = "QuickSDK.net";
    private static final Connect instance = new Connect();

    private Connect() {
    }

    public static Connect getInstance() {
        return instance;
    }

    /**
     * Checks that the channel's user has a UID and a token, then tells the notifier (if any) of
     * the login's outcome.
     */
    public void login(Activity activity, UserInfo userInfo, LoginNotifier notifier) {
        String error = null;
        if (userInfo == null || TextUtils.isEmpty(userInfo.getUID())) {
            error = "用户UID为空";
        } else if (TextUtils.isEmpty(userInfo.getToken())) {
            error = "用户token为空";
        }
        Log.d(TAG, "login uid=" + (userInfo == null ? null : userInfo.getUID()) + (error == null ? "" : ", " + error));
        if (notifier == null) {
            return;
        }
        if (error == null) {
            notifier.onSuccess(userInfo);
        } else {
            notifier.onFailed(error, "");
        }
    }

    /**
     * Checks an extra API call (a path under "/" and a value for every parameter), logs what would
     * be posted, and answers success, or failure with the reason.
     */
    public ApiResult<JSONObject> extramsNetApi(Context ctx, String path, Map<String, Object> params) {
        String error = null;
        if (ctx == null) {
            error = "context is null";
        } else if (path == null || !path.startsWith("/")) {
            error = "bad api path: " + path;
        } else if (params == null || params.isEmpty()) {
            error = "no params";
        } else {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                if (entry.getValue() == null) {
                    error = "param " + entry.getKey() + " is null";
                    break;
                }
            }
        }
        if (error != null) {
            Log.e(TAG, "extramsNetApi " + path + " refused: " + error);
            JSONObject json = new JSONObject();
            try {
                json.put("id", "400");
                json.put("message", error);
            } catch (Exception e) {
                // put only fails for a null key or a non-finite number
            }
            return new ApiResult<JSONObject>(false, json);
        }
        Log.d(TAG, "extramsNetApi " + path + " " + new JSONObject(params));
        return new ApiResult<JSONObject>(true, null);
    }
}
