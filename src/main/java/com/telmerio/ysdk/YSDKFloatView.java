/*
 * Provides the IFloatView hooks for showing and closing a floating view; neither call takes any
 * action here.
 */
package com.telmerio.ysdk;

import android.content.Context;

import com.beltato.supersdk.face.IFloatView;

public class YSDKFloatView implements IFloatView {
    @Override
    public void showFloatView(Context context) {

    }

    @Override
    public void closeFloatView(Context context) {

    }
}
