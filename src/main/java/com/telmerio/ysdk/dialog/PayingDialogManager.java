/*
 * Keeps one PayWaitDialog at a time in a static field. showProgressDialog builds and shows a new
 * one only when none is showing. A cancel tap on it opens a confirmation, whose positive button
 * tells the caller's listener and then closes both dialogs through closeDialog, while the negative
 * button only closes the confirmation.
 */
package com.telmerio.ysdk.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class PayingDialogManager {
    public static int queryCount = 0;
    private static PayWaitDialog instance = null;
    private static long showTime = 0;

    public static void showProgressDialog(final Context context, boolean canCancel, final OnProgressDialogCancelListener listener) {
        // A second call while the dialog is up does nothing, so the first caller's listener stays
        // attached.
        if (instance == null || !instance.isShowing()) {
            try {
                if(instance != null && instance.isShowing()){
                    instance.dismiss();
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            instance = new PayWaitDialog(context);
            showTime = System.currentTimeMillis();

            instance.setOnCancelListener(new PayWaitDialog.OnCancelListener() {
                @Override
                public void onCancel() {
                    showChoseDialog(context, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Runs before closeDialog, so the caller is notified while the wait
                            // dialog is still on screen.
                            listener.onCancel();
                            dialog.dismiss();

                            closeDialog();
                        }
                    });

                }
            });

            instance.show();

        }
    }


    public static void closeDialog() {
        if (instance != null && instance.isShowing()) {
            try{
                instance.dismiss();
            }catch (Exception e){

            }
        }
        // Cleared even when dismiss throws, so the next showProgressDialog builds a fresh dialog.
        instance = null;
    }


    private static void showChoseDialog(Context mContext, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("支付");
        builder.setMessage("确定取消订单处理吗？");
        builder.setPositiveButton("确定", listener);
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    public interface OnProgressDialogCancelListener {
        void onCancel();
    }

}
