/*
 * Screen where a driver takes an order on a waybill plan passed in the launching intent. It
 * pre-fills a plate number, adapts the amount fields to the plan's unit, validates the input and
 * hands a WaybillParams to the presenter. initData reads the plan and coordinates from the intent
 * and cached vehicles from SPUtils. The order button only starts the Saripaar validator, and its
 * success callback builds the request. A successful create is broadcast on RxBus, the caller gets
 * result code 2001 and the screen closes.
 */
package com.calvatro.wlhy.driver.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.IBinder;
import android.text.Editable;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.calvatro.wlhy.driver.R;
import com.calvatro.wlhy.driver.base.BaseActivity;
import com.calvatro.wlhy.driver.contract.TakeOrderContract;
import com.calvatro.wlhy.driver.data.entity.CreateWaybillResult;
import com.calvatro.wlhy.driver.data.entity.Vehicle;
import com.calvatro.wlhy.driver.data.entity.WaybillPlan;
import com.calvatro.wlhy.driver.data.entity.params.WaybillParams;
import com.calvatro.wlhy.driver.data.network.download.RxBus;
import com.calvatro.wlhy.driver.presenter.TakeOrderPresenter;
import com.calvatro.wlhy.driver.utils.CheckEmptyUtil;
import com.calvatro.wlhy.driver.utils.EditTextUtils;
import com.calvatro.wlhy.driver.utils.SPUtils;
import com.calvatro.wlhy.driver.utils.ToastUtils;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Length;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;

import java.util.List;

import wang.relish.widget.vehicleedittext.VehicleKeyboardHelper;

/**
 * 我要接单
 */
public class TakeOrderActivity extends BaseActivity<TakeOrderPresenter> implements TakeOrderContract.View, Validator.ValidationListener  {
    @BindView(R.id.tv_vehicle_num_info)
    TextView tvVehicleNumInfo;
    /**
     * Saripaar checks these annotations when validate runs: the plate must be non-empty and 7 to 8
     * characters after trimming, so a 6-character plate fails with the length message.
     */
    @NotEmpty(message = "请输入车牌号")
    @Length(min = 7, max = 8, trim = true, message = "请输入正确的车牌号")
    @BindView(R.id.ed_vehicle_num)
    EditText edVehicleNum;
    @NotEmpty(message = "请输入货物量", trim = true)
    @BindView(R.id.ed_goods_weight)
    EditText edGoodsWeight;
    @BindView(R.id.tv_goods_unit)
    TextView tvGoodsUnit;
    @NotEmpty(message = "预估吨数必填", trim = true)
    @BindView(R.id.ed_estimated_weight)
    EditText edEstimatedWeight;
    /**
     * initData makes this row visible only for units containing 车, and nothing here hides it
     * again.
     */
    @BindView(R.id.ly_estimated_weight)
    LinearLayout lyEstimatedWeight;

    /**
     * Read once in initData from the "waybillPlan" extra and may be null; every use in this class
     * checks for null first.
     */
    private WaybillPlan waybillPlan;
    /**
     * Taken unchanged from the intent; it is null when the extra is absent and is forwarded as is.
     */
    private String longitudeAndLatitude;

    @Override
    protected TakeOrderPresenter loadPresenter() {
        return new TakeOrderPresenter();
    }

    @Override
    protected void initView() {
        setActionBarIsVisible(true);
        setTitle("我要接单");
    }

    /**
     * A plate saved under "lastTakeOrdersVehicle" wins; only when that is empty is the cached
     * vehicle list searched.
     */
    @Override
    protected void initData() {
        //默认显示上次选择的车辆
        String lastTakeOrdersVehicle = SPUtils.get("lastTakeOrdersVehicle", "");
        if(lastTakeOrdersVehicle.isEmpty()){
            List<Vehicle> vehicleList = SPUtils.getObject("vheicleList",List.class);
            if(vehicleList != null && vehicleList.size()>0){
                // The loop walks backwards, so the last vehicle in the list with auth status 2 is
                // chosen; for [A(2), B(1), C(2)] it picks C. If none has status 2, the field keeps
                // its layout text.
                for(int i = vehicleList.size()-1;i>-1;i--){
                    if(vehicleList.get(i).getAuthStatus().intValue() == 2){
                        edVehicleNum.setText(vehicleList.get(i).getVehicleNum());
                        break;
                    }
                }
            }
        }else{
            edVehicleNum.setText(lastTakeOrdersVehicle);
        }


        Intent intent = getIntent();
        waybillPlan = (WaybillPlan) intent.getSerializableExtra("waybillPlan");
        longitudeAndLatitude = intent.getStringExtra("longitudeAndLatitude");
        if(waybillPlan!=null&&waybillPlan.getUnit()!=null){
            tvGoodsUnit.setText(waybillPlan.getUnit());
        }
        // For per-vehicle units the amount is fixed at one, can't be edited, and the
        // estimated-tonnage row is shown so a weight can still be given.
        if(waybillPlan!=null&&waybillPlan.getUnit()!=null&&waybillPlan.getUnit().contains("车")){
            edGoodsWeight.setText("1");
            edGoodsWeight.setEnabled(false);
            lyEstimatedWeight.setVisibility(View.VISIBLE);
        }


        // Puts the cursor after the pre-filled text; the trimmed length never exceeds the text
        // length, so the index stays in range.
        edVehicleNum.setSelection(edVehicleNum.getText().toString().trim().length());
        // Lets the label take focus so the plate field is not left focused when the screen opens.
        tvVehicleNumInfo.setFocusableInTouchMode(true);
        edVehicleNum.clearFocus();
        VehicleKeyboardHelper.bind(edVehicleNum);
    }

