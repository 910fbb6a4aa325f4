/*
 * The message and code of a failed request. AnnotationRequest uses -1 for network and runtime
 * errors, 0 for replies that can't be parsed and the HTTP status otherwise, unless the reply body
 * carries its own error_code.
 */
package com.weibo.game.network.other;

/**
 * 请求失败的信息
 */
public class ErrorObject {

    private String error;
    private int error_code;

    public ErrorObject() {
    }

    public ErrorObject(String error, int error_code) {
        this.error = error;
        this.error_code = error_code;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setError_code(int error_code) {
        this.error_code = error_code;
    }

    @Override
    public String toString() {
        return "ErrorObject{error='" + error + "', error_code=" + error_code + "}";
    }
}
