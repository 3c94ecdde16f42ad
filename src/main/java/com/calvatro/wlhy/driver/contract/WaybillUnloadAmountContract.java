/*
 * Declares the view and presenter sides of unloading a waybill. The presenter takes three
 * requests: a location-to-address lookup, the unload request with a Waybill, and an upload of
 * picked media with a type string. The view supplies the unload amount and the waybill, and each
 * of the three requests has one success callback. Only success callbacks are declared.
 */
package com.calvatro.wlhy.driver.contract;

import android.content.Context;

import com.calvatro.wlhy.driver.data.entity.ReverseGeocodingResult;
import com.calvatro.wlhy.driver.data.entity.UploadFile;
import com.calvatro.wlhy.driver.data.entity.Waybill;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

public interface WaybillUnloadAmountContract {

    interface View {

        /**
         * Returns a boxed Double, so an implementation may return null and callers must check
         * before unboxing.
         */
        Double getUnloadAmount();

        Waybill getWaybill();

        void getAddressSuccess(ReverseGeocodingResult result);

        void unloadVehicleSuccess(Waybill waybill);

        void uploadImageSuccess(List<UploadFile> uploadFileList);

    }

    interface Presenter {

        /**
         * The map service URL, the coordinate type and the location as "lat,lng", all as strings.
         */
        void getLocationAddress(Context context, String url, String coordType, String location);

        void unloadVehicle(Waybill waybill);

        void uploadImage(List<LocalMedia> medias, String type);

    }

}
