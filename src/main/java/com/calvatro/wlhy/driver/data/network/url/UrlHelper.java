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

    /**
     * 逆地理编码地址
     */
    public static String MAP_API_URL = "https://api.map.baidu.com/reverse_geocoding/v3/";

    /**
     * 上传图片的访问地址（其后接对象名）
     */
    public static String IMAGE_URL = "https://images.example/";
}
