/*
 * Runs vehicle licence certification on a Vehicle taken from the intent, or on a new one. After
 * every change refresh works out the step again from the photo URLs and the auth status, so the
 * step is never assigned directly. An upload stores the URL and starts OCR for that page, and OCR
 * prefills plate, type and load. submit acts on the current step: earlier steps ask for the
 * missing photo, STEP_THREE checks the fields and then either submits or hands a tractor on to the
 * trailer screen, whose 1003 result is passed back up. The static helpers at the end are shared
 * with the trailer screen.
 */
package com.calvatro.wlhy.driver.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.calvatro.wlhy.driver.R;
import com.calvatro.wlhy.driver.base.BaseActivity;
import com.calvatro.wlhy.driver.common.Constant;
import com.calvatro.wlhy.driver.contract.VehicleCertificationContract;
import com.calvatro.wlhy.driver.data.entity.SysDicItem;
import com.calvatro.wlhy.driver.data.entity.Vehicle;
import com.calvatro.wlhy.driver.presenter.VehicleCertificationPresenter;
import com.calvatro.wlhy.driver.utils.GlideEngine;
import com.calvatro.wlhy.driver.utils.GlideUrlUtils;
import com.calvatro.wlhy.driver.utils.ToastUtils;
import com.bumptech.glide.Glide;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 车辆认证. Steps: STEP_ONE licence main page, STEP_TWO its second page, STEP_THREE the fields
 * (OCR fills what it can), STEP_FOUR a tractor unit's trailer (TrailerCertificationActivity),
 * STEP_OVER submitted (read only). Result 1003 once the vehicle was submitted.
 */
public class VehicleCertificationActivity extends BaseActivity<VehicleCertificationPresenter> implements VehicleCertificationContract.View {

    /**
     * Page tags sent with each OCR request and compared in the success callback. They are
     * package-visible so the trailer screen sends the same tags.
     */
    static final String FACE = "face";
    static final String BACK = "back";
    /**
     * Upload tags. uploadImageSuccess treats LICENSE as the main page and any other name as the
     * second page.
     */
    private static final String LICENSE = "vehicleLicense";
    private static final String LICENSE_BACK = "vehicleLicenseBack";

    private ImageView ivLicense, ivLicenseBack;
    private EditText edVehicleNum, edVehicleLoad;
    private TextView tvPlateColor, tvVehicleType, tvEnergyType, tvAuditInfo;
    private Button btnSubmit;

