/*
 * Gson fills these private fields from the response JSON, and CommonTransformer reads them through
 * the getters to decide between emitting data and failing.
 */
package com.calvatro.wlhy.driver.data.network;

/**
 * 服务端统一返回格式 {code,msg,data}，code 0 为成功
 */
public class HttpResult<T> {

    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
