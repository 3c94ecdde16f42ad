/*
 * Sends loading data for a waybill and looks up an address for a coordinate. loadVehicle follows
 * the shared transformer-and-observer path and reports the returned Waybill to the listener.
 * getAddress reads the app's manifest metadata, then makes a plain Retrofit call whose response or
 * failure goes to the callback. The two methods share nothing beyond the services inherited from
 * BaseModel.
 */
package com.calvatro.wlhy.driver.data.model;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.calvatro.wlhy.driver.DriverApplication;
import com.calvatro.wlhy.driver.base.BaseModel;
import com.calvatro.wlhy.driver.data.entity.ReverseGeocodingResult;
import com.calvatro.wlhy.driver.data.entity.Waybill;
import com.calvatro.wlhy.driver.data.network.exception.ApiException;
import com.calvatro.wlhy.driver.data.network.observer.CommonObserver;
import com.calvatro.wlhy.driver.data.network.transformer.CommonTransformer;
import com.calvatro.wlhy.driver.ui.activity.WaybillLoadAmountActivity;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WaybillLoadAmountModel extends BaseModel {
    /**
     * TAG is built from the activity's simple name rather than this class's, so anything tagged
     * with it reads as coming from the activity.
     */
    private final String TAG = WaybillLoadAmountActivity.class.getSimpleName();

    /**
     * The params map is sent as given. Because DataListener is raw-typed here, the listener
     * receives the Waybill as an untyped value and must cast it.
     */
    public void loadVehicle(Map<String, Object> params, DataListener listener) {
        apiService.loadVehicle(params)
                .compose(new CommonTransformer<Waybill>())
                .subscribe(new CommonObserver<Waybill>(DriverApplication.getContext()) {
                    @Override
                    public void onNext(Waybill waybill) {
                        listener.successInfo(waybill);
                    }

                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                        listener.failInfo(e.message);
                    }
                });
    }

    /**
     * url is handed whole to the raw service as the endpoint. The result arrives later on the
     * Retrofit callback, so this method returns before the callback fires.
     */
    public void getAddress(Context context, String url, String coordtype, String location,
                           DataListener<ReverseGeocodingResult> callback) {
        ApplicationInfo appInfo = null;
        try {
            // GET_META_DATA is required; without it the returned ApplicationInfo carries no
            // manifest meta-data bundle.
            appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (appInfo.metaData != null) {
            appInfo.metaData.getString("com.baidu.lbsapi.API_KEY");
        }
        String ak = "YOUR_BAIDU_MAP_AK";
        // Asks the service to answer with a JSON body, which is read into ReverseGeocodingResult.
        String output = "json";
        // coordtype and location are passed through unvalidated as the coordinate-type and location
        // query values.
        rawApiService.reverseGeocoding(url, ak, output, coordtype, location)
                .enqueue(new Callback<ReverseGeocodingResult>() {
                    @Override
                    public void onResponse(Call<ReverseGeocodingResult> call, Response<ReverseGeocodingResult> response) {
                        // Retrofit leaves body() null for a non-2xx status, which is reported as a
                        // failure.
                        ReverseGeocodingResult reverseGeocodingResult = response.body();
                        if (reverseGeocodingResult == null) {
                            // response.message() is the HTTP reason phrase, so on a non-2xx status
                            // the callback gets that text rather than a parsed error.
                            callback.failInfo(response.message());
                        } else {
                            callback.successInfo(reverseGeocodingResult);
                        }
                    }

                    @Override
                    public void onFailure(Call<ReverseGeocodingResult> call, Throwable t) {
                        // Retrofit calls onFailure instead of onResponse when no HTTP response is
                        // obtained, for example on a connection error or timeout, and the callback
                        // gets the throwable's message.
                        System.out.println("连接失败");
                        callback.failInfo(t.getMessage());
                    }
                });
    }
}
