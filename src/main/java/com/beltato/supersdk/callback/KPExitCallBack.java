package com.beltato.supersdk.callback;

public interface KPExitCallBack {
    void exitSuccess();
}
