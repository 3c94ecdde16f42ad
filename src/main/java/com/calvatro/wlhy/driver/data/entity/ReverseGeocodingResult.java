/*
 * Maps a reverse-geocoding reply whose address sits under result.formatted_address. Both levels
 * may be null, so callers check result first.
 */
package com.calvatro.wlhy.driver.data.entity;

/**
 * 逆地理编码结果（未经{code,msg,data}包装）
 */
public class ReverseGeocodingResult {

    private Result result;

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public static class Result {

        private String formatted_address; // 结构化地址

        public String getFormatted_address() {
            return formatted_address;
        }
    }
}
