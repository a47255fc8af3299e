/*
 * Shows a non-cancellable auto-login dialog and, on a background thread, polls YSDK's login record
 * until it reports flag 0 or fifteen seconds pass. A flag-0 record is acted on only after at least
 * three seconds. The result goes back to the UI thread through the decor view, where the listener
 * hears true and the dialog closes. The cancel view, found by tag, instead clears canAutoLogin,
 * reports false and closes, so a later poll result does not report true.
 */
package com.telmerio.ysdk.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.telmerio.ysdk.ResourceUtil;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.module.user.UserLoginRet;

public class AutoLoginDialog extends BaseNothingDialog {
    private boolean canAutoLogin = true;
    /**
     * Polling window in milliseconds, measured from initTime; once it passes, the thread ends
     * without telling the listener.
     */
    private int maxShowTime = 15*1000;
    /**
     * A flag-0 record seen before this many milliseconds is ignored, and the thread polls again
     * after its 900 ms sleep.
     */
    private int delaytime = 3000;
    private long initTime = 0;
    private OnAutoLoginListener listener = null;
    private View root;

    public AutoLoginDialog(Context context) {
        super(context);
        canAutoLogin = true;
    }

    public void setOnAutoLoginListener(OnAutoLoginListener listener){
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getIdByName(mContext,"layout","kp_ysdk_dialog_autologin"));
        canAutoLogin = true;
        initView();
        initListener();
    }

    private void initView(){
        root = (ViewGroup)getWindow().getDecorView();
        btnCancel = root.findViewWithTag("beltato_autologin");
        initTime = System.currentTimeMillis();
        // Poll the login record until a successful record appears or the time runs out
        new Thread(){
            public void run(){
                UserLoginRet ret = new UserLoginRet();
                while (System.currentTimeMillis() - initTime < maxShowTime) {
                    YSDKApi.getLoginRecord(ret);
                    if (System.currentTimeMillis() - initTime < delaytime || ret ==null || ret.flag != 0) {
                        try {
                            sleep(900);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        continue;
                    }
                    // The thread must not touch views, so the listener call and dismiss are posted
                    // to the UI thread; canAutoLogin is read there, so a cancel tap handled first
                    // wins.
                    root.post(new Runnable() {
                        @Override
                        public void run() {
                            if(canAutoLogin && listener != null){
                                listener.onAutoLogin((true));
                            }
                            dismiss();
                        }
                    });
                    break;
                }
            }
        }.start();
    }

    private View btnCancel;
    private void initListener(){
        if(btnCancel != null)
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    canAutoLogin = false;
                    if(listener != null){
                        listener.onAutoLogin(false);
                    }
                    dismiss();
                }
            });
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void show() {
        super.show();
    }

    public interface OnAutoLoginListener{
        void onAutoLogin(boolean autoLogin);
    }
}
