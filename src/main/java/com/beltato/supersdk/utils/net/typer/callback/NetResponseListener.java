/*
 * Receives a request's outcome: a failure code with a message, or the response.
 */
package com.beltato.supersdk.utils.net.typer.callback;

/**
 * 网络结果返回
 * @param <T> 解析结果
 */
public interface NetResponseListener<T>  {
    void onFail(int code,String message);
    void onSuccess(String source, T data);
}
