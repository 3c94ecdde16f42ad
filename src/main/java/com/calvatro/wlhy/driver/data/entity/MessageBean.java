/*
 * One message record: id, text, creation time, receiving user id, read flag, type code and a
 * message-queue id. It has no logic, each field has a plain getter and setter, and unlike
 * MessageCount it does not implement Serializable.
 */
package com.calvatro.wlhy.driver.data.entity;

/**
 * 消息
 */

public class MessageBean {

    private Long msgId;// 消息ID

    private String msgContent;// 消息内容

    private Long msgCreateTime;// 发送时间

    private Long msgReceiveUserId;// 接收方用户编号

    /**
     * A boxed Boolean has three states, null, true and false, and getMsgRead returns it as it is,
     * so using it directly in an if throws when it is null.
     */
    private Boolean msgRead;// 是否阅读

    /**
     * Type code as a boxed Short. Its values are not listed here, and null is possible.
     */
    private Short msgType;//消息类型

    private String mqMessageId;//rabbitmq消息id

    public Long getMsgId() {
        return msgId;
    }

    public void setMsgId(Long msgId) {
        this.msgId = msgId;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public Long getMsgCreateTime() {
        return msgCreateTime;
    }

    public void setMsgCreateTime(Long msgCreateTime) {
        this.msgCreateTime = msgCreateTime;
    }

    public Long getMsgReceiveUserId() {
        return msgReceiveUserId;
    }

    public void setMsgReceiveUserId(Long msgReceiveUserId) {
        this.msgReceiveUserId = msgReceiveUserId;
    }

    public Boolean getMsgRead() {
        return msgRead;
    }

    public void setMsgRead(Boolean msgRead) {
        this.msgRead = msgRead;
    }

    public Short getMsgType() {
        return msgType;
    }

    public void setMsgType(Short msgType) {
        this.msgType = msgType;
    }

    public String getMqMessageId() {
        return mqMessageId;
    }

    public void setMqMessageId(String mqMessageId) {
        this.mqMessageId = mqMessageId;
    }
}
