/*
 * Declares every backend endpoint as a Retrofit method that returns an Observable of the
 * {code,msg,data} envelope. Models compose each call with CommonTransformer, which unwraps data or
 * fails with the server's code, and then subscribe with CommonObserver. No request is sent until
 * subscription. The base URL and the token and tenantId headers come from RetrofitClient, so no
 * method here carries credentials. Retrofit drops null @Query and @Field values, so a null
 * argument leaves that parameter out rather than sending the text null.
 */
package com.calvatro.wlhy.driver.data.network.http;

import com.calvatro.wlhy.driver.data.entity.ApkBean;
import com.calvatro.wlhy.driver.data.entity.Driver;
import com.calvatro.wlhy.driver.data.entity.DriverContract;
import com.calvatro.wlhy.driver.data.entity.DriverLoginLog;
import com.calvatro.wlhy.driver.data.entity.DriverTenant;
import com.calvatro.wlhy.driver.data.entity.DriverWallet;
import com.calvatro.wlhy.driver.data.entity.DriverWithdrawalLog;
import com.calvatro.wlhy.driver.data.entity.EvaluateDetail;
import com.calvatro.wlhy.driver.data.entity.FaceCompareResult;
import com.calvatro.wlhy.driver.data.entity.LocationUploadInfo;
import com.calvatro.wlhy.driver.data.entity.LoginBean;
import com.calvatro.wlhy.driver.data.entity.LoginUserBean;
import com.calvatro.wlhy.driver.data.entity.MessageBean;
import com.calvatro.wlhy.driver.data.entity.MessageCount;
import com.calvatro.wlhy.driver.data.entity.PreapplyBean;
import com.calvatro.wlhy.driver.data.entity.ResultList;
import com.calvatro.wlhy.driver.data.entity.Suggestion;
import com.calvatro.wlhy.driver.data.entity.SysDicItem;
import com.calvatro.wlhy.driver.data.entity.TaxProxyContract;
import com.calvatro.wlhy.driver.data.entity.ValidateBankCardRes;
import com.calvatro.wlhy.driver.data.entity.Vehicle;
import com.calvatro.wlhy.driver.data.entity.Waybill;
import com.calvatro.wlhy.driver.data.entity.WaybillFee;
import com.calvatro.wlhy.driver.data.entity.WaybillPlan;
import com.calvatro.wlhy.driver.data.entity.params.DriverWalletParams;
import com.calvatro.wlhy.driver.data.entity.params.RangeParams;
import com.calvatro.wlhy.driver.data.entity.params.WaybillParams;
import com.calvatro.wlhy.driver.data.network.HttpResult;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * 后台接口。GET 用查询参数；对象/Map 参数以 JSON 体 POST；标量参数以表单 POST；
 * Base64 值调用方已做 URL 编码，故用 encoded = true。
 */
public interface ApiService {

    // 短信验证码
    @FormUrlEncoded
    @POST("sms/send")
    Observable<HttpResult<String>> sendValidCode(@Field("phone") String phone);

    /**
     * Same shape as sendValidCode, but the form is addressed by account and subject instead of a
     * phone number.
     */
    @FormUrlEncoded
    @POST("sms/send-alipay")
    Observable<HttpResult<String>> sendValidCodeForAlipay(@Field("account") String account, @Field("subject") String subject);

    // 司机
    @POST("driver/login")
    Observable<HttpResult<LoginBean>> login(@Body LoginUserBean loginUserBean);

    /**
     * Posts the whole log bean as JSON; the reply's data is a plain String.
     */
    @POST("driver/login-log")
    Observable<HttpResult<String>> addDriverLoginLog(@Body DriverLoginLog driverLoginLog);

    /**
     * Takes no parameters, so which driver is returned depends only on the request headers.
     */
    @GET("driver/details")
    Observable<HttpResult<Driver>> queryDriverDetails();

    /**
     * Sends the Driver bean as JSON; Gson omits null fields by default, so unset fields are not
     * sent.
     */
    @POST("driver/edit")
    Observable<HttpResult<String>> editDriver(@Body Driver driver);

    @GET("driver/score")
    Observable<HttpResult<EvaluateDetail>> queryAverageScore(@Query("driverId") Long driverId);

    /**
     * Boolean data: a missing value becomes an EMPTY_BEAN error in CommonTransformer, not false.
     */
    @GET("driver/face-compare/enabled")
    Observable<HttpResult<Boolean>> queryIsOpenFaceCompare();

