package com.beltato.supersdk.face;

import android.content.Context;

public interface IFloatView {
    void showFloatView(Context context);

    void closeFloatView(Context context);
}