    @OnClick(R.id.btn_take_order)
    public void takeOrder(View view) {
        // Validation runs over the annotated fields; nothing is sent from here, only from
        // onValidationSucceeded.
        validator.validate();
    }

    /**
     * 按下时若焦点在输入框上则隐藏软键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Runs on every finger-down before normal dispatch, and the event is always passed on to
        // super so the touched view still gets it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (view instanceof EditText)
                hideKeyboard(view.getWindowToken());
        }
        return super.dispatchTouchEvent(ev);
    }

    private void hideKeyboard(IBinder token) {
        // The plate field loses focus whichever EditText held it, while the keyboard is hidden
        // with the token of the view that was focused.
        edVehicleNum.clearFocus();
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (im != null)
                im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @OnTextChanged(value = R.id.ed_vehicle_num, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void edVehicleNumTextChanged(Editable text) {
        // Runs on every text change of the plate field, including changes made by setText in
        // initData.
        EditTextUtils.disableSpace(edVehicleNum);
    }

    @Override
    public void scanCreateSuccess(String msg) {
        // The server message is wrapped in a CreateWaybillResult and posted on RxBus so other
        // subscribers can react before this screen finishes.
        CreateWaybillResult createWaybillResult = new CreateWaybillResult();
        createWaybillResult.setMessage(msg);
        RxBus.getDefault().post(createWaybillResult);
        ToastUtils.showShort("接单成功");
        setResult(2001);
        finish();
    }

    @Override
    public void scanCreateFail(String msg) {
        ToastUtils.showError(msg);

        if ("该车辆不存在，请添加车辆".equals(msg)) {
        }
    }

    private void showMessage(String msg) {
        // Cancel also closes this screen, while OK only closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(msg);
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.create();
        builder.show();
    }

    @Override
    public void onValidationSucceeded() {
        WaybillParams waybillParams = new WaybillParams();
        waybillParams.setVehicleNum(edVehicleNum.getText().toString().trim());
        // Only units containing 吨 take this path, where the typed amount is the weight and the
        // count is sent as zero.
        if (waybillPlan!=null&&waybillPlan.getUnit()!=null&&waybillPlan.getUnit().contains("吨")) {
            String goodsWeight = edGoodsWeight.getText().toString().trim();
            // A leading dot such as ".5" clears the field instead of being parsed.
            if (goodsWeight.startsWith(".")) {
                edGoodsWeight.setText("");
                ToastUtils.showBottomShort("货量需大于等于1且小于等于99");
                return;
            } else if (Double.parseDouble(goodsWeight) > 99) {
                ToastUtils.showBottomShort("货量需大于等于1且小于等于99");
                return;
            } else if (Double.parseDouble(goodsWeight) < 1) {
                ToastUtils.showBottomShort("货量需大于等于1且小于等于99");
                return;
            }
            waybillParams.setGoodsNum(0.0);
            waybillParams.setGoodsWeight(Double.parseDouble(edGoodsWeight.getText().toString().trim()));
        } else {
            // Any unit without 吨, including a missing unit, sends the typed amount as the count
            // and the estimated tonnage as the weight. The estimate is only shown for units with
            // 车; for other units it stays empty, and no weight is checked or sent.
            String vehicleNum=edVehicleNum.getText().toString().trim();
            String estimatedWeight=edEstimatedWeight.getText().toString().trim();
            // "." alone is no number, so it is asked for again as if the field were empty.
            if (".".equals(edGoodsWeight.getText().toString().trim())) {
                ToastUtils.showBottomShort("请输入货物量");
                return;
            }
            if (".".equals(estimatedWeight)) {
                ToastUtils.showBottomShort("预估吨数必填");
                return;
            }
            // The plate is matched exactly against the cached list and the first match wins.
            List<Vehicle> vehicleList = SPUtils.getObject("vheicleList",List.class);
            Vehicle vehicle = null;
            if(vehicleList != null){
                for(Vehicle v : vehicleList){
                    if(v.getVehicleNum().equals(vehicleNum)){
                        vehicle = v;
                        break;
                    }
                }
            }
            // A plate not found in the cached list, or no estimate, skips the load check entirely.
            if(CheckEmptyUtil.isNotEmpty(vehicle) && !estimatedWeight.isEmpty()){
                // A tractor's estimate is compared with its trailer load, and any other type with
                // its own load; a tractor with trailer load 32 rejects an estimate of 35.
                if(vehicle.getVehicleType().contains("牵引车")){
                    if(Double.parseDouble(estimatedWeight)>vehicle.getTrailerLoad()){
                        ToastUtils.showError("预估吨数不可超过挂车核定载重");
                        return;
                    }
                }else{
                    if(Double.parseDouble(estimatedWeight)>vehicle.getVehicleLoad()){
                        ToastUtils.showError("预估吨数不可超过车辆核定载重");
                        return;
                    }
                }
            }

            waybillParams.setGoodsNum(Double.parseDouble(edGoodsWeight.getText().toString().trim()));
            // An empty estimate is sent as null rather than zero.
            waybillParams.setGoodsWeight(estimatedWeight.isEmpty() ? null : Double.parseDouble(estimatedWeight));
        }
        // The plan id is held as a string and parsed to long here. Without a plan none is sent, and
        // the server refuses the order.
        waybillParams.setWaybillPlanId(waybillPlan == null ? null : Long.parseLong(waybillPlan.getWaybillPlanId()));
        waybillParams.setLongitudeAndLatitude(longitudeAndLatitude);
        // scanCreateSuccess and scanCreateFail are the View callbacks where this screen reacts to
        // the outcome.
        mPresenter.scanCreate(waybillParams);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_take_order;
    }
}