    /**
     * Both values go into the form body exactly as given; an unescaped + in them would be decoded
     * by the server as a space.
     */
    @FormUrlEncoded
    @POST("driver/face-compare")
    Observable<HttpResult<FaceCompareResult>> queryDriverFaceCompare(@Field(value = "url", encoded = true) String url,
                                                                     @Field(value = "imageBytes", encoded = true) String imageBytes);

    // 文字识别，data 为 JSON 文本
    @FormUrlEncoded
    @POST("ocr/id-card")
    Observable<HttpResult<String>> queryOcrIdCardDetails(@Field("url") String url, @Field("imageType") String imageType);

    /**
     * Same request shape as the ID-card call, with JSON text returned in data.
     */
    @FormUrlEncoded
    @POST("ocr/driver-license")
    Observable<HttpResult<String>> queryOcrDriverLicenseDetails(@Field("url") String url, @Field("imageType") String imageType);

    /**
     * data is a plain String, so callers must check that it is JSON before parsing it.
     */
    @FormUrlEncoded
    @POST("ocr/vehicle-license")
    Observable<HttpResult<String>> queryOcrVehicleLicenseDetails(@Field("url") String url, @Field("imageType") String imageType);

    // 平台
    @GET("platform/list")
    Observable<HttpResult<List<DriverTenant>>> queryPlatformList();

    /**
     * Only the server is told about the switch; the tenantId header on later requests still comes
     * from stored preferences.
     */
    @FormUrlEncoded
    @POST("platform/change")
    Observable<HttpResult<String>> changePlatform(@Field("tenantId") String tenantId);

    /**
     * Sends both the tenant id and the driver id; a null driverId is left out of the form.
     */
    @FormUrlEncoded
    @POST("platform/join")
    Observable<HttpResult<String>> joinPlatform(@Field("tenantId") String tenantId, @Field("driverId") Long driverId);

    // 轨迹
    @GET("location/open-api-info")
    Observable<HttpResult<LocationUploadInfo>> queryLocationOpenApiInfo();

    /**
     * The form field names are snake_case, unlike the rest of this interface, and are sent exactly
     * as written. latitude and longitude go as decimal text and loc_time as a whole number.
     */
    @FormUrlEncoded
    @POST("location/point")
    Observable<HttpResult<String>> uploadPoint(@Field("entity_name") String entityName, @Field("latitude") double latitude,
                                               @Field("longitude") double longitude, @Field("loc_time") long locTime,
                                               @Field("coord_type_input") String coordTypeInput);

    /**
     * Carries tenantId in the form even though the tenantId header is also set on every request.
     */
    @FormUrlEncoded
    @POST("location/restart")
    Observable<HttpResult<String>> restartLocation(@Field("driverId") Long driverId, @Field("tenantId") String tenantId);

    // App版本
    @GET("app/version")
    Observable<HttpResult<ApkBean>> queryApkUpdateStatus(@Query("versionCode") Long versionCode);

    // 车辆
    @GET("vehicle/list")
    Observable<HttpResult<List<Vehicle>>> queryVehicleList();

    /**
     * The reply carries a Vehicle, which TrailerCertificationPresenter hands to the view on
     * success.
     */
    @POST("vehicle/edit")
    Observable<HttpResult<Vehicle>> editVehicle(@Body Vehicle vehicle);

    /**
     * The type string selects which dictionary is returned; SysDicItemModel is the caller shown.
     */
    @GET("dict/items")
    Observable<HttpResult<List<SysDicItem>>> querySysDicItemList(@Query("type") String type);

    // 合同
    @GET("contract/transport")
    Observable<HttpResult<DriverContract>> queryDriverTransportContract();

    @GET("contract/tax")
    Observable<HttpResult<TaxProxyContract>> queryDriverTaxContract();

    /**
     * signImg goes into the form as given, with no further escaping by Retrofit.
     */
    @FormUrlEncoded
    @POST("contract/transport/sign")
    Observable<HttpResult<String>> addDriverTransportContract(@Field(value = "signImg", encoded = true) String signImg);

    /**
     * Follows the same encoding rule as the transport signing call.
     */
    @FormUrlEncoded
    @POST("contract/tax/sign")
    Observable<HttpResult<String>> signDriverTaxContract(@Field(value = "signImg", encoded = true) String signImg);

    // 运单
    @GET("waybill/plan")
    Observable<HttpResult<WaybillPlan>> queryWaybillPlan(@Query("waybillPlanId") String waybillPlanId);

    /**
     * Posts RangeParams as JSON. The outcome is carried by code, and a non-zero code reaches
     * callers as an ApiException.
     */
    @POST("waybill/plan/check-range")
    Observable<HttpResult<String>> checkInRange(@Body RangeParams rangeParams);

