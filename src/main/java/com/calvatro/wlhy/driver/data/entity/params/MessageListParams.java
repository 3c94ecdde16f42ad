/*
 * Adds a message-type filter to the page number and page size it inherits.
 */
package com.calvatro.wlhy.driver.data.entity.params;

/**
 * 消息分页查询参数
 */
public class MessageListParams extends PagesParameters {

    private Short msgType; // 消息类型，空为全部

    public void setMsgType(Short msgType) {
        this.msgType = msgType;
    }
}
