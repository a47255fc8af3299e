/*
 * Shows a pay-waiting dialog with a ten-second countdown on a tagged text view; until the
 * countdown ends, taps on the cancel area and the back key are ignored. When the count reaches
 * zero, the text becomes the cancel label and a tap on the cancel area notifies the listener,
 * which must close the dialog itself.
 */
package com.telmerio.ysdk.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telmerio.ysdk.ResourceUtil;

public class PayWaitDialog extends BaseNothingDialog {
    private TextView btnCancel;
    private View rootView;
    private boolean canCancel = false;
    private int nowTime = MAX_SHOW_TIME;
    private static final int MAX_SHOW_TIME = 10;
    private OnCancelListener listener = null;

    public PayWaitDialog(Context context) {
        super(context);
        canCancel = false;
    }

    public void setOnCancelListener(OnCancelListener listener){
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getIdByName(mContext,"layout","kp_ysdk_dialog_paywait"));
        canCancel = false;
        nowTime = MAX_SHOW_TIME;
        initView();
        initListener();
    }

    private void initView(){
        ViewGroup root = (ViewGroup)getWindow().getDecorView();
        btnCancel = (TextView) root.findViewWithTag("beltato_test_paymsg");
        rootView = root.findViewWithTag("beltato_ysdk_paycancel");
        btnCancel.setText("" + nowTime);
        calcCancel();
    }


    // Count down once per second; cancelling is allowed when it reaches zero
    private void calcCancel(){
        // Each tick reposts itself on the text view: 10 shows at the start, 9 after one second,
        // down to 1 after nine seconds, and at ten seconds nowTime hits 0, which switches the
        // label and enables cancelling.
        btnCancel.postDelayed(new Runnable() {
            @Override
            public void run() {
                nowTime--;
                if(nowTime > 0){
                    btnCancel.setText("" + nowTime);
                    calcCancel();
                }else {
                    canCancel = true;
                    btnCancel.setText("取消");
                }
            }
        }, 1000);
    }

    private void initListener(){
        if(rootView != null)
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Before the countdown ends, the tap is dropped without feedback.
                    if(canCancel && listener != null)
                        listener.onCancel();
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

    public interface OnCancelListener{
        void onCancel();
    }

}
