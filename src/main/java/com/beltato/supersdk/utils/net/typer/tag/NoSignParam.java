package com.beltato.supersdk.utils.net.typer.tag;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 不加密参数
 * 在方法参数上或者对象字段上声明即可
 * 备注：此处声明的参数不参与签名
 * 注解生命周期为运行时
 */
@Target({ElementType.PARAMETER, ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface NoSignParam {
    /**
     * 参数名称
     * @return
     */
    String value()default "";
}
