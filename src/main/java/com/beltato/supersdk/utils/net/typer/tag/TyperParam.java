/*
 * Names a request parameter and its format tag; TyperProxy adds the value to the signed parameters
 * only when the tag is NORMAL.
 */
package com.beltato.supersdk.utils.net.typer.tag;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 通用参数
 * 在方法参数上或者对象字段上声明即可
 */
@Target({ElementType.PARAMETER, ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface TyperParam {
    public enum  TyperTag{NORMAL,LIST,MAP};
    /**
     * 参数名称
     * @return
     */
    String value() default "";

    //参数构造
    TyperTag formatTag() default TyperTag.NORMAL;

}
