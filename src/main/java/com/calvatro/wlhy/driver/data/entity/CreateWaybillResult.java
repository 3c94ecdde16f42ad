/*
 * Holds a single message; nothing else is carried with the event.
 */
package com.calvatro.wlhy.driver.data.entity;

/**
 * 扫码接运成功后经RxBus发出的事件
 */
public class CreateWaybillResult {

    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
