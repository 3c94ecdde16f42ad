/*
 * Loads pages of messages and marks a message type as read for MessageListFragment, routing each
 * model result to a success or failure callback on the fragment. The list query tolerates a
 * detached fragment on both outcomes. readAllMessage opens the fragment's loading dialog first and
 * closes it before either callback, so the fragment must stay attached for the whole request.
 */
package com.calvatro.wlhy.driver.presenter;

import com.calvatro.wlhy.driver.base.BaseModel;
import com.calvatro.wlhy.driver.base.BasePresenter;
import com.calvatro.wlhy.driver.contract.MessageListContract;
import com.calvatro.wlhy.driver.data.entity.MessageBean;
import com.calvatro.wlhy.driver.data.entity.MessageCount;
import com.calvatro.wlhy.driver.data.entity.ResultList;
import com.calvatro.wlhy.driver.data.entity.params.MessageListParams;
import com.calvatro.wlhy.driver.data.model.MessageModel;
import com.calvatro.wlhy.driver.ui.fragment.MessageListFragment;
import com.calvatro.wlhy.driver.utils.CheckEmptyUtil;

public class MessageListPresenter extends BasePresenter<MessageListFragment> implements MessageListContract.Presenter {

    /**
     * A single MessageModel serves both the page query and the mark-all-read call.
     */
    private MessageModel messageModel = new MessageModel();

    @Override
    public void queryMessageList(MessageListParams messageListParams) {
        messageModel.queryMessageList(messageListParams, new BaseModel.DataListener<ResultList<MessageBean>>() {
            @Override
            public void successInfo(ResultList<MessageBean> messageBeanResultList) {
                // The page (or its failure) can arrive after the fragment detaches; the update is
                // then skipped.
                if (CheckEmptyUtil.isEmpty(getIView()))
                    return;

                getIView().queryMessageListSuccess(messageBeanResultList);
            }

            @Override
            public void failInfo(String data) {
                if (CheckEmptyUtil.isEmpty(getIView()))
                    return;

                getIView().queryMessageListFail(data);
            }
        });
    }

    @Override
    public void readAllMessage(Short messageType) {
        // The dialog is opened before the request so that both listener paths can close it.
        getIView().showLoadingDialog();
        messageModel.readAllMessage(messageType, new BaseModel.DataListener<MessageCount>() {
            @Override
            public void successInfo(MessageCount messageCount) {
                // The reply is a MessageCount rather than a status string, and it is handed to the
                // fragment as is.
                getIView().closeLoadingDialog();
                getIView().readAllMessageSuccess(messageCount);
            }

            @Override
            public void failInfo(String data) {
                // The dialog is closed before the failure text is reported, matching the success
                // path.
                getIView().closeLoadingDialog();
                getIView().readAllMessageFail(data);
            }
        });
    }
}
