package com.beltato.supersdk.utils.net.typer.callback;

import com.beltato.supersdk.utils.net.model.HttpRequestModel;

/**
 * 请求前参数处理
 */
public interface ParamHandlerCallback {
    /**
     * 请求前处理参数
     * @param requestModel 请求相关模型
     */
    HttpRequestModel beforeRequest(HttpRequestModel requestModel);
}
