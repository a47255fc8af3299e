package com.zalrezo.pay.widget;

import android.content.Context;

import com.beltato.supersdk.utils.ToastUtil;
import com.beltato.supersdk.utils.resloader.ReflectResource;

/**
 * Greets the user who just logged in.
 */
public class WelcomeToast {

    public void showWelcomeToast(Context context, String name) {
        ToastUtil.showToast(String.format(
                ReflectResource.getInstance(context).getString("beltato_welcome"), name), context);
    }
}
