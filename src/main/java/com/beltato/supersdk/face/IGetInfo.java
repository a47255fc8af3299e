package com.beltato.supersdk.face;

import android.content.Context;

import com.beltato.supersdk.model.UpLoadData;

public interface IGetInfo {
    void setUserGameRole(Context context, String serviceName, String rolename, String uopenid, int roleLevel);

    void setUserGameRole(Context context, UpLoadData upLoadData, int roleLevel);
}
