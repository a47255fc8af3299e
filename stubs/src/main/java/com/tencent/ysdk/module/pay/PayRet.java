// Stand-in for Tencent YSDK's recharge answer: flag 0 is paid.
package com.tencent.ysdk.module.pay;

public class PayRet {
    public int flag = -1;
    public String msg = "";
}
