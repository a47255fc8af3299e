package com.beltato.supersdk.callback;

public interface KPGetAddictInfoListener {
    /**
     * age is -1 when it is not known.
     */
    void onGetAddictInfo(int age);
}
