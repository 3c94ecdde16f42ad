/*
 * Fetches past feedback one page at a time using PagesParameters. It returns a ResultList of
 * Suggestion on success or a message on failure.
 */
package com.calvatro.wlhy.driver.contract;

import com.calvatro.wlhy.driver.data.entity.ResultList;
import com.calvatro.wlhy.driver.data.entity.Suggestion;
import com.calvatro.wlhy.driver.data.entity.params.PagesParameters;

public interface SuggestionContract {

    interface View {

        //查询历史意见反馈
        void querySuggestionListSuccess(ResultList<Suggestion> suggestionList);

        //查询历史意见反馈
        void querySuggestionListFail(String message);

    }

    interface Presenter {
        //查询历史意见反馈
        void querySuggestionList(PagesParameters pagesParameters);

    }
}
