/*
 * Loads the items of one dictionary type, named by the caller, and hands the list to a listener on
 * the main thread. Errors are logged by CommonObserver, and only their message text is passed on.
 */
package com.calvatro.wlhy.driver.data.model;

import com.calvatro.wlhy.driver.DriverApplication;
import com.calvatro.wlhy.driver.base.BaseModel;
import com.calvatro.wlhy.driver.data.entity.SysDicItem;
import com.calvatro.wlhy.driver.data.network.exception.ApiException;
import com.calvatro.wlhy.driver.data.network.observer.CommonObserver;
import com.calvatro.wlhy.driver.data.network.transformer.CommonTransformer;

import java.util.List;

/**
 * 字典查询（车辆类型、车牌颜色、能源类型等）
 */
public class SysDicItemModel extends BaseModel {

    // 按字典类型查询字典项
    public void querySysDicItemList(String type, DataListener<List<SysDicItem>> dataListener) {
        // The type string goes out unchanged as the type query parameter; a null type leaves the
        // parameter off entirely, since Retrofit skips null @Query values.
        apiService.querySysDicItemList(type).compose(new CommonTransformer<>())
                .subscribe(new CommonObserver<List<SysDicItem>>(DriverApplication.getContext()) {
                    @Override
                    public void onNext(List<SysDicItem> result) {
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
