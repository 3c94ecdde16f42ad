package com.calvatro.wlhy.driver.data.entity.params;

/**
 * 消息分页查询参数
 */
public class MessageListParams {

    private Integer pageNo;
    private Integer pageSize;
    private Short msgType; // 消息类型，空为全部

    public Integer getPageNo() {
        return pageNo;
    }

    public void setPageNo(Integer pageNo) {
        this.pageNo = pageNo;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public Short getMsgType() {
        return msgType;
    }

    public void setMsgType(Short msgType) {
        this.msgType = msgType;
    }
}
