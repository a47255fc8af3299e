package com.zalrezo.pay.dialog.gift;

import android.app.AlertDialog;
import android.content.Context;

import com.beltato.supersdk.utils.resloader.ReflectResource;
import com.zalrezo.pay.model.kpresponse.GiftInfo;

/**
 * Shows a gift the user got: type 0 for binding an email, 1 for the others.
 */
public class GiftDialog extends AlertDialog {
    private static final String[] TITLES = {"beltato_gift_email", "beltato_gift"};

    public GiftDialog(Context context) {
        super(context);
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), (OnClickListener) null);
    }

    public void setGiftInfo(int type, GiftInfo info) {
        setTitle(ReflectResource.getInstance(getContext()).getString(TITLES[type]));
        setMessage(info.getName() + "\n" + info.getCode());
    }

    public void setGift(int type, GiftInfo info) {
        setGiftInfo(type, info);
    }
}
