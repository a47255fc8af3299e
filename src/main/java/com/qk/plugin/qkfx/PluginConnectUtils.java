/*
 * Sends two kinds of reports to the server without blocking the caller. Each method copies its
 * arguments into a parameter map, wraps the request in a Runnable and submits it to the shared
 * ThreadPool. The worker posts the map to a fixed path through Connect.extramsNetApi and only logs
 * the outcome, so callers never learn whether the report succeeded.
 */
package com.qk.plugin.qkfx;

import android.content.Context;
import android.util.Log;

import com.quicksdk.ex.ExUtils;
import com.quicksdk.net.ApiResult;
import com.quicksdk.net.Connect;

import java.util.HashMap;

import org.json.JSONObject;

public class PluginConnectUtils {
    private static final String TAG = "PluginConnectUtils";

    /**
     * Posts the two JSON objects under the keys sdata and sid; the map is final so the anonymous
     * Runnable can capture it.
     */
    public static void updateFilesDir(final Context ctx,JSONObject sdata, JSONObject sid) {
        final HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("sdata", sdata);
        params.put("sid", sid);
        Runnable command = new Runnable() {

            @Override
            public void run() {
                try {
                    ApiResult<JSONObject> result = Connect.getInstance().extramsNetApi(
                    		ctx, 
                    		"/v2/users/postLog1",
                            params);

                    if (result.getResult()) {
                        Log.e(Manager.TAG, "updir Successs");
                    } else {
                        String msg = "未知错误";
                        String position = "-1";
                        // The defaults stand unless an error object exists; optString then returns
                        // an empty string for a missing key instead of throwing.
                        if (result.getError() != null) {
                            msg = result.getError().optString("message");
                            position = result.getError().optString("id");
                        }

                        Log.e(Manager.TAG, "ggri failed, code = " + position
                                + ", error = " + msg);
                    }

                } catch (Exception e) {
                    // Any failure, including a null result, is caught here, so the worker thread
                    // keeps running and the error is only logged.
                    Log.e(Manager.TAG, "ggri Exception = " + e.getMessage());
                    ExUtils.printThrowableInfo(e);
                }
            }
        };

        // Returns at once; the request runs later on a pool thread and waits in the queue if all
        // five threads are busy.
        ThreadPool.getInstance().execute(command);
    }

	/**
	 * Reports the current role and user id to the keep-online path; success and failure are
	 * handled the same way as in updateFilesDir.
	 */
	public static void keepOnLine(final Context ctx,String game_role_id,String game_role_name,String game_role_server,String uid) {
		final HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("game_role_id", game_role_id);
		params.put("game_role_name", game_role_name);
		params.put("game_role_server", game_role_server);
		params.put("uid", uid);
		Runnable command = new Runnable() {
			
			@Override
			public void run() {
				try {
					ApiResult<JSONObject> result = Connect.getInstance().extramsNetApi(
							ctx,
							"/v2/users/keeponline", 
							params);
					if (result.getResult()) {
                        Log.e(Manager.TAG, "keepOnLine Successs");
                    } else {
                        String msg = "未知错误";
                        String position = "-1";
                        if (result.getError() != null) {
                            msg = result.getError().optString("message");
                            position = result.getError().optString("id");
                        }
                        Log.e(Manager.TAG, "ggri failed, code = " + position
                                + ", error = " + msg);
                    }
				} catch (Exception e) {
					Log.e(Manager.TAG, "ggri Exception = " + e.getMessage());
                    ExUtils.printThrowableInfo(e);
				}
				
			}
		};
		ThreadPool.getInstance().execute(command);
	}

}
