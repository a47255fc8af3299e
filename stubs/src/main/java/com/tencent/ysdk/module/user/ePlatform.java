// Stand-in for Tencent YSDK's login platforms: none, QQ, WeChat.
package com.tencent.ysdk.module.user;

public enum ePlatform {
    None(0), QQ(1), WX(2);

    private final int value;

    ePlatform(int value) {
        this.value = value;
    }

    public int val() {
        return value;
    }
}
