/*
 * Collects the trailer details for a tractor unit's Vehicle received from the vehicle
 * certification screen, then submits the tractor and trailer together through editVehicle. Picking
 * images, dictionary dialogs, image display, OCR field reading and tonnage parsing all go through
 * VehicleCertificationActivity's static helpers. An upload stores the URL on the vehicle and
 * starts OCR for that page, and OCR prefills the number, type and load.
 * VehicleCertificationActivity passes the 1003 result on and finishes as well.
 */
package com.calvatro.wlhy.driver.ui.activity;

import android.text.InputFilter;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvatro.wlhy.driver.R;
import com.calvatro.wlhy.driver.base.BaseActivity;
import com.calvatro.wlhy.driver.common.Constant;
import com.calvatro.wlhy.driver.contract.TrailerCertificationContract;
import com.calvatro.wlhy.driver.data.entity.SysDicItem;
import com.calvatro.wlhy.driver.data.entity.Vehicle;
import com.calvatro.wlhy.driver.presenter.TrailerCertificationPresenter;
import com.calvatro.wlhy.driver.utils.ToastUtils;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static com.calvatro.wlhy.driver.ui.activity.VehicleCertificationActivity.BACK;
import static com.calvatro.wlhy.driver.ui.activity.VehicleCertificationActivity.FACE;

/**
 * 挂车认证, the last step for a tractor unit: the trailer of the vehicle passed in "vehicle" is
 * filled in and the whole vehicle is submitted. Result 1003 once submitted.
 */
public class TrailerCertificationActivity extends BaseActivity<TrailerCertificationPresenter> implements TrailerCertificationContract.View {

    //挂车类型字典 (the vehicle type dictionary holds no trailers)
    private static final String TRAILERTYPECODE = "trailerType";
    /**
     * Upload tags. uploadImageSuccess checks for LICENSE and treats any other name as the second
     * page.
     */
    private static final String LICENSE = "trailerLicense";
    private static final String LICENSE_BACK = "trailerLicenseBack";

    private ImageView ivLicense, ivLicenseBack;
    private EditText edTrailerNum, edTrailerLoad;
    private TextView tvPlateColor, tvTrailerType;

