package com.zalrezo.pay.dialog.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.beltato.supersdk.model.UserInfo;
import com.beltato.supersdk.utils.resloader.ReflectResource;
import com.zalrezo.pay.manager.SdkManager;

/**
 * Plain stand-in for the sign-in service's real-name check: asks for it, and on close hands the
 * user to the login callback.
 */
public class AntiAddictionDialog extends AlertDialog {

    public AntiAddictionDialog(Context context, boolean closable, final UserInfo userInfo) {
        super(context);
        setMessage(ReflectResource.getInstance(context).getString("beltato_anti_addiction"));
        setCancelable(closable);
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), (OnClickListener) null);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                SdkManager.getInstance().getLoginCallback().onLoginSuccess(userInfo);
            }
        });
    }
}
