/*
 * Holds one shared instance that builds an annotated request interface into a proxy through
 * TyperProxy and keeps it for getApi. Set translatorCallback before bind, since bind copies its
 * current value into the new proxy; getApi returns null until bind runs, and each bind replaces
 * the stored proxy.
 */
package com.beltato.supersdk.utils.net.typer;

import com.beltato.supersdk.utils.net.NetUtilImpl;
import com.beltato.supersdk.utils.net.typer.callback.ParamHandlerCallback;

/**
 * 外部接口生成工具类
 * 通过动态代理生成网络请求接口
 * @param <T> 目标类型，用于动态代理
 */
public class TypeUtil<T> {
    //翻译签名接口
    public static ParamHandlerCallback translatorCallback = null;

    /**
     * The double-checked locking in getTypeUtil needs this field to be volatile, so other threads
     * only ever see a fully built instance.
     */
    private static volatile TypeUtil INSTANCE = null;

    private TypeUtil() {

    }

    /**
     * 单例实现
     *
     * @return
     */
    public static TypeUtil getTypeUtil() {
        if (INSTANCE == null) {
            synchronized (TypeUtil.class) {
                if (INSTANCE == null) INSTANCE = new TypeUtil();
            }
        }
        return INSTANCE;
    }

    private T customAPI = null;


    /**
     * 绑定接口并获取适配对象
     *
     * @param api
     */
    public void bind(Class<T> api) {
        TyperProxy<T> proxy = new TyperProxy<T>();
        proxy.setTranslator(translatorCallback);
        proxy.setHttpUnit(new NetUtilImpl());
        customAPI = proxy.bind(api);
    }

    public T getApi() {
        return customAPI;
    }
}
