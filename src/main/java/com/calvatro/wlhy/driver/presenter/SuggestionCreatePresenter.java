/*
 * Submits a complaint of a given type and content for SuggestionCreateActivity. It validates
 * through the activity, opens a three-state loading dialog, calls the model, then resolves the
 * dialog and reports the result.
 */
package com.calvatro.wlhy.driver.presenter;

import com.calvatro.wlhy.driver.base.BaseModel;
import com.calvatro.wlhy.driver.base.BasePresenter;
import com.calvatro.wlhy.driver.contract.SuggestionCreateContract;
import com.calvatro.wlhy.driver.data.model.SuggestionCreateModel;
import com.calvatro.wlhy.driver.ui.activity.SuggestionCreateActivity;
import com.calvatro.wlhy.driver.utils.ToastUtils;

public class SuggestionCreatePresenter extends BasePresenter<SuggestionCreateActivity> implements SuggestionCreateContract.Presenter {

    private SuggestionCreateModel suggestionCreateModel = new SuggestionCreateModel();

    /*===================================自定义方法区==========================================*/

    @Override
    public void addSuggestion(String type, String content) {
        // The activity decides emptiness from its own fields; the type and content passed here are
        // not checked again.
        if (getIView().checkNull()) {
            return;
        }

        getIView().showLoadingDialog("提交投诉", "提交成功", "提交失败");
        suggestionCreateModel.addSuggestion(type, content, new BaseModel.DataListener<String>() {
            @Override
            public void successInfo(String result) {
                getIView().loadSuccessDialog();
                getIView().addSuggestionSuccess(result);
            }

            @Override
            public void failInfo(String data) {
                getIView().loadFailedDialog();
                // Failure is shown as a top toast instead of an activity callback, after the
                // dialog switches to its failed state.
                ToastUtils.showTopShort(data);
            }
        });
    }
}
