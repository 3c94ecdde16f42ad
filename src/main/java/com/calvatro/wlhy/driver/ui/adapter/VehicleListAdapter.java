/*
 * Renders the driver's vehicles. Each row has an authentication badge chosen by authStatus, the
 * plate number with a tractor prefix when it applies, and a trailer line that either shows the
 * trailer number or asks the driver to fill it in. Text colors are read through the context from
 * the two-argument constructor, so that constructor must be used.
 */
package com.calvatro.wlhy.driver.ui.adapter;

import android.content.Context;

import com.calvatro.wlhy.driver.R;
import com.calvatro.wlhy.driver.data.entity.Vehicle;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class VehicleListAdapter extends BaseQuickAdapter<Vehicle, BaseViewHolder> {
    private Context context;

    public VehicleListAdapter(int layoutResId) {
        super(layoutResId);
    }

    public VehicleListAdapter(int layoutResId, Context context) {
        super(layoutResId);
        this.context = context;
    }


    @Override
    protected void convert(BaseViewHolder helper, Vehicle item) {
        // Statuses 0 and 3 share the gray background and the unauthenticated icon and differ only
        // in the status image. Status 1 uses the in-progress image. Only status 2 gets the
        // light-blue background and the authenticated icon. Values outside 0 to 3 change none of
        // these three views.
        switch (item.getAuthStatus()) {
            case 0:
                helper.setBackgroundResource(R.id.ly_circle, R.drawable.auth_gray_background)
                        .setImageResource(R.id.iv_iconImage, R.mipmap.vehicle_no_auth)
                        .setImageResource(R.id.iv_statusImage, R.mipmap.auth_no);
                break;
            case 1:
                helper.setBackgroundResource(R.id.ly_circle, R.drawable.auth_gray_background)
                        .setImageResource(R.id.iv_iconImage, R.mipmap.vehicle_no_auth)
                        .setImageResource(R.id.iv_statusImage, R.mipmap.authing);
                break;
            case 2:
                helper.setBackgroundResource(R.id.ly_circle, R.drawable.auth_light_blue_background)
                        .setImageResource(R.id.iv_iconImage, R.mipmap.vehicle_auth)
                        .setImageResource(R.id.iv_statusImage, R.mipmap.auth);
                break;
            case 3:
                helper.setBackgroundResource(R.id.ly_circle, R.drawable.auth_gray_background)
                        .setImageResource(R.id.iv_iconImage, R.mipmap.vehicle_no_auth)
                        .setImageResource(R.id.iv_statusImage, R.mipmap.auth_fail);
                break;

        }

        // A vehicleType containing 牵引 is treated as a tractor: the plate gets the 车头- prefix and
        // the trailer line is shown. Any other type, or a null type, shows the bare plate and
        // hides the trailer line.
        if (item.getVehicleType() != null && item.getVehicleType().contains("牵引")) {
            helper.setText(R.id.tv_vehicle_num, "车头-" + item.getVehicleNum());
            helper.setVisible(R.id.tv_trailer_num, true);
        } else {
            helper.setText(R.id.tv_vehicle_num, item.getVehicleNum());
            helper.setGone(R.id.tv_trailer_num, true);
        }

        // The trailer text is set for every row, even when its line is hidden. A number shows as
        // 挂车- plus the number in black. A null number shows a red prompt to add trailer details.
        if (item.getTrailerNum() != null) {
            helper.setText(R.id.tv_trailer_num, "挂车-" + item.getTrailerNum())
                    .setTextColor(R.id.tv_trailer_num, context.getResources().getColor(R.color.colorBlack));
        } else {
            helper.setText(R.id.tv_trailer_num, "请补填挂车信息后提交").setTextColor(R.id.tv_trailer_num, context.getResources().getColor(R.color.colorRed));
        }

    }
}
