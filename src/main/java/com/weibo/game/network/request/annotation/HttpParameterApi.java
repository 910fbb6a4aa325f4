/*
 * Turns a parameter object into a RequestURL by reflection and leaves decoding the reply to
 * subclasses. getRequestURL starts from baseURL and lets parseIn add every @HttpReq field.
 * AnnotationRequest calls it once per request and later passes the reply body to byteToObject.
 */
package com.weibo.game.network.request.annotation;

import com.weibo.game.annotation.HttpReq;
import com.weibo.game.network.exception.HttpParseException;
import com.weibo.game.network.request.RequestURL;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 把参数对象变成请求，把返回内容变成结果
 */
public abstract class HttpParameterApi<P extends BaseHttpParameter, T> {

    /**
     * Protected so subclasses can read it. AnnotationRequest passes parser.parameter back into
     * byteToObject.
     */
    protected P parameter;
    /**
     * true：字段按各自的 httpType 放进 query 或表单；false：所有字段都放进表单
     */
    private final boolean isGet;

    public HttpParameterApi(P param, boolean isGet) {
        this.parameter = param;
        this.isGet = isGet;
    }

    public HttpParameterApi(P param) {
        this(param, true);
    }

    /**
     * 返回内容转成结果；内容不可用（如含 error）时抛出 HttpParseException，message 为返回内容
     */
    public abstract T byteToObject(P parameter, byte[] bytes) throws HttpParseException;

    /**
     * 请求发往的地址（不含参数）
     */
    protected String baseURL(BaseHttpParameter param) {
        return param.getUrl();
    }

    /**
     * 把 param 中带 @HttpReq 的字段加进 url。值为 null 的字段按空串发送；needAddEmptyValue=false 的空字段不发送
     */
    protected RequestURL parseIn(RequestURL url, BaseHttpParameter param) {
        List<Class<?>> classes = new ArrayList<Class<?>>();
        // Classes are collected from the subclass up to, but not including, BaseHttpParameter and
        // inserted at the front, so superclass fields are added first.
        for (Class<?> clazz = param.getClass(); clazz != BaseHttpParameter.class && clazz != null; clazz = clazz.getSuperclass()) {
            classes.add(0, clazz);
        }
        for (Class<?> clazz : classes) {
            // getDeclaredFields includes private fields but not inherited ones, which the class
            // loop covers. Java does not guarantee the order of fields within a class.
            for (Field field : clazz.getDeclaredFields()) {
                HttpReq req = field.getAnnotation(HttpReq.class);
                if (req == null) {
                    continue;
                }
                Object value;
                try {
                    field.setAccessible(true);
                    value = field.get(param);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
                // Example: a null Integer field becomes "" and is skipped when needAddEmptyValue
                // is false, while 0 becomes "0" and is always sent.
                String text = value == null ? "" : String.valueOf(value);
                if (text.length() == 0 && !req.needAddEmptyValue()) {
                    continue;
                }
                // With isGet false every field goes into the form, which turns the request into a
                // POST even when its fields are marked Get.
                if (isGet && req.httpType() == HttpReq.HttpType.Get) {
                    url.addGetParam(req.httpParams(), text);
                } else {
                    url.addPostParam(req.httpParams(), text);
                }
            }
        }
        return url;
    }

    /**
     * 用参数对象当前的值生成请求
     */
    public RequestURL getRequestURL() {
        return parseIn(new RequestURL(baseURL(parameter)), parameter);
    }
}
