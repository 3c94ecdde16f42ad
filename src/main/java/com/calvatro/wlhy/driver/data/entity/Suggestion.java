package com.calvatro.wlhy.driver.data.entity;

/**
 * 投诉建议
 */
public class Suggestion {

    private String fbCode; // 编号
    private String fbType; // 类型
    private String fbContent; // 内容
    private Boolean fbStatus; // 是否已处理
    private Long fbTime; // 提交时间
    private String fbResult; // 处理结果

    public String getFbCode() {
        return fbCode;
    }

    public void setFbCode(String fbCode) {
        this.fbCode = fbCode;
    }

    public String getFbType() {
        return fbType;
    }

    public void setFbType(String fbType) {
        this.fbType = fbType;
    }

    public String getFbContent() {
        return fbContent;
    }

    public void setFbContent(String fbContent) {
        this.fbContent = fbContent;
    }

    public Boolean getFbStatus() {
        return fbStatus;
    }

    public void setFbStatus(Boolean fbStatus) {
        this.fbStatus = fbStatus;
    }

    public Long getFbTime() {
        return fbTime;
    }

    public void setFbTime(Long fbTime) {
        this.fbTime = fbTime;
    }

    public String getFbResult() {
        return fbResult;
    }

    public void setFbResult(String fbResult) {
        this.fbResult = fbResult;
    }
}
