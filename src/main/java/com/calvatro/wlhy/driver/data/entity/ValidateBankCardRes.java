/*
 * Answer of a bank-card check: whether it passed, the bank's name and code, and a message; only
 * the message can be overwritten here.
 */
package com.calvatro.wlhy.driver.data.entity;

import java.io.Serializable;

/**
 * 银行卡校验结果
 */
public class ValidateBankCardRes implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Boxed, so a missing answer is null rather than false; test it with Boolean.TRUE.equals.
     */
    private Boolean valid; // 是否通过
    private String bankName; // 开户银行
    private String bankCode; // 开户银行编码
    private String message; // 说明

    public Boolean getValid() {
        return valid;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankCode() {
        return bankCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
