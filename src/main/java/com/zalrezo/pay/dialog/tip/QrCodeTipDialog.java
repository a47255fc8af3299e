package com.zalrezo.pay.dialog.tip;

import android.app.AlertDialog;
import android.content.Context;

import com.beltato.supersdk.utils.resloader.ReflectResource;

/**
 * Tells the user where to pay by QR code: the points text and the QR code's address.
 */
public class QrCodeTipDialog {

    public static void showTip(Context context, String qrCode, String points) {
        new AlertDialog.Builder(context)
                .setTitle(ReflectResource.getInstance(context).getString("beltato_qrcode_tip"))
                .setMessage(points + "\n" + qrCode)
                .setPositiveButton(android.R.string.ok, null).show();
    }
}
