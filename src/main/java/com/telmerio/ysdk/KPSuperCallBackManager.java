/*
 * Lazily created singleton that holds the most recently set logout, login and auth callbacks, so
 * other code can fetch one registered earlier. Each setter replaces the previous value. Each
 * getter returns null until its setter has been called, so registration must come before
 * retrieval.
 */
package com.telmerio.ysdk;

import com.beltato.supersdk.callback.KPAuthCallBack;
import com.beltato.supersdk.callback.KPLoginCallBack;
import com.beltato.supersdk.callback.KPLogoutCallBack;

public class KPSuperCallBackManager {
    private KPSuperCallBackManager(){}
    static private KPSuperCallBackManager callBackManager = null;
    private KPLogoutCallBack kpLogoutCallBack = null;
    private KPLoginCallBack kpLoginCallBack = null;
    private KPAuthCallBack kpAuthCallBack = null;
    /**
     * Creates the single instance on first call and returns that same instance afterward. The
     * private constructor makes this the only way to obtain it.
     */
    static public KPSuperCallBackManager getIncetance()
    {
        if(callBackManager==null)
        {
            callBackManager=new KPSuperCallBackManager();
        }
        return callBackManager;
    }

    public KPLogoutCallBack getKPLogoutCallBack() {
        return kpLogoutCallBack;
    }

    public void setKPLogoutCallBack(KPLogoutCallBack kpLogoutCallBack) {
        this.kpLogoutCallBack = kpLogoutCallBack;
    }


    public KPLoginCallBack getKpLoginCallBack() {
        return kpLoginCallBack;
    }

    public void setKpLoginCallBack(KPLoginCallBack kpLoginCallBack)
    {
        this.kpLoginCallBack=kpLoginCallBack;
    }

    public KPAuthCallBack getKpAuthCallBack() {
        return kpAuthCallBack;
    }

    public void setKpAuthCallBack(KPAuthCallBack kpAuthCallBack)
    {
        this.kpAuthCallBack=kpAuthCallBack;
    }
}
