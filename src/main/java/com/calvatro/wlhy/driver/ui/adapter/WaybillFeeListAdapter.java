/*
 * Shows one waybill fee row: the waybill code, the payment status with the paid amount, the
 * route's province and city aliases, the goods, and the payment time.
 */
package com.calvatro.wlhy.driver.ui.adapter;

import android.content.Context;

import com.calvatro.wlhy.driver.R;
import com.calvatro.wlhy.driver.data.entity.WaybillFee;
import com.calvatro.wlhy.driver.utils.DateUtils;
import com.calvatro.wlhy.driver.utils.WaybillUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class WaybillFeeListAdapter extends BaseQuickAdapter<WaybillFee, BaseViewHolder> {
    private Context context;

    public WaybillFeeListAdapter(int layoutResId) {
        super(layoutResId);
    }

    public WaybillFeeListAdapter(int layoutResId, Context context) {
        super(layoutResId);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, WaybillFee item) {
        // realPayment is divided by 100.0 for display, so 12345 shows as 123.45元 after the status
        // label. A null payment shows 0.00元 and a null payTime leaves the time blank. goods_info
        // joins the goods name and the load amount with no separator.
        helper.setText(R.id.waybill_code, item.getWaybillCode())
                .setText(R.id.pay_status, WaybillUtils.getPayStatus(item.getPayStatus()) + " " + (item.getRealPayment() == null ? "0.00" : item.getRealPayment() / 100.0) + "元")
                .setText(R.id.orgin_province, item.getSendProvinceAlias())
                .setText(R.id.orgin_city, item.getSendCityAlias())
                .setText(R.id.destination_province, item.getReceiveProvinceAlias())
                .setText(R.id.destination_city, item.getReceiveCityAlias())
                .setText(R.id.goods_info, item.getGoodsName() + item.getLoadAmount())
                .setText(R.id.pay_time, item.getPayTime() == null ? "" : DateUtils.convertToString(item.getPayTime(), "yyyy-MM-dd HH:mm:ss"))
        ;
    }


}
