// Stand-in for Tencent YSDK's recharge listener, told of each recharge's outcome.
package com.tencent.ysdk.module.pay;

public interface PayListener {
    void onPayNotify(PayRet ret);
}
