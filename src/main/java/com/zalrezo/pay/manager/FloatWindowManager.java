package com.zalrezo.pay.manager;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beltato.supersdk.utils.resloader.ReflectResource;
import com.zalrezo.pay.model.response.LogoParamInfo;

/**
 * Plain stand-in for the platform's float logo: a small view over the game's activity that shows
 * the logo tip it is given.
 */
public class FloatWindowManager {
    private static FloatWindowManager instance = new FloatWindowManager();
    private FloatView floatView;
    /**
     * 1: the float view is to show again when the game comes back to the front.
     */
    private int showState;

    public static FloatWindowManager getInstance() {
        return instance;
    }

    public FloatView getFloatView() {
        return floatView;
    }

    public void showFloatView(Context context) {
        removeFloatView();
        floatView = new FloatView(context);
        if (context instanceof Activity) {
            ((Activity) context).addContentView(floatView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        showState = 0;
    }

    public void removeFloatView() {
        if (floatView != null && floatView.getParent() != null) {
            ((ViewGroup) floatView.getParent()).removeView(floatView);
        }
        floatView = null;
    }

    public void setShowState(int state) {
        showState = state;
    }

    public static class FloatView extends TextView {
        public FloatView(Context context) {
            super(context);
            setText(ReflectResource.getInstance(context).getString("beltato_float_logo"));
        }

        public void showLogoTip(LogoParamInfo info) {
            setText(info.getTitle());
        }
    }
}