    private Vehicle vehicle;
    /**
     * The last value of currentStep, set only in refresh. submit reads it, so refresh has to run
     * after every change to the vehicle.
     */
    private int step;
    /**
     * Each list starts empty so choose shows "暂无可选项" before the presenter answers. Each success
     * replaces its list.
     */
    private List<SysDicItem> typeList = new ArrayList<>(), colorList = new ArrayList<>(), energyList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vehicle_certification;
    }

    @Override
    protected VehicleCertificationPresenter loadPresenter() {
        return new VehicleCertificationPresenter();
    }

    @Override
    protected void initView() {
        setTitle("车辆认证");
        setActionBarIsVisible(true);
        ivLicense = findViewById(R.id.iv_vehicle_license);
        ivLicenseBack = findViewById(R.id.iv_vehicle_license_back);
        edVehicleNum = findViewById(R.id.ed_vehicle_num);
        edVehicleLoad = findViewById(R.id.ed_vehicle_load);
        tvPlateColor = findViewById(R.id.tv_vehicle_plate_color);
        tvVehicleType = findViewById(R.id.tv_vehicle_type);
        tvEnergyType = findViewById(R.id.tv_vehicle_energy_type);
        tvAuditInfo = findViewById(R.id.tv_vehicle_audit_info);
        btnSubmit = findViewById(R.id.btn_vehicle_submit);
        // AllCaps uppercases letters as typed, and LengthFilter stops at 8. readFields requires at
        // least 7, so accepted plates have 7 or 8 characters.
        edVehicleNum.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(8)});

        // The URL is read when the photo is tapped. photo previews it once the vehicle is
        // submitted and otherwise picks a new image.
        ivLicense.setOnClickListener(v -> photo(LICENSE, vehicle.getVehicleLicenseImg()));
        ivLicenseBack.setOnClickListener(v -> photo(LICENSE_BACK, vehicle.getVehicleLicenseBackImg()));
        // Plate colour and energy type store the item value and show it through itemText. Vehicle
        // type stores the item text itself.
        tvPlateColor.setOnClickListener(v -> choose(this, "车牌颜色", colorList, item -> {
            vehicle.setVehiclePlateColor(item.getItemValue());
            refresh();
        }));
        tvVehicleType.setOnClickListener(v -> choose(this, "车辆类型", typeList, item -> {
            vehicle.setVehicleType(item.getItemText());
            refresh();
        }));
        tvEnergyType.setOnClickListener(v -> choose(this, "能源类型", energyList, item -> {
            vehicle.setVehicleEnergyType(item.getItemValue());
            refresh();
        }));
        btnSubmit.setOnClickListener(v -> submit());
    }

    @Override
    protected void initData() {
        // Absent when a new vehicle is added.
        vehicle = (Vehicle) getIntent().getSerializableExtra("vehicle");
        if (vehicle == null) {
            vehicle = new Vehicle();
        }
        edVehicleNum.setText(vehicle.getVehicleNum());
        edVehicleLoad.setText(vehicle.getVehicleLoad() == null ? "" : vehicle.getVehicleLoad().toString());
        refresh();
        // The three answers can come back in any order. The colour and energy handlers call
        // refresh, because itemText needs their lists.
        mPresenter.queryVehicleTypeSysDicItemList(Constant.VEHICLETYPECODE);
        mPresenter.queryVehicleColorSysDicItemList(Constant.VEHICLECOLORTYPECODE);
        mPresenter.queryVehicleEnergySysDicItemList(Constant.VEHICLEENERGYTYPECODE);
    }

    private boolean isTractor() {
        // Matches chosen and OCR-read type text alike. A null type is not a tractor.
        return vehicle.getVehicleType() != null && vehicle.getVehicleType().contains("牵引");
    }

    /**
     * 1 pending and 2 approved are not edited here, except that a tractor without its trailer
     * goes on to the trailer step.
     */
    private boolean submitted() {
        // A null status, as on a new vehicle, and status 3, whose reason refresh shows, both stay
        // editable.
        return vehicle.getAuthStatus() != null && (vehicle.getAuthStatus() == 1 || vehicle.getAuthStatus() == 2);
    }

    private int currentStep() {
        // This check comes first, so a submitted vehicle never falls back to a photo step. For
        // example, a pending tractor with an empty trailerNum gets STEP_FOUR, and the same tractor
        // with a trailer number gets STEP_OVER.
        if (submitted()) {
            return isTractor() && TextUtils.isEmpty(vehicle.getTrailerNum()) ? Constant.STEP_FOUR : Constant.STEP_OVER;
        }
        // An editable vehicle with the main photo but no second page gets STEP_TWO. Once both
        // photos are present it gets STEP_THREE.
        if (TextUtils.isEmpty(vehicle.getVehicleLicenseImg())) {
            return Constant.STEP_ONE;
        }
        if (TextUtils.isEmpty(vehicle.getVehicleLicenseBackImg())) {
            return Constant.STEP_TWO;
        }
        return Constant.STEP_THREE;
    }

    /**
     * Redraws the photos, the chosen dictionary items and the submit button for the current step.
     */
    private void refresh() {
        step = currentStep();
        // Only the typed fields and the pickers are disabled. The photos stay clickable, and photo
        // previews them instead.
        boolean editable = !submitted();
        showImage(this, ivLicense, vehicle.getVehicleLicenseImg());
        showImage(this, ivLicenseBack, vehicle.getVehicleLicenseBackImg());
        tvPlateColor.setText(itemText(colorList, vehicle.getVehiclePlateColor()));
        tvVehicleType.setText(vehicle.getVehicleType());
        tvEnergyType.setText(itemText(energyList, vehicle.getVehicleEnergyType()));
        edVehicleNum.setEnabled(editable);
        edVehicleLoad.setEnabled(editable);
        tvPlateColor.setEnabled(editable);
        tvVehicleType.setEnabled(editable);
        tvEnergyType.setEnabled(editable);
        if (vehicle.getAuthStatus() != null && vehicle.getAuthStatus() == 3) {
            tvAuditInfo.setVisibility(View.VISIBLE);
            tvAuditInfo.setText("失败原因：" + (TextUtils.isEmpty(vehicle.getAuthRemark()) ? "暂无" : vehicle.getAuthRemark()));
        } else {
            tvAuditInfo.setVisibility(View.GONE);
        }
        // Visibility and enabled state are reset on each pass, because the default branch may have
        // hidden or disabled the button earlier.
        btnSubmit.setVisibility(View.VISIBLE);
        btnSubmit.setEnabled(true);
        switch (step) {
            case Constant.STEP_ONE:
                btnSubmit.setText("下一步：上传行驶证副本");
                break;
            case Constant.STEP_TWO:
                btnSubmit.setText("下一步：填写车辆信息");
                break;
            case Constant.STEP_THREE:
                btnSubmit.setText(isTractor() ? "下一步：填写挂车信息" : "提交认证");
                break;
            case Constant.STEP_FOUR:
                btnSubmit.setText("补填挂车信息");
                break;
            default:
                // Only STEP_OVER lands here, and currentStep returns it only when submitted()
                // holds. The status is therefore 1 or 2, and unboxing it cannot fail. Status 2
                // hides the button.
                if (vehicle.getAuthStatus() == 1) {
                    btnSubmit.setText("资料审核中，请耐心等待");
                    btnSubmit.setEnabled(false);
                } else {
                    btnSubmit.setVisibility(View.GONE);
                }
        }
    }

    private void submit() {
        switch (step) {
            case Constant.STEP_ONE:
                ToastUtils.showShort("请上传行驶证正本");
                break;
            case Constant.STEP_TWO:
                ToastUtils.showShort("请上传行驶证副本");
                break;
            case Constant.STEP_THREE:
                // readFields has already copied the number and load into the vehicle, so the
                // trailer screen receives them through the intent.
                if (readFields()) {
                    if (isTractor()) {
                        openTrailer();
                    } else {
                        mPresenter.editVehicle(vehicle);
                    }
                }
                break;
            case Constant.STEP_FOUR:
                // The vehicle was submitted and only the trailer is missing, so its own fields are
                // not read again.
                openTrailer();
                break;
            // In STEP_OVER the button is disabled or hidden, so nothing happens here.
            default:
        }
    }

    /**
     * Copies the typed fields into the vehicle; false (with a message) when one is missing.
     */
    private boolean readFields() {
        String num = edVehicleNum.getText().toString().trim();
        if (TextUtils.isEmpty(num)) {
            ToastUtils.showShort("请输入车牌号");
            return false;
        }
        if (num.length() < 7) {
            ToastUtils.showShort("请输入正确的车牌号");
            return false;
        }
        // The plate is stored before the later checks run, so it is kept even if one of them
        // fails.
        vehicle.setVehicleNum(num);
        if (TextUtils.isEmpty(vehicle.getVehiclePlateColor())) {
            ToastUtils.showShort("请选择车牌颜色");
            return false;
        }
        if (TextUtils.isEmpty(vehicle.getVehicleType())) {
            ToastUtils.showShort("请选择车辆类型");
            return false;
        }
        if (TextUtils.isEmpty(vehicle.getVehicleEnergyType())) {
            ToastUtils.showShort("请选择能源类型");
            return false;
        }
        // For example "12.5" gives 12.5, while empty text or "abc" gives null.
        Double load = parseTon(edVehicleLoad.getText().toString().trim(), false);
        // A tractor carries nothing itself: its trailer's rated load is what counts.
        if (load == null && !isTractor()) {
            ToastUtils.showShort("请输入核定载质量");
            return false;
        }
        // A tractor's load can be saved as null here.
        vehicle.setVehicleLoad(load);
        return true;
    }

    private void openTrailer() {
        Intent intent = new Intent(this, TrailerCertificationActivity.class);
        intent.putExtra("vehicle", vehicle);
        // onActivityResult matches 1001 to tell the trailer screen's answer apart from others.
        startActivityForResult(intent, 1001);
    }

    private void photo(String bizType, String url) {
        if (submitted()) {
            preview(this, url);
        } else {
            selectImage(this, images -> mPresenter.uploadImage(images, bizType, "vehicle"));
        }
    }

    @Override
    public void uploadImageSuccess(String url, String imageName) {
        if (LICENSE.equals(imageName)) {
            // The refresh below moves the step from STEP_ONE to STEP_TWO, or from STEP_TWO to
            // STEP_THREE, as soon as the URL is stored.
            vehicle.setVehicleLicenseImg(url);
            mPresenter.queryOcrVehicleLicenseDetails(url, FACE);
        } else {
            vehicle.setVehicleLicenseBackImg(url);
            mPresenter.queryOcrVehicleLicenseDetails(url, BACK);
        }
        refresh();
    }

    @Override
    public void queryOcrVehicleLicenseDetailsSuccess(JsonObject json, String type) {
        if (FACE.equals(type)) {
            String num = ocr(json, "plate_num");
            if (!TextUtils.isEmpty(num)) {
                // The plate goes into both the field and the vehicle. readFields copies the field
                // again when the user submits.
                edVehicleNum.setText(num);
                vehicle.setVehicleNum(num);
            }
            String vehicleType = ocr(json, "vehicle_type");
            if (!TextUtils.isEmpty(vehicleType)) {
                // An OCR type replaces any type already chosen. This can change isTractor and so
                // the button text that refresh shows.
                vehicle.setVehicleType(vehicleType);
            }
        } else {
            // The licence value is converted from kg unless it ends in t, for example "30000kg"
            // becomes "30.0" in the load field. Only the field is set, and readFields copies it
            // later.
            Double load = parseTon(ocr(json, "approved_load"), true);
            if (load != null) {
                edVehicleLoad.setText(load.toString());
            }
        }
        refresh();
    }

    @Override
    public void queryOcrVehicleLicenseDetailsFail(String msg, String side) {
        // msg and side are ignored, and the fields stay open for the user to fill in by hand.
        ToastUtils.showShort("行驶证识别失败，请手动填写");
    }

    @Override
    public void queryVehicleTypeSysDicItemListSuccess(List<SysDicItem> data) {
        // No refresh is needed, because the vehicle type is shown as stored text and not looked up
        // in this list.
        typeList = data == null ? new ArrayList<>() : data;
    }

    @Override
    public void queryVehicleColorSysDicItemListSuccess(List<SysDicItem> data) {
        colorList = data == null ? new ArrayList<>() : data;
        refresh();
    }

    @Override
    public void queryVehicleEnergySysDicItemListSuccess(List<SysDicItem> data) {
        energyList = data == null ? new ArrayList<>() : data;
        refresh();
    }

    @Override
    public void editVehicleSuccess(Vehicle vehicle) {
        setResult(1003);
        finish();
    }

    @Override
    public void editVehicleFail(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The trailer screen submitted the whole vehicle.
        if (requestCode == 1001 && resultCode == 1003) {
            setResult(1003);
            // Any other result, such as backing out of the trailer screen, leaves this screen on
            // its current step.
            finish();
        }
    }

    // ---- shared with TrailerCertificationActivity ----

    interface OnChosen<T> {
        /**
         * A single callback used both for a dictionary item and for a picked image list.
         */
        void chosen(T value);
    }

    static void choose(Activity activity, String title, List<SysDicItem> list, OnChosen<SysDicItem> onChosen) {
        // With an empty list no dialog opens, which happens before the dictionary answer arrives.
        if (list.isEmpty()) {
            ToastUtils.showShort("暂无可选项");
            return;
        }
        // Dialog rows use the item text. The tapped index `which` picks the same position in list
        // for onChosen.
        String[] names = new String[list.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = list.get(i).getItemText();
        }
        new AlertDialog.Builder(activity).setTitle(title)
                .setItems(names, (dialog, which) -> onChosen.chosen(list.get(which))).show();
    }

    /**
     * The dictionary text of a stored value.
     */
    static String itemText(List<SysDicItem> list, String value) {
        // A null value is returned as null. A value with no match is returned unchanged, so it
        // shows raw until its list loads and refresh runs again.
        if (value == null) {
            return value;
        }
        for (SysDicItem item : list) {
            if (value.equals(item.getItemValue())) {
                return item.getItemText();
            }
        }
        return value;
    }

    static void selectImage(Activity activity, OnChosen<List<LocalMedia>> onChosen) {
        // Allows one still image, no GIF, compressed at quality 70 above minimumCompressSize 200.
        // Cancelling does nothing, so no upload starts.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(1)
                .isGif(false)
                .isCompress(true)
                .minimumCompressSize(200)
                .compressQuality(70)
                .imageEngine(GlideEngine.createGlideEngine())
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        onChosen.chosen(result);
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    static void preview(Activity activity, String url) {
        // With no URL there is nothing to preview. Otherwise a one-item list opens at index 0 with
        // download turned off.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        List<LocalMedia> list = new ArrayList<>();
        LocalMedia localMedia = new LocalMedia();
        localMedia.setPath(url);
        list.add(localMedia);
        PictureSelector.create(activity)
                .themeStyle(R.style.picture_default_style)
                .isNotPreviewDownload(true)
                .imageEngine(GlideEngine.createGlideEngine())
                .openExternalPreview(0, list);
    }

    static void showImage(Activity activity, ImageView imageView, String url) {
        // An empty URL leaves the ImageView unchanged. The URL is wrapped by GlideUrlUtils before
        // loading.
        if (!TextUtils.isEmpty(url)) {
            Glide.with(activity).load(GlideUrlUtils.glideUrl(url)).into(imageView);
        }
    }

    static String ocr(JsonObject json, String key) {
        JsonElement element = json.get(key);
        // A missing key or JSON null gives null. Any other value is trimmed and may come back
        // empty, so callers check with isEmpty.
        return element == null || element.isJsonNull() ? null : element.getAsString().trim();
    }

    /**
     * Tonnes from typed text or licence text such as "30000kg" (fromLicense: kg unless marked t).
     */
    static Double parseTon(String text, boolean fromLicense) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        // Keeps only digits and dots, so "30,000kg" becomes "30000".
        String digits = text.replaceAll("[^0-9.]", "");
        // Text with no digits, such as "kg" or ".", gives "" or "." and therefore null.
        if (digits.isEmpty() || digits.equals(".")) {
            return null;
        }
        double value = Double.parseDouble(digits);
        // For licence text, "30000kg" gives 30.0 and "49t" gives 49.0. Typed text is never
        // divided, so "12.5" stays 12.5.
        if (fromLicense && !text.toLowerCase().endsWith("t")) {
            value = value / 1000;
        }
        return value;
    }
}
