/*
 * Links the message list to its presenter. queryMessageList takes MessageListParams and returns a
 * paged ResultList of MessageBean or a failure message.
 */
package com.calvatro.wlhy.driver.contract;

import com.calvatro.wlhy.driver.data.entity.MessageBean;
import com.calvatro.wlhy.driver.data.entity.MessageCount;
import com.calvatro.wlhy.driver.data.entity.ResultList;
import com.calvatro.wlhy.driver.data.entity.params.MessageListParams;

public interface MessageListContract {

    interface View {
        //将所有的消息标记成已读
        void readAllMessageSuccess(MessageCount messageCount);

        //将所有的消息标记成已读
        void readAllMessageFail(String message);

        //查询消息
        void queryMessageListSuccess(ResultList<MessageBean> messageList);

        //查询消息
        void queryMessageListFail(String message);

    }

    /**
     * readAllMessage takes a boxed Short type code, which can be null. On success it returns the
     * updated MessageCount, and on failure it returns a message.
     */
    interface Presenter {

        //将所有的消息标记成已读
        void readAllMessage(Short messageTypeCode);

        //查询消息
        void queryMessageList(MessageListParams params);

    }
}
