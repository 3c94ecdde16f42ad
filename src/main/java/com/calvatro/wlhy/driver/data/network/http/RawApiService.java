package com.calvatro.wlhy.driver.data.network.http;

import com.calvatro.wlhy.driver.data.entity.ReverseGeocodingResult;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * 不经{code,msg,data}包装的外部接口
 */
public interface RawApiService {

    // 逆地理编码，url 为完整地址（UrlHelper.MAP_API_URL）
    @GET
    Call<ReverseGeocodingResult> reverseGeocoding(@Url String url, @Query("ak") String ak, @Query("output") String output,
                                                  @Query("coordtype") String coordtype, @Query("location") String location);
}
