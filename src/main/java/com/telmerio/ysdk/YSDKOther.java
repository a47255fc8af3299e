/*
 * Connects the SDK layer's IOther hooks to Tencent YSDK. Lifecycle events, activity results and
 * new intents go to YSDKApi, while creation and release go through the YSDKSDK singleton. Each
 * forwarded call is wrapped so that an exception is printed rather than thrown into the host
 * activity. onCreate reads a splash activity name from an asset config; when that activity appears
 * after YSDKSDK already has a context, it only hands its intent to YSDK. Exiting shows a confirm
 * dialog. The id getters return empty strings for the beltato deep channel.
 */
package com.telmerio.ysdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import com.beltato.supersdk.api.KPSuperSDK;
import com.beltato.supersdk.callback.KPExitCallBack;
import com.beltato.supersdk.callback.KPGetAddictInfoListener;
import com.beltato.supersdk.face.IOther;
import com.tencent.ysdk.api.YSDKApi;

import org.json.JSONObject;

public class YSDKOther implements IOther {
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        CLog.d("life", "activity_result(" + requestCode + "," + resultCode + ")");
        // Any exception from YSDK is caught and printed, so a failure here does not propagate into
        // the activity's result handling.
        try{
            YSDKApi.onActivityResult(requestCode, resultCode, intent);
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void getAddictionInfo(Context context, KPGetAddictInfoListener listener) {
        int age=-1;
        listener.onGetAddictInfo(age);
    }

    @Override
    public void exitGame(final Activity activity, final KPExitCallBack kpExitCallBack) {
        // runOnUiThread lets exitGame be called from any thread, because the dialog has to be
        // created and shown on the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("退出游戏");
                builder.setMessage("亲,您确定要退出游戏?");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        CLog.d("exitGame", "beltato exit success....");
                        // Only the confirm button reaches the callback. Cancelling just logs and
                        // makes no callback call at all.
                        kpExitCallBack.exitSuccess();
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        CLog.d("exitGame", "beltato exit concel....");
                    }
                });
                builder.show();
            }
        });

    }

    @Override
    public void release() {
        CLog.d("life", "release");
        try{
            // Release goes to YSDKSDK, not directly to YSDKApi like the other lifecycle hooks.
            YSDKSDK.getInstance().release();
        }catch (Exception e){e.printStackTrace();}
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onPause(Activity context) {
        CLog.d("life", "pause");
        try{
            YSDKApi.onPause(context);
        }catch (Exception e){e.printStackTrace();}
    }

    @Override
    public void onResume(Activity context) {
        CLog.d("life", "resume:" + context.getClass().getSimpleName() + "; hash" + context.hashCode());
        try{
            YSDKApi.onResume(context);
        }catch (Exception e){e.printStackTrace();}
    }

    @Override
    public void onRestart(Activity context) {
        CLog.d("life", "restart");
        try{
            YSDKApi.onRestart(context);
        }catch (Exception e){e.printStackTrace();}
    }

    @Override
    public void onStop(Activity context) {
        CLog.d("life", "stop");
        try{
            YSDKApi.onStop(context);
        }catch (Exception e){e.printStackTrace();}
    }

    @Override
    public void onDestroy(Activity context) {
        CLog.d("life", "destroy");
        try{
            YSDKApi.onDestroy(context);
        }catch (Exception e){e.printStackTrace();}
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        CLog.d("life", "onConfigurationChanged");
    }

    @Override
    public String getGameId() {
        // For the "beltato" deep channel these ids are empty strings; other channels take them from
        // YSDKSDK.
        return KPSuperSDK.getDeepChannel().equals("beltato") ? "" : YSDKSDK.getInstance().getGameId();
    }

    @Override
    public String getUserId() {
        return KPSuperSDK.getDeepChannel().equals("beltato") ? "" : YSDKSDK.getInstance().getUserId();
    }

    @Override
    public String getSessionId() {
        return KPSuperSDK.getDeepChannel().equals("beltato") ? "" : YSDKSDK.getInstance().getSessionId();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * Cached splash class name from tx_login_config.json. Null means it has not yet been read
     * successfully; empty means no splash activity is configured.
     */
    private String splashActivity = null;

    @Override
    public void onCreate(Activity context) {
        if (splashActivity == null) {
            try {
                // If the asset is missing or invalid, readJson returns null and optString throws.
                // The catch then leaves splashActivity null, so the next onCreate tries again.
                JSONObject configObj = AssetsReader.readJson(context, "tx_login_config.json");
                splashActivity = configObj.optString("splashActivity", "");
            } catch (Exception e) {
            }
        }
        // A splash activity created after the SDK is set up only forwards its intent
        if (!TextUtils.isEmpty(splashActivity)){
            String classname = context.getClass().getName();
            // This is a substring match: a value such as "SplashActivity" matches
            // "a.b.SplashActivity" and any other class name that contains it.
            if (classname.contains(splashActivity)) {
                // A non-null mContext is what marks the SDK as set up. While it is still null, the
                // splash activity falls through to the normal create path below.
                if (YSDKSDK.getInstance().mContext != null) {
                    Log.e("csl_inject", "检测到为Launcher:");
                    YSDKApi.handleIntent(context.getIntent());
                    return;
                }
            }
        }
        CLog.d("life", "dkp create:; hash" + context.hashCode());
        try{
            // Ordinary activities, and a splash activity seen before setup, initialize YSDKSDK
            // here.
            YSDKSDK.getInstance().create(context);
        }catch (Exception e){e.printStackTrace();}
    }

    @Override
    public void onNewIntent(Intent intent) {
        CLog.d("life", "新intent on_new_intent:");
        try{
            // Uses the same YSDKApi.handleIntent call that onCreate uses for a splash activity
            // seen after setup.
            YSDKApi.handleIntent(intent);
        }catch (Exception e){e.printStackTrace();}
    }

    @Override
    public void onStart(Activity context) {
        CLog.d("life", "onStart");
    }
}
