/*
 * Fetches the unread message count and returns it through queryUnReadMessageCountSuccess.
 */
package com.calvatro.wlhy.driver.contract;

import com.calvatro.wlhy.driver.data.entity.MessageCount;

public interface MessageContract {

    interface View {

        //查询未读消息
        void queryUnReadMessageCountSuccess(MessageCount messageCount);

    }

    interface Presenter {

        //查询未读消息
        void queryUnReadMessageCount();

    }
}
