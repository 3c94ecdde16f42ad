/*
 * Serves the message calls: the unread count, a paged message list, and marking all messages read.
 * None of the calls stores its results. Each one passes the server reply to the listener, or the
 * error message after CommonObserver's own handling. readAllMessage returns the updated
 * MessageCount, so a caller can refresh its count from that reply without calling
 * queryUnReadMessageCount again.
 */
package com.calvatro.wlhy.driver.data.model;

import com.calvatro.wlhy.driver.DriverApplication;
import com.calvatro.wlhy.driver.base.BaseModel;
import com.calvatro.wlhy.driver.data.entity.MessageBean;
import com.calvatro.wlhy.driver.data.entity.MessageCount;
import com.calvatro.wlhy.driver.data.entity.ResultList;
import com.calvatro.wlhy.driver.data.entity.params.MessageListParams;
import com.calvatro.wlhy.driver.data.network.exception.ApiException;
import com.calvatro.wlhy.driver.data.network.observer.CommonObserver;
import com.calvatro.wlhy.driver.data.network.transformer.CommonTransformer;
import com.calvatro.wlhy.driver.utils.BeanUtils;

/**
 * 消息
 */
public class MessageModel extends BaseModel {

    // 查询未读消息数量
    public void queryUnReadMessageCount(DataListener<MessageCount> dataListener) {
        apiService.queryUnReadMessageCount().compose(new CommonTransformer<>())
                .subscribe(new CommonObserver<MessageCount>(DriverApplication.getContext()) {
                    @Override
                    public void onNext(MessageCount result) {
                        dataListener.successInfo(result);
                    }

                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                        dataListener.failInfo(e.message);
                    }
                });
    }

    // 分页查询消息
    public void queryMessageList(MessageListParams params, DataListener<ResultList<MessageBean>> dataListener) {
        // BeanUtils.beanToMap turns the params object into a map, so its paging fields and msgType
        // are sent as map entries. To fetch the next page, call again with pageNo raised by one.
        apiService.queryMessageList(BeanUtils.beanToMap(params)).compose(new CommonTransformer<>())
                .subscribe(new CommonObserver<ResultList<MessageBean>>(DriverApplication.getContext()) {
                    @Override
                    public void onNext(ResultList<MessageBean> result) {
                        dataListener.successInfo(result);
                    }

                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                        dataListener.failInfo(e.message);
                    }
                });
    }

    // 全部已读，msgType 为空时为全部类型；返回新的数量
    public void readAllMessage(Short msgType, DataListener<MessageCount> dataListener) {
        // msgType is passed through as it is, null included.
        apiService.readAllMessage(msgType).compose(new CommonTransformer<>())
                .subscribe(new CommonObserver<MessageCount>(DriverApplication.getContext()) {
                    @Override
                    public void onNext(MessageCount result) {
                        // The returned count reflects the state after marking.
                        dataListener.successInfo(result);
                    }

                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                        dataListener.failInfo(e.message);
                    }
                });
    }
}
