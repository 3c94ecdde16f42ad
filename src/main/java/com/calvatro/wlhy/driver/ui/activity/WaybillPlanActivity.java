/*
 * Loads a route plan by the id in "waybillPlanId", shows it as text with area codes turned into
 * names, and lets the driver take it. Area names (cached under "citysData", then refreshed) and
 * the plan arrive separately. showPlan runs after each and draws nothing until the plan exists, so
 * either order of answers works. Taking the plan runs a permission check, one location reading and
 * then the presenter's range check. Only a passing check opens TakeOrderActivity; an order taken
 * there (result 2001) closes this screen with the same result.
 */
package com.calvatro.wlhy.driver.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;

import com.calvatro.wlhy.driver.R;
import com.calvatro.wlhy.driver.base.BaseActivity;
import com.calvatro.wlhy.driver.contract.WaybillPlanContract;
import com.calvatro.wlhy.driver.data.entity.WaybillPlan;
import com.calvatro.wlhy.driver.data.entity.params.RangeParams;
import com.calvatro.wlhy.driver.presenter.WaybillPlanPresenter;
import com.calvatro.wlhy.driver.utils.LocationUtils;
import com.calvatro.wlhy.driver.utils.MoneyUtils;
import com.calvatro.wlhy.driver.utils.SPUtils;
import com.calvatro.wlhy.driver.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 线路计划: the plan whose id was scanned (extra "waybillPlanId"). Taking it checks that the
 * driver is inside the plan's range, then opens TakeOrderActivity.
 */
public class WaybillPlanActivity extends BaseActivity<WaybillPlanPresenter> implements WaybillPlanContract.View {

    private TextView tvPlanDetails;
    private Button btnTakeOrder;
    private WaybillPlan waybillPlan;
    //"经度,纬度" of the fix used for the range check, handed on to TakeOrderActivity
    private String longitudeAndLatitude;
    private final Map<String, String> areaMap = new HashMap<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_waybill_plan;
    }

    @Override
    protected WaybillPlanPresenter loadPresenter() {
        return new WaybillPlanPresenter();
    }

    @Override
    protected void initView() {
        setTitle("线路计划");
        setActionBarIsVisible(true);
        tvPlanDetails = findViewById(R.id.tv_plan_details);
        btnTakeOrder = findViewById(R.id.btn_plan_take_order);
        btnTakeOrder.setOnClickListener(v -> takeOrder());
    }

    @Override
    protected void initData() {
        Map<String, String> stored = SPUtils.getObject("citysData", Map.class);
        if (stored != null) {
            areaMap.putAll(stored);
        }
        // Area names are queried even when the plan id is missing.
        mPresenter.queryArea();
        String waybillPlanId = getIntent().getStringExtra("waybillPlanId");
        // Without an id no plan is queried and waybillPlan stays null, so the take button does
        // nothing.
        if (TextUtils.isEmpty(waybillPlanId)) {
            tvPlanDetails.setText("无效的计划二维码");
            return;
        }
        mPresenter.queryWaybillPlanDetails(waybillPlanId);
    }

    private void showPlan() {
        if (waybillPlan == null) {
            return;
        }
        // The unit is reused in the price line; a null unit leaves "元/" with nothing after it.
        String unit = waybillPlan.getUnit() == null ? "" : waybillPlan.getUnit();
        String text = "计划编号：" + waybillPlan.getWaybillPlanId()
                + "\n货物名称：" + nonNull(waybillPlan.getGoodsName())
                + "\n计量单位：" + unit
                + (waybillPlan.getPrice() == null ? "" : "\n运价：" + MoneyUtils.parseYuan(waybillPlan.getPrice()) + "元/" + unit)
                + "\n装货地：" + name(waybillPlan.getSendProvince()) + name(waybillPlan.getSendCity()) + name(waybillPlan.getSendCounty()) + nonNull(waybillPlan.getSendAddress())
                + "\n卸货地：" + name(waybillPlan.getReceiveProvince()) + name(waybillPlan.getReceiveCity()) + name(waybillPlan.getReceiveCounty()) + nonNull(waybillPlan.getReceiveAddress());
        tvPlanDetails.setText(text);
    }

    private String name(String code) {
        // A null or unmapped code gives "", so that area simply drops out of the address.
        String name = code == null ? null : areaMap.get(code);
        return name == null ? "" : name;
    }

    private static String nonNull(String text) {
        return text == null ? "" : text;
    }

    /**
     * Gets one position fix, then asks the server whether it is inside the plan's range.
     */
    private void takeOrder() {
        if (waybillPlan == null) {
            return;
        }
        // If permission is denied, a warning dialog is shown and no location is requested.
        LocationUtils.getInstance().openLocationPermission(this, granted -> {
            if (!granted) {
                LocationUtils.getInstance().showWarningLocationDialog(this, "警告，定位权限未开启将导致无法接单", true);
                return;
            }
            // Disabled while the location and range check are pending, so a second tap cannot
            // start another check. checkInRangeSuccess and checkInRangeFail enable it again.
            btnTakeOrder.setEnabled(false);
            LocationUtils.getInstance().getOnceLocation(this, (latitude, longitude) -> {
                // Longitude comes first: latitude 39.9 with longitude 116.4 gives "116.4,39.9".
                longitudeAndLatitude = longitude + "," + latitude;
                RangeParams rangeParams = new RangeParams();
                rangeParams.setWaybillPlanId(waybillPlan.getWaybillPlanId());
                rangeParams.setLongitude(longitude);
                rangeParams.setLatitude(latitude);
                mPresenter.checkInRange(rangeParams);
            });
        });
    }

    @Override
    public void checkInRangeSuccess(String message) {
        btnTakeOrder.setEnabled(true);
        Intent intent = new Intent(this, TakeOrderActivity.class);
        intent.putExtra("waybillPlan", waybillPlan);
        intent.putExtra("longitudeAndLatitude", longitudeAndLatitude);
        // Request code 1001 is matched in onActivityResult.
        startActivityForResult(intent, 1001);
    }

    @Override
    public void checkInRangeFail(String message) {
        btnTakeOrder.setEnabled(true);
        ToastUtils.showShort(message);
    }

    @Override
    public void queryAreaSuccess(Map<String, String> map) {
        areaMap.clear();
        areaMap.putAll(map);
        showPlan();
    }

    @Override
    public void queryWaybillPlanDetailsSuccess(WaybillPlan waybillPlan) {
        this.waybillPlan = waybillPlan;
        showPlan();
        // A null plan leaves the take button disabled.
        btnTakeOrder.setEnabled(waybillPlan != null);
    }

    @Override
    public void queryWaybillPlanDetailsFail(String message) {
        // The failure message replaces the plan text and is also shown as a toast.
        tvPlanDetails.setText(message);
        ToastUtils.showShort(message);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An order taken (2001) ends this screen too and is passed on to the caller.
        if (requestCode == 1001 && resultCode == 2001) {
            setResult(2001);
            finish();
        }
    }
}
