/*
 * Unchecked exception that wraps a cause together with a numeric code and a public message field
 * set separately from the constructor.
 */
package com.calvatro.wlhy.driver.data.network.exception;

public class ApiException extends RuntimeException {

    public int code;

    public String message;

    public ApiException(Throwable throwable, int code) {
        super(throwable);
        this.code = code;
    }
}
