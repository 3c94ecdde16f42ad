/*
 * Loads the map from area codes to names, saves a copy under "citysData", and then passes the
 * original map to the listener.
 */
package com.calvatro.wlhy.driver.data.model;

import com.calvatro.wlhy.driver.DriverApplication;
import com.calvatro.wlhy.driver.base.BaseModel;
import com.calvatro.wlhy.driver.data.network.exception.ApiException;
import com.calvatro.wlhy.driver.data.network.observer.CommonObserver;
import com.calvatro.wlhy.driver.data.network.transformer.CommonTransformer;
import com.calvatro.wlhy.driver.utils.SPUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 区域：编码 -> 名称
 */
public class AreaModel extends BaseModel {

    // 查询区域信息；装卸货页从 "citysData" 读取，故先保存
    public void queryAreas(DataListener<Map<String, String>> dataListener) {
        apiService.queryAreas().compose(new CommonTransformer<>())
                .subscribe(new CommonObserver<Map<String, String>>(DriverApplication.getContext()) {
                    @Override
                    public void onNext(Map<String, String> result) {
                        // Copying makes the stored value a HashMap whatever Map type arrived.
                        // Saving before successInfo lets the listener read the fresh value at
                        // once. On error nothing is saved, so the old value stays.
                        SPUtils.putObject("citysData", new HashMap<>(result));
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
