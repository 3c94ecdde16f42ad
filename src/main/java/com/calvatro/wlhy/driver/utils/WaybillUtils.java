/*
 * Builds display text for waybills from their first goods item, their pricing way and their
 * numeric status codes. The goods text shows the weight or the count, depending on the unit that
 * getWaybillGoodsUnit picks. Missing data yields empty text or a default label, never null.
 */
package com.calvatro.wlhy.driver.utils;

import com.calvatro.wlhy.driver.data.entity.Waybill;
import com.calvatro.wlhy.driver.data.entity.WaybillItems;

import java.math.BigDecimal;

/**
 * 运单显示文字
 */
public class WaybillUtils {

    private static WaybillItems firstItem(Waybill waybill) {
        // Only the first item is read, and a waybill with no items is treated like one with no
        // data.
        if (waybill == null || waybill.getWaybillItemsList() == null || waybill.getWaybillItemsList().isEmpty()) {
            return null;
        }
        return waybill.getWaybillItemsList().get(0);
    }

    /**
     * Goods name and amount with unit, e.g. "煤炭 30吨". As TakeOrderActivity sends the order, a
     * tonnage unit's amount is the weight (the count is 0) and any other unit's is the count.
     */
    public static String getGoodsInfo(Waybill waybill) {
        WaybillItems item = firstItem(waybill);
        if (item == null) {
            return "";
        }
        String name = item.getGoodsName() == null ? "" : item.getGoodsName();
        String unit = getWaybillGoodsUnit(waybill);
        // stripTrailingZeros plus toPlainString prints a weight of 25.50 as "25.5" and 30.0 as
        // "30", not "3E+1".
        Double amount = unit.contains("吨") ? item.getGoodsWeight() : item.getGoodsNum();
        if (amount == null) {
            return name;
        }
        return name + " " + BigDecimal.valueOf(amount).stripTrailingZeros().toPlainString() + unit;
    }

    /**
     * Unit of the amount entered when loading and unloading: "车" when priced per truck, else the
     * goods unit (吨 when none is given).
     */
    public static String getWaybillGoodsUnit(Waybill waybill) {
        // The null check comes first so that a missing pricing way is never unboxed.
        if (waybill != null && waybill.getPricingWay() != null && waybill.getPricingWay() == 1) {
            return "车";
        }
        WaybillItems item = firstItem(waybill);
        return item == null || CheckEmptyUtil.isEmpty(item.getGoodsUnit()) ? "吨" : item.getGoodsUnit();
    }

    /**
     * 1 to load, 4 in transit, 5 to 8 closed.
     */
    public static String getWaybillStatus(Number status) {
        if (status == null) {
            return "";
        }
        // Codes outside 0 to 8 give an empty label.
        switch (status.intValue()) {
            case 0:
                return "待接单";
            case 1:
                return "待装货";
            case 2:
                return "已接单";
            case 3:
                return "已装货";
            case 4:
                return "运输中";
            case 5:
                return "已签收";
            case 6:
                return "已结算";
            case 7:
                return "已完成";
            case 8:
                return "已取消";
            default:
                return "";
        }
    }

    public static String getPayStatus(Number payStatus) {
        // Any code other than 1 or 2, including null, shows as unpaid.
        if (payStatus == null) {
            return "未支付";
        }
        switch (payStatus.intValue()) {
            case 1:
                return "已支付";
            case 2:
                return "支付中";
            default:
                return "未支付";
        }
    }
}
