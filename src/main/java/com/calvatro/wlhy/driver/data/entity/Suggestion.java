/*
 * A read-only view of a submitted suggestion and its handling. Every field is boxed or a string,
 * so any of them, fbStatus and fbTime included, can be null.
 */
package com.calvatro.wlhy.driver.data.entity;

/**
 * 投诉建议
 */
public class Suggestion {

    private String fbCode; // 编号
    private String fbContent; // 内容
    private Boolean fbStatus; // 是否已处理
    private Long fbTime; // 提交时间
    private String fbResult; // 处理结果

    public String getFbCode() {
        return fbCode;
    }

    public String getFbContent() {
        return fbContent;
    }

    public Boolean getFbStatus() {
        return fbStatus;
    }

    public Long getFbTime() {
        return fbTime;
    }

    public String getFbResult() {
        return fbResult;
    }
}
