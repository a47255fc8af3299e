// Stand-in for Tencent YSDK's user listener, told of each login's outcome.
package com.tencent.ysdk.module.user;

public interface UserListener {
    void onLoginNotify(UserLoginRet ret);
}
