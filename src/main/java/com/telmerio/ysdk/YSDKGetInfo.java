/*
 * Implements IGetInfo by forwarding a role report (server name, role name, open id and level) to
 * YSDKSDK. The UpLoadData overload takes no action here.
 */
package com.telmerio.ysdk;

import android.content.Context;

import com.beltato.supersdk.face.IGetInfo;
import com.beltato.supersdk.model.UpLoadData;

public class YSDKGetInfo implements IGetInfo {
    @Override
    public void setUserGameRole(Context context, String serviceName, String rolename, String uopenid, int roleLevel) {
        YSDKSDK.getInstance().setUserGameRole(context, serviceName, rolename, uopenid, roleLevel);
    }

    @Override
    public void setUserGameRole(Context context, UpLoadData upLoadData, int roleLevel) {

    }
}
