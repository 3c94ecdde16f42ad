package com.calvatro.wlhy.driver.data.network.url;

/**
 * 网络请求url管理类
 *
 */
public class UrlHelper {

    /**
     * base url
     */
    public static String BASE_URL = "https://app.sample-host.example/";
}
