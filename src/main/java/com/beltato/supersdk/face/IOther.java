package com.beltato.supersdk.face;

import android.app.Activity;
import android.content.Context;

import com.beltato.supersdk.callback.KPActivityListener;
import com.beltato.supersdk.callback.KPExitCallBack;
import com.beltato.supersdk.callback.KPGetAddictInfoListener;

public interface IOther extends KPActivityListener {
    void getAddictionInfo(Context context, KPGetAddictInfoListener listener);

    void exitGame(Activity activity, KPExitCallBack kpExitCallBack);

    void release();

    String getGameId();

    String getUserId();

    String getSessionId();
}
