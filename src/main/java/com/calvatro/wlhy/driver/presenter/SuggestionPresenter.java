/*
 * Requests one page of the complaint list with the caller's paging parameters and forwards either
 * the page or the failure text to SuggestionActivity.
 */
package com.calvatro.wlhy.driver.presenter;

import com.calvatro.wlhy.driver.base.BaseModel;
import com.calvatro.wlhy.driver.base.BasePresenter;
import com.calvatro.wlhy.driver.contract.SuggestionContract;
import com.calvatro.wlhy.driver.data.entity.ResultList;
import com.calvatro.wlhy.driver.data.entity.Suggestion;
import com.calvatro.wlhy.driver.data.entity.params.PagesParameters;
import com.calvatro.wlhy.driver.data.model.SuggestionModel;
import com.calvatro.wlhy.driver.ui.activity.SuggestionActivity;

public class SuggestionPresenter extends BasePresenter<SuggestionActivity> implements SuggestionContract.Presenter {

    private SuggestionModel suggestionModel = new SuggestionModel();
    @Override
    public void querySuggestionList(PagesParameters pagesParameters) {
        // Paging is entirely the caller's: the same PagesParameters object goes to the model, so
        // page number and size come from the activity. No loading dialog is opened here, and both
        // callbacks assume the activity is still attached.
        suggestionModel.querySuggestionList(pagesParameters, new BaseModel.DataListener<ResultList<Suggestion>>() {
            @Override
            public void successInfo(ResultList<Suggestion> suggestionResultList) {
                getIView().querySuggestionListSuccess(suggestionResultList);
            }

            @Override
            public void failInfo(String data) {
                getIView().querySuggestionListFail(data);
            }
        });
    }
}
