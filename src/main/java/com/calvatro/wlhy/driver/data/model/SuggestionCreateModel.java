/*
 * Submits a feedback entry to the server as a two-field map and reports the String reply or the
 * error message to the listener.
 */
package com.calvatro.wlhy.driver.data.model;

import com.calvatro.wlhy.driver.DriverApplication;
import com.calvatro.wlhy.driver.base.BaseModel;
import com.calvatro.wlhy.driver.data.network.exception.ApiException;
import com.calvatro.wlhy.driver.data.network.observer.CommonObserver;
import com.calvatro.wlhy.driver.data.network.transformer.CommonTransformer;

import java.util.HashMap;
import java.util.Map;

public class SuggestionCreateModel extends BaseModel {


    /**
     * 添加建议
     * @param fbType 	意见反馈类型
     * @param fbContent  问题描述
     */
    public void addSuggestion(String fbType, String fbContent, DataListener dataListener) {

        // The keys fbType and fbContent are the field names sent to the server. HashMap accepts
        // null values, so a null argument is sent as a null entry rather than rejected.
        Map<String, Object> params = new HashMap<>();
        params.put("fbType", fbType);
        params.put("fbContent", fbContent);
        apiService.addSuggestion(params).compose(new CommonTransformer<>())
                .subscribe(new CommonObserver<String>(DriverApplication.getContext()) {
                    @Override
                    public void onNext(String result) {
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
