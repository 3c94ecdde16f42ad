/*
 * Turns a raw result map into three strings. resultStatus and result are copied and, when
 * removeBrackets is set, stripped of one outer pair of braces or quotes. result_code is pulled
 * from the &-separated pairs inside result. A null map leaves all three null.
 */
package com.calvatro.wlhy.driver.data.entity;

import android.text.TextUtils;

import java.util.Map;

/**
 * 支付宝授权结果：resultStatus、result，result_code 取自 result 中的 key=value&...
 */
public class AuthResult {

    private String resultStatus;
    private String result;
    private String resultCode;

    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        if (rawResult == null) {
            return;
        }
        resultStatus = value(rawResult.get("resultStatus"), removeBrackets);
        result = value(rawResult.get("result"), removeBrackets);
        if (!TextUtils.isEmpty(result)) {
            // Each key=value pair is checked, and if result_code occurs twice the last one wins;
            // its value is always stripped, so result_code="200" gives 200.
            for (String pair : result.split("&")) {
                if (pair.startsWith("result_code=")) {
                    resultCode = value(pair.substring("result_code=".length()), true);
                }
            }
        }
    }

    // 去掉值两端的{}或""
    private static String value(String text, boolean removeBrackets) {
        if (text != null && removeBrackets && text.length() >= 2
                && ((text.startsWith("{") && text.endsWith("}")) || (text.startsWith("\"") && text.endsWith("\"")))) {
            return text.substring(1, text.length() - 1);
        }
        return text;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getResultCode() {
        return resultCode;
    }
}
