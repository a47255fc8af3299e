package com.beltato.supersdk.utils.net.typer.tag;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 加密参数
 * 在方法参数上或者对象字段上声明即可
 * 备注：加密参数在请求前进行统一处理
 */
@Target({ElementType.PARAMETER, ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface SignParam {
    /**
     * 参数名称
     * @return
     */
    String value() default "";

    /**
     * 是否是签名字段
     * @return
     */
    boolean signKey() default false;
}
