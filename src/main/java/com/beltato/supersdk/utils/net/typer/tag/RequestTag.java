/*
 * Marks the interface methods the proxy turns into requests, choosing GET, POST or ELSE and an
 * optional fixed URL.
 */
package com.beltato.supersdk.utils.net.typer.tag;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 用于标识接口的方法为可以请求的方法
 * 请求方式
 */

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface RequestTag {
    /**
     * ELSE, the default, sends no request.
     */
    public enum  HttpType{HTTP_GET,HTTP_POST,ELSE};

    //请求方式
    HttpType value() default HttpType.ELSE;

    //自定义了url可以使用此处
    String url() default "";
}
