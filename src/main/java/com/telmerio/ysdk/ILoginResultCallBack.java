/*
 * Declares the callbacks through which login results and related UI signals are delivered.
 */
package com.telmerio.ysdk;

public interface ILoginResultCallBack {

    void letUserLogout();

    void letUserLogin();

    void sendResult(String data);

    void stopWaiting();

    void showDiffLogin();


}
