/*
 * Carries the phone number and verification code of a login request as plain strings with no
 * checks, so any format check belongs to the caller.
 */
package com.calvatro.wlhy.driver.data.entity;

/**
 * 登录参数
 */
public class LoginUserBean {

    private String phone; // 手机号
    private String validCode; // 验证码

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getValidCode() {
        return validCode;
    }

    public void setValidCode(String validCode) {
        this.validCode = validCode;
    }
}
