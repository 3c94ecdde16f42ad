/*
 * Fetches one page of complaint and suggestion records. The paging bean is turned into a query
 * map, CommonTransformer unwraps the server envelope and moves delivery to the main thread, and
 * CommonObserver turns any error into an ApiException whose message alone reaches the listener.
 */
package com.calvatro.wlhy.driver.data.model;

import com.calvatro.wlhy.driver.DriverApplication;
import com.calvatro.wlhy.driver.base.BaseModel;
import com.calvatro.wlhy.driver.data.entity.ResultList;
import com.calvatro.wlhy.driver.data.entity.Suggestion;
import com.calvatro.wlhy.driver.data.entity.params.PagesParameters;
import com.calvatro.wlhy.driver.data.network.exception.ApiException;
import com.calvatro.wlhy.driver.data.network.observer.CommonObserver;
import com.calvatro.wlhy.driver.data.network.transformer.CommonTransformer;
import com.calvatro.wlhy.driver.utils.BeanUtils;

/**
 * 投诉建议列表
 */
public class SuggestionModel extends BaseModel {

    // 分页查询投诉建议
    public void querySuggestionList(PagesParameters params, DataListener<ResultList<Suggestion>> dataListener) {
        // A reply with code 0 but no data never reaches onNext, because the transformer turns it
        // into an EMPTY_BEAN error, so failInfo fires instead.
        apiService.querySuggestionList(BeanUtils.beanToMap(params)).compose(new CommonTransformer<>())
                .subscribe(new CommonObserver<ResultList<Suggestion>>(DriverApplication.getContext()) {
                    @Override
                    public void onNext(ResultList<Suggestion> result) {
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
