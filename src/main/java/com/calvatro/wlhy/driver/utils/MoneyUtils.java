/*
 * Formats an amount held in fen as yuan text with exactly two decimals.
 */
package com.calvatro.wlhy.driver.utils;

import java.math.BigDecimal;

/**
 * 金额：分转元
 */
public class MoneyUtils {

    /**
     * Fen to yuan text with two decimals: 12345 gives "123.45"; null gives "0.00".
     */
    public static String parseYuan(Long fen) {
        if (fen == null) {
            return "0.00";
        }
        // Negative amounts keep their sign; for example, -5 gives "-0.05".
        return BigDecimal.valueOf(fen).movePointLeft(2).setScale(2).toPlainString();
    }
}
