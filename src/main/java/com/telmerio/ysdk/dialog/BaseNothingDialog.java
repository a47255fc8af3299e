/*
 * Base for the SDK dialogs: it drops the title bar, makes the window background transparent and
 * stops the dialog being cancelled by the back key or an outside touch.
 */
package com.telmerio.ysdk.dialog;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

@SuppressLint("NewApi")
public abstract class BaseNothingDialog extends AlertDialog{
    protected Context mContext = null;
    public BaseNothingDialog(Context context) {
        super(context);
        mContext = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }
    public void show(){
        super.show();
    }
}
