/*
 * Keeps one ApiService and one RawApiService built for the current base URL. Both getters are
 * synchronized and call build, which returns early while the cached instances still match
 * UrlHelper.BASE_URL, so a change to that field is picked up on the next get. References obtained
 * before a change keep using the old URL.
 */
package com.calvatro.wlhy.driver.data.network.http;

import android.os.Handler;
import android.os.Looper;

import com.calvatro.wlhy.driver.data.network.url.UrlHelper;
import com.calvatro.wlhy.driver.utils.SPUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds ApiService and RawApiService on UrlHelper.BASE_URL as it is when first asked for (and
 * again whenever BASE_URL has changed), so a start or a test can set the URL beforehand.
 */
public class RetrofitClient {

    /**
     * The URL the cached services were built for; it stays null until the first build.
     */
    private static String builtFor;
    private static ApiService apiService;
    private static RawApiService rawApiService;

    public static synchronized ApiService getApiService() {
        build();
        return apiService;
    }

    public static synchronized RawApiService getRawApiService() {
        build();
        return rawApiService;
    }

    private static void build() {
        // On the first call apiService is null, so both services are built. Later calls rebuild
        // only if BASE_URL no longer equals builtFor.
        if (apiService != null && UrlHelper.BASE_URL.equals(builtFor)) {
            return;
        }
        // 每个请求带上登录时保存的 token 和当前平台 tenantId
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(chain -> {
                    Request.Builder builder = chain.request().newBuilder();
                    // Both values are read on every request, so a new login or platform switch
                    // takes effect without rebuilding the client. An empty value sends no header.
                    String token = SPUtils.get("token", "");
                    String tenantId = SPUtils.get("tenantId", "");
                    if (token != null && !token.isEmpty()) {
                        builder.header("token", token);
                    }
                    if (tenantId != null && !tenantId.isEmpty()) {
                        builder.header("tenantId", tenantId);
                    }
                    return chain.proceed(builder.build());
                })
                .build();
        // Only this client carries the header interceptor; rawApiService below gets its own plain
        // OkHttpClient.
        apiService = new Retrofit.Builder()
                .baseUrl(UrlHelper.BASE_URL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiService.class);
        // 外部接口（逆地理编码）使用完整 @Url，不带 token；回调在主线程（页面直接更新视图）
        rawApiService = new Retrofit.Builder()
                .baseUrl(UrlHelper.BASE_URL)
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .client(new OkHttpClient.Builder().connectTimeout(15, TimeUnit.SECONDS).build())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(RawApiService.class);
        // builtFor is set last, after both services exist, so a build that throws leaves the cache
        // stale and the next get tries again.
        builtFor = UrlHelper.BASE_URL;
    }
}
