package com.beltato.supersdk.utils.net.typer.tag;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 声明这是回调
 */
@Target(ElementType.PARAMETER)
@Retention(RetentionPolicy.RUNTIME)
public @interface NetCallback {
    /**
     * 设置自定义解析数据
     * @return
     */
    String value() default "";
}