    /**
     * Arrives with the tractor's own fields already read. submit writes the trailer number and
     * load into it and sends it whole.
     */
    private Vehicle vehicle;
    /**
     * Both lists start empty, so choose shows "暂无可选项" until the presenter answers. Each answer
     * replaces the list.
     */
    private List<SysDicItem> typeList = new ArrayList<>(), colorList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_trailer_certification;
    }

    @Override
    protected TrailerCertificationPresenter loadPresenter() {
        return new TrailerCertificationPresenter();
    }

    @Override
    protected void initView() {
        setTitle("挂车认证");
        setActionBarIsVisible(true);
        ivLicense = findViewById(R.id.iv_trailer_license);
        ivLicenseBack = findViewById(R.id.iv_trailer_license_back);
        edTrailerNum = findViewById(R.id.ed_trailer_num);
        edTrailerLoad = findViewById(R.id.ed_trailer_load);
        tvPlateColor = findViewById(R.id.tv_trailer_plate_color);
        tvTrailerType = findViewById(R.id.tv_trailer_type);
        // AllCaps uppercases letters as they are typed, and LengthFilter stops at 8. submit
        // requires at least 7, so an accepted plate has 7 or 8 characters.
        edTrailerNum.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(8)});

        // Photos here are always picked again, never previewed, because this screen has no
        // read-only state.
        ivLicense.setOnClickListener(v -> VehicleCertificationActivity.selectImage(this, images -> mPresenter.uploadImage(images, LICENSE, "vehicle")));
        ivLicenseBack.setOnClickListener(v -> VehicleCertificationActivity.selectImage(this, images -> mPresenter.uploadImage(images, LICENSE_BACK, "vehicle")));
        tvPlateColor.setOnClickListener(v -> VehicleCertificationActivity.choose(this, "挂车车牌颜色", colorList, item -> {
            // Plate colour stores the dictionary value and shows it through itemText. The trailer
            // type stores the item text itself, so it shows with no lookup.
            vehicle.setTrailerPlateColor(item.getItemValue());
            refresh();
        }));
        tvTrailerType.setOnClickListener(v -> VehicleCertificationActivity.choose(this, "挂车类型", typeList, item -> {
            vehicle.setTrailerType(item.getItemText());
            refresh();
        }));
        findViewById(R.id.btn_trailer_submit).setOnClickListener(v -> submit());
    }

    @Override
    protected void initData() {
        vehicle = (Vehicle) getIntent().getSerializableExtra("vehicle");
        // With no vehicle there is nothing to complete, so the screen closes before any request is
        // sent.
        if (vehicle == null) {
            finish();
            return;
        }
        // The number and load fields start from the vehicle, so a tractor sent back here shows its
        // earlier entries.
        edTrailerNum.setText(vehicle.getTrailerNum());
        edTrailerLoad.setText(vehicle.getTrailerLoad() == null ? "" : vehicle.getTrailerLoad().toString());
        refresh();
        // Trailer types come from their own dictionary. Plate colours share the vehicle colour
        // dictionary.
        mPresenter.queryTrailerTypeSysDicItemList(TRAILERTYPECODE);
        mPresenter.queryTrailerColorSysDicItemList(Constant.VEHICLECOLORTYPECODE);
    }

    private void refresh() {
        VehicleCertificationActivity.showImage(this, ivLicense, vehicle.getTrailerLicenseImg());
        VehicleCertificationActivity.showImage(this, ivLicenseBack, vehicle.getTrailerLicenseBackImg());
        // Until colorList arrives, itemText returns the stored value unchanged.
        // queryTrailerColorSysDicItemListSuccess then refreshes to show its text.
        tvPlateColor.setText(VehicleCertificationActivity.itemText(colorList, vehicle.getTrailerPlateColor()));
        tvTrailerType.setText(vehicle.getTrailerType());
    }

    private void submit() {
        // Checks run in order: photos, number, colour, type, load. The first one that fails shows
        // its toast and stops the submit.
        if (TextUtils.isEmpty(vehicle.getTrailerLicenseImg())) {
            ToastUtils.showShort("请上传挂车行驶证正本");
            return;
        }
        if (TextUtils.isEmpty(vehicle.getTrailerLicenseBackImg())) {
            ToastUtils.showShort("请上传挂车行驶证副本");
            return;
        }
        String num = edTrailerNum.getText().toString().trim();
        if (TextUtils.isEmpty(num)) {
            ToastUtils.showShort("请输入挂车车牌号");
            return;
        }
        // Trimmed length under 7 is rejected, for example a 6-character entry.
        if (num.length() < 7) {
            ToastUtils.showShort("请输入正确的挂车车牌号");
            return;
        }
        if (TextUtils.isEmpty(vehicle.getTrailerPlateColor())) {
            ToastUtils.showShort("请选择挂车车牌颜色");
            return;
        }
        if (TextUtils.isEmpty(vehicle.getTrailerType())) {
            ToastUtils.showShort("请选择挂车类型");
            return;
        }
        // Typed text is read as tonnes with no kg conversion, for example "20" gives 20.0. Empty
        // text, or text with no digits, gives null.
        Double load = VehicleCertificationActivity.parseTon(edTrailerLoad.getText().toString().trim(), false);
        if (load == null) {
            ToastUtils.showShort("请输入挂车核定载质量");
            return;
        }
        // Number and load are copied into the vehicle only after every check has passed.
        vehicle.setTrailerNum(num);
        vehicle.setTrailerLoad(load);
        mPresenter.editVehicle(vehicle);
    }

    @Override
    public void uploadImageSuccess(String url, String imageName) {
        if (LICENSE.equals(imageName)) {
            vehicle.setTrailerLicenseImg(url);
            // OCR is tagged FACE or BACK so queryOcrVehicleLicenseDetailsSuccess knows which
            // fields to fill.
            mPresenter.queryOcrVehicleLicenseDetails(url, FACE);
        } else {
            vehicle.setTrailerLicenseBackImg(url);
            mPresenter.queryOcrVehicleLicenseDetails(url, BACK);
        }
        refresh();
    }

    @Override
    public void queryOcrVehicleLicenseDetailsSuccess(JsonObject json, String type) {
        if (FACE.equals(type)) {
            // The plate goes only into the text field, and submit copies it from there.
            String num = VehicleCertificationActivity.ocr(json, "plate_num");
            if (!TextUtils.isEmpty(num)) {
                edTrailerNum.setText(num);
            }
            String trailerType = VehicleCertificationActivity.ocr(json, "vehicle_type");
            // A tractor's type read from the wrong licence is not taken as the trailer's.
            if (!TextUtils.isEmpty(trailerType) && !trailerType.contains("牵引")) {
                vehicle.setTrailerType(trailerType);
            }
        } else {
            // The licence value is converted from kg unless it ends in t, for example "40000kg"
            // gives 40.0 tonnes in the load field.
            Double load = VehicleCertificationActivity.parseTon(VehicleCertificationActivity.ocr(json, "approved_load"), true);
            if (load != null) {
                edTrailerLoad.setText(load.toString());
            }
        }
        refresh();
    }

    @Override
    public void queryOcrVehicleLicenseDetailsFail(String msg, String side) {
        // msg and side are ignored, and whatever the user already entered stays as it is.
        ToastUtils.showShort("行驶证识别失败，请手动填写");
    }

    @Override
    public void queryTrailerTypeSysDicItemListSuccess(List<SysDicItem> data) {
        // No refresh is needed, because the trailer type is shown as stored text and not looked up
        // in this list.
        typeList = data == null ? new ArrayList<>() : data;
    }

    @Override
    public void queryTrailerColorSysDicItemListSuccess(List<SysDicItem> data) {
        colorList = data == null ? new ArrayList<>() : data;
        refresh();
    }

    @Override
    public void editVehicleSuccess(Vehicle vehicle) {
        // Reached only after editVehicle succeeds. The parent screen matches 1003 and finishes
        // too.
        setResult(1003);
        finish();
    }

    @Override
    public void editVehicleFail(String msg) {
        ToastUtils.showShort(msg);
    }
}
