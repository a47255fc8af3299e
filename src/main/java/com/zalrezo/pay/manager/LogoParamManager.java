package com.zalrezo.pay.manager;

import com.zalrezo.pay.model.response.LogoParamInfo;

/**
 * Holds the float logo's tip the platform sent last.
 */
public class LogoParamManager {
    private static LogoParamManager instance = new LogoParamManager();
    private LogoParamInfo logoParamInfo;

    public static LogoParamManager getInstance() {
        return instance;
    }

    public LogoParamInfo getLogoParamInfo() {
        return logoParamInfo;
    }

    public void setLogoParamInfo(LogoParamInfo info) {
        logoParamInfo = info;
    }
}