    @POST("waybill/scan-create")
    Observable<HttpResult<String>> scanCreate(@Body WaybillParams waybillParams);

    /**
     * Each map value is sent via toString. A null value makes Retrofit fail the call with
     * IllegalArgumentException, so the map must hold no null entries.
     */
    @GET("waybill/list")
    Observable<HttpResult<ResultList<Waybill>>> queryWaybillList(@QueryMap Map<String, Object> params);

    @GET("waybill/details")
    Observable<HttpResult<Waybill>> queryWaybillDetails(@Query("id") Long id);

    /**
     * The load, unload and receipt calls all post a free-form map as JSON and get a Waybill back.
     */
    @POST("waybill/load")
    Observable<HttpResult<Waybill>> loadVehicle(@Body Map<String, Object> params);

    @POST("waybill/unload")
    Observable<HttpResult<Waybill>> unloadVehicle(@Body Map<String, Object> params);

    @POST("waybill/receipt")
    Observable<HttpResult<Waybill>> modifyElectronicalReceipt(@Body Map<String, Object> params);

    /**
     * Paged like the waybill list, and the same no-null rule for map values applies.
     */
    @GET("waybill/income")
    Observable<HttpResult<ResultList<WaybillFee>>> queryWaybillIncomeList(@QueryMap Map<String, Object> params);

    // 钱包
    @GET("wallet")
    Observable<HttpResult<DriverWallet>> queryDriverWallet();

    @FormUrlEncoded
    @POST("wallet/open")
    Observable<HttpResult<String>> openWallet(@Field("phone") String phone);

    /**
     * A POST without parameters, for which Retrofit sends an empty body.
     */
    @POST("wallet/preapply")
    Observable<HttpResult<PreapplyBean>> merchPreapply();

    @POST("wallet/bind")
    Observable<HttpResult<DriverWallet>> bindDriverWallet(@Body DriverWalletParams params);

    /**
     * checkFlag is a Boolean object, so when it is null it is left out of the form.
     */
    @FormUrlEncoded
    @POST("wallet/bank/validate")
    Observable<HttpResult<ValidateBankCardRes>> validateCardInfo(@Field("cardNo") String cardNo, @Field("driverName") String driverName,
                                                                 @Field("idCardNo") String idCardNo, @Field("checkFlag") Boolean checkFlag);

    @GET("wallet/bank/branch")
    Observable<HttpResult<String>> queryBranchBankInfo(@Query("bankName") String bankName, @Query("bankCode") String bankCode);

    @GET("wallet/alipay/auth-info")
    Observable<HttpResult<String>> queryAlipayAuthInfo();

    /**
     * The amount is taken as a String here but as a Long in confirmWithdraw, so the two steps need
     * it in different types.
     */
    @FormUrlEncoded
    @POST("wallet/withdraw/create")
    Observable<HttpResult<String>> createWithdraw(@Field("totalAmount") String totalAmount);

    /**
     * Puts the amount, the SMS code and the phone into one form; a null totalAmount is left out.
     */
    @FormUrlEncoded
    @POST("wallet/withdraw/confirm")
    Observable<HttpResult<String>> confirmWithdraw(@Field("totalAmount") Long totalAmount, @Field("smsCode") String smsCode,
                                                   @Field("phone") String phone);

    @GET("wallet/withdraw/list")
    Observable<HttpResult<ResultList<DriverWithdrawalLog>>> queryDriverWithdrawalLogList(@QueryMap Map<String, Object> params);

    // 区域：编码 -> 名称
    @GET("area/map")
    Observable<HttpResult<Map<String, String>>> queryAreas();

    // 消息
    @GET("message/unread-count")
    Observable<HttpResult<MessageCount>> queryUnReadMessageCount();

    @GET("message/list")
    Observable<HttpResult<ResultList<MessageBean>>> queryMessageList(@QueryMap Map<String, Object> params);

    /**
     * msgType is a Short and is sent as decimal text; the reply carries a MessageCount.
     */
    @FormUrlEncoded
    @POST("message/read-all")
    Observable<HttpResult<MessageCount>> readAllMessage(@Field("msgType") Short msgType);

    // 投诉建议
    @POST("suggestion/add")
    Observable<HttpResult<String>> addSuggestion(@Body Map<String, Object> params);

    /**
     * SuggestionModel calls this with its paging bean converted to a map.
     */
    @GET("suggestion/list")
    Observable<HttpResult<ResultList<Suggestion>>> querySuggestionList(@QueryMap Map<String, Object> params);
}
