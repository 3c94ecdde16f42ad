/*
 * Integer error codes: 0 means success, and the failure kinds are numbered from 1000 upward.
 */
package com.calvatro.wlhy.driver.data.network.exception;

public interface ErrorType {
    int SUCCESS = 0;
    int UNKNOWN = 1000;
    int PARSE_ERROR = 1001;
    int NETWORK_ERROR = 1002;
    int HTTP_ERROR = 1003;
    int EMPTY_BEAN=1004;
}
