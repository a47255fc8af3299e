/*
 * Abstracts the transport TyperProxy sends through; each call returns the response body.
 */
package com.beltato.supersdk.utils.net.typer.callback;

import java.util.Map;

/**
 * 网络请求处理单元
 */
public interface HttpUnit{
    String doGet(String action)throws Exception;
    String doPost(String action, Map<String,String> postParams)throws Exception;
}
