/*
 * Turns an image address into the model handed to Glide's load: web addresses are wrapped, and
 * anything else passes through.
 */
package com.calvatro.wlhy.driver.utils;

import android.text.TextUtils;

import com.bumptech.glide.load.model.GlideUrl;

/**
 * 把图片地址转成Glide可加载的对象
 */
public class GlideUrlUtils {

    /**
     * A web address becomes a GlideUrl; a local path is returned as it is; null or "" gives null
     * (Glide then shows nothing instead of throwing).
     */
    public static Object glideUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return new GlideUrl(url);
        }
        // Anything without an http or https prefix, such as a local path, stays a plain string for
        // Glide to load as given.
        return url;
    }
}
