/*
 * A field annotation kept at runtime so request code can use reflection to read a field's
 * parameter name, where the value goes and whether empty values are sent.
 */
package com.weibo.game.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标记请求参数对象中要发送的字段
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface HttpReq {

    /**
     * 请求中的参数名
     */
    String httpParams();

    /**
     * Get 放在 url 的 query 中，Post 放在表单中
     */
    HttpType httpType() default HttpType.Get;

    /**
     * false 时，值为 null 或空串的字段不发送
     */
    boolean needAddEmptyValue() default true;

    /**
     * Get is the default when the annotation does not name a type.
     */
    enum HttpType {
        Get, Post
    }
}
