/*
 * Fetches the unread message count for MessageFragment and passes it on only while the fragment is
 * still attached.
 */
package com.calvatro.wlhy.driver.presenter;

import com.calvatro.wlhy.driver.base.BaseModel;
import com.calvatro.wlhy.driver.base.BasePresenter;
import com.calvatro.wlhy.driver.contract.MessageContract;
import com.calvatro.wlhy.driver.data.entity.MessageCount;
import com.calvatro.wlhy.driver.data.model.MessageModel;
import com.calvatro.wlhy.driver.ui.fragment.MessageFragment;
import com.calvatro.wlhy.driver.utils.CheckEmptyUtil;

public class MessagePresenter extends BasePresenter<MessageFragment> implements MessageContract.Presenter {

    /**
     * Its own MessageModel instance, created with this presenter.
     */
    private MessageModel messageModel = new MessageModel();

    @Override
    public void queryUnReadMessageCount() {
        messageModel.queryUnReadMessageCount(new BaseModel.DataListener<MessageCount>() {
            @Override
            public void successInfo(MessageCount messageCount) {
                // A reply that arrives after detach finds no view and is discarded.
                if (CheckEmptyUtil.isEmpty(getIView()))
                    return;
                getIView().queryUnReadMessageCountSuccess(messageCount);
            }

            // Failures are not passed on; the fragment gets no callback.
            @Override
            public void failInfo(String data) {

            }
        });
    }
}
