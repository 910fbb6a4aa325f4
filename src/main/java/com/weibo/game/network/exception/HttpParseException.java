/*
 * Checked, so every parser must declare it and every caller must handle it.
 */
package com.weibo.game.network.exception;

/**
 * 返回内容无法解析时抛出，message 为返回内容
 */
public class HttpParseException extends Exception {

    public HttpParseException(String message) {
        super(message);
    }
}
