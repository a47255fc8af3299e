// Stand-in for Tencent YSDK's login record: flag 0 is a valid login on the platform it names.
package com.tencent.ysdk.module.user;

public class UserLoginRet {
    public int flag = -1;
    public String msg = "";
    public ePlatform platform = ePlatform.None;
    public String open_id = "";
    public String nick_name = "";
    public String pf = "";
    public String pf_key = "";
    private String accessToken = "";

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
