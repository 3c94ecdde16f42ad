/*
 * Gives each model the two service interfaces, fetched from RetrofitClient when the model is
 * constructed. It also defines the callback shape through which models hand back either a result
 * or an error message.
 */
package com.calvatro.wlhy.driver.base;

import com.calvatro.wlhy.driver.data.network.http.ApiService;
import com.calvatro.wlhy.driver.data.network.http.RawApiService;
import com.calvatro.wlhy.driver.data.network.http.RetrofitClient;

/**
 * Base of the models: the backend API and the unwrapped API, and the listener type models report
 * through.
 */
public class BaseModel {

    protected ApiService apiService = RetrofitClient.getApiService();

    protected RawApiService rawApiService = RetrofitClient.getRawApiService();

    public interface DataListener<T> {
        void successInfo(T data);

        void failInfo(String msg);
    }
}
