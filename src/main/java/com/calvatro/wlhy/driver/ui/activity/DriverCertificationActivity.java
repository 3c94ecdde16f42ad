/*
 * Drives a driver certification form: it shows identity card, driving licence and qualification
 * certificate photos with their text fields, checks the input, and submits the shared driver
 * object through the presenter. Each photo pick goes to the presenter for upload. Its success
 * callback stores the returned path, redraws the form with initDriver and, for identity card and
 * licence photos, requests OCR whose results are written into the same driver object before
 * another redraw. Text-change handlers copy every edit back into that driver, so it always holds
 * the latest form state. When the stored face-compare switch is on, submission instead runs camera
 * capture, identity-photo download, face comparison and face-photo upload, and only then saves the
 * driver.
 */
package com.calvatro.wlhy.driver.ui.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.calvatro.wlhy.driver.R;
import com.calvatro.wlhy.driver.base.BaseActivity;
import com.calvatro.wlhy.driver.contract.DriverCertificationContract;
import com.calvatro.wlhy.driver.data.entity.Driver;
import com.calvatro.wlhy.driver.data.entity.FaceCompareResult;
import com.calvatro.wlhy.driver.presenter.DriverCertificationPresenter;
import com.calvatro.wlhy.driver.ui.widget.AuthUploadView;
import com.calvatro.wlhy.driver.utils.CheckEmptyUtil;
import com.calvatro.wlhy.driver.utils.DateUtils;
import com.calvatro.wlhy.driver.utils.EditTextUtils;
import com.calvatro.wlhy.driver.utils.GlideEngine;
import com.calvatro.wlhy.driver.utils.GlideUrlUtils;
import com.calvatro.wlhy.driver.utils.GuideDialogUtils;
import com.calvatro.wlhy.driver.utils.ImageUtils;
import com.calvatro.wlhy.driver.utils.SPUtils;
import com.calvatro.wlhy.driver.utils.ToastUtils;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.shehuan.niv.NiceImageView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 司机认证
 */
public class DriverCertificationActivity extends BaseActivity<DriverCertificationPresenter> implements DriverCertificationContract.View {

    public static final String TAG = DriverCertificationActivity.class.getSimpleName();

    /**
     * Tags passed to the presenter with each upload or OCR request and matched again in its
     * callbacks to decide which driver field receives the result; FACE also marks the licence OCR
     * side.
     */
    private final String FACE = "face";
    private final String BACK = "back";
    private final String IDCARD = "idcard";
    private final String DRIVERSLICENSE = "driversLicense";
    private final String DRIVERCERTIFICATE = "driverCertificate";

    @BindView(R.id.auv_id_card)
    AuthUploadView auvIdCard;

    @BindView(R.id.auv_id_card_back)
    AuthUploadView auvIdCardBack;

    @BindView(R.id.auv_drivers_license)
    AuthUploadView auvDriversLicense;

    @BindView(R.id.auv_driver_certificate)
    AuthUploadView auvDriverCertificate;

    @BindView(R.id.iv_id_card)
    NiceImageView ivIdCard;

    @BindView(R.id.iv_id_card_back)
    NiceImageView ivIdCardBack;

    @BindView(R.id.iv_drivers_license)
    NiceImageView ivDriversLicense;

    @BindView(R.id.iv_driver_certificate)
    NiceImageView ivDriverCertificate;

    /**
     * Built in initDriver (5 px rounded corners, 350x120 target size) before any Glide load uses
     * it.
     */
    private RequestOptions options;
    private RoundedCorners roundedCorners;

    @BindView(R.id.ed_driver_name)
    EditText edDriverName;//姓名

    @BindView(R.id.ed_driver_idCard)
    EditText edDriverIdCard;//身份证号

    @BindView(R.id.ed_driver_address)
    EditText edDriverAddress;//身份地址

    @BindView(R.id.tv_driver_certificate)
    TextView tvDriverCertificate;

    @BindView(R.id.ed_driving_type)
    EditText edDrivingType;//准驾车型

    @BindView(R.id.ed_driver_certificate)
    EditText edDriverCertificate;//资格证号

    @BindView(R.id.ed_issuing_authority)
    EditText edIssuingAuthority;//发证机关

    @BindView(R.id.tv_driver_license_validity)
    TextView tvDriverLicenseValidity;//驾照有效期

    @BindView(R.id.tv_audit_info)
    TextView tvAuditInfo;

    @BindView(R.id.btn_driver_auth)
    Button btnDriverAuth;

    /**
     * The single driver record that all handlers read and write; it is never null after initData.
     */
    private Driver driver;

    private TimePickerView timePickerView;

    /**
     * Current photo-source popup; replaced on each showPop call and cleared by closePopupWindow.
     */
    private PopupWindow pop;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_driver_certification;
    }

    @Override
    protected void initView() {

        // Builds the date picker for the licence validity field; choosing a date writes formatted
        // text into that view, which fires its text-changed handler and stores the date as millis
        // in the driver.
        setTitle(getString(R.string.driver_auth));

        setActionBarIsVisible(true);

        timePickerView = new TimePickerBuilder(this, new

                OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        tvDriverLicenseValidity.setText(DateUtils.dateFormat(date));
                    }
                })

                .setSubmitColor(getResources().

                        getColor(R.color.colorPrimary))
                .setCancelColor(getResources().

                        getColor(R.color.colorTabTitle))
                .setContentTextSize(16)

                .build();
    }


    @Override
    protected void initData() {

        // May be null: the form then starts a new driver, not yet certified (status 0).
        driver = (Driver) getIntent().getSerializableExtra("driver");
        // With no driver in the intent, status 0 makes editable() true and sends initDriver to its
        // editable branch.
        if (driver == null) {
            driver = new Driver();
            driver.setAuthStatus(0);
        }

        // Renders the form from the driver; the setText calls inside also fire the text-changed
        // handlers, which write the same trimmed values back into driver.
        initDriver(driver);

        // The small-print note says drivers of ordinary freight vehicles of 4.5 tonnes total mass
        // or less need not upload this certificate, matching btnSubmit, which does not require
        // that image.
        tvDriverCertificate.setText(Html.fromHtml("道路运输从业资格证<small>（总质量4.5吨及以下普通货运车辆驾驶员不需上传）</small>"));
    }


    @Override
    protected DriverCertificationPresenter loadPresenter() {
        return new DriverCertificationPresenter();
    }

    /**
     * Redraws the whole form from the given driver and is re-run after every upload and OCR
     * result, so it must stay safe to call repeatedly. The face-compare preference only changes
     * the button text for resubmission.
     */
    private void initDriver(Driver driver) {

        boolean isOpenFaceCompare = SPUtils.get("isOpenFaceCompare", false);


        // Hidden on every call so the failure reason shows only when the status-3 branch sets it
        // again.
        tvAuditInfo.setVisibility(View.GONE);

        if (driver != null) {

            //设置本地图片圆角角度
            roundedCorners = new RoundedCorners(5);

            //通过RequestOptions扩展功能
            options = RequestOptions.bitmapTransform(roundedCorners).override(350, 120);


            edDriverName.setText(driver.getDriverName() == null ? "" : driver.getDriverName());//姓名

            edDriverIdCard.setText(driver.getDriverIdcard() == null ? "" : driver.getDriverIdcard());//身份证号
            edDriverAddress.setText(driver.getDriverAddress() == null ? "" : driver.getDriverAddress());//身份地址

            edDrivingType.setText(driver.getDrivingType() == null ? "" : driver.getDrivingType());//准驾车型

            if (!TextUtils.isEmpty(driver.getIssuingAuthority())) {
                edIssuingAuthority.setText(driver.getIssuingAuthority());//发证机关
            }

            edDriverCertificate.setText(driver.getDriverCertificate() == null ? "" : driver.getDriverCertificate());//资格证号

            // The picker is preset to the stored date so reopening it starts there instead of
            // today.
            if (driver.getDriverLicenseValidity() != null) {
                tvDriverLicenseValidity.setText(DateUtils.convertToString(driver.getDriverLicenseValidity()));//驾照有效期
                timePickerView.

                        setDate(DateUtils.getCalendar(driver.getDriverLicenseValidity()));
            }


            // Read-only path: status not 0 or 3, and either pending (1) or the licence is not
            // close to expiry. Example: status 2 with a day offset of 30 enters here and is
            // locked; status 2 with an offset of 5 goes to the else branch for renewal; status 1
            // is locked whatever the offset.
            if (driver.getAuthStatus() != 0 &&
                    driver.getAuthStatus() != 3 &&
                    (driver.getDriverLicenseValidity() == null || DateUtils.getDayOffset(driver.getDriverLicenseValidity(), System.currentTimeMillis()) > 7 || driver.getAuthStatus() == 1)) {

                // Statuses other than 1 and 2 that reach this block change nothing here.
                if (driver.getAuthStatus() == 2 || driver.getAuthStatus() == 1) {

                    auvIdCard.setVisibility(View.GONE);
                    auvIdCardBack.setVisibility(View.GONE);
                    auvDriversLicense.setVisibility(View.GONE);
                    auvDriverCertificate.setVisibility(View.GONE);

                    ivIdCard.setVisibility(View.VISIBLE);
                    ivIdCardBack.setVisibility(View.VISIBLE);
                    ivDriversLicense.setVisibility(View.VISIBLE);
                    ivDriverCertificate.setVisibility(View.VISIBLE);

                    Glide.with(DriverCertificationActivity.this).load(GlideUrlUtils.glideUrl(driver.getDriverIdcardImg())).apply(options).diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(ivIdCard);
                    Glide.with(DriverCertificationActivity.this).load(GlideUrlUtils.glideUrl(driver.getDriverIdcardBackImg())).apply(options).diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(ivIdCardBack);
                    Glide.with(DriverCertificationActivity.this).load(GlideUrlUtils.glideUrl(driver.getDriverLicenseImg())).apply(options).diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(ivDriversLicense);
                    Glide.with(DriverCertificationActivity.this).load(GlideUrlUtils.glideUrl(driver.getDriverCertificateImg())).apply(options).diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(ivDriverCertificate);

                    edDriverName.setEnabled(false);//姓名
                    edDriverIdCard.setEnabled(false);//身份证号
                    edDriverAddress.setEnabled(false);//身份地址
                    edDrivingType.setEnabled(false);//准驾车型
                    edIssuingAuthority.setEnabled(false);//发证机关
                    tvDriverLicenseValidity.setEnabled(false);//驾照有效期
                    edDriverCertificate.setEnabled(false);//资格证号

                    //1待认证 2已通过 3未通过
                    if (driver.getAuthStatus() == 2) {
                        btnDriverAuth.setVisibility(View.GONE);
                    } else {
                        btnDriverAuth.setBackgroundResource(R.drawable.auth_btn_gray_selector_corner);
                        btnDriverAuth.setEnabled(false);
                        btnDriverAuth.setText("资料审核中，请耐心等待");
                        btnDriverAuth.setVisibility(View.VISIBLE);

                    }

                }

            } else {
                if (TextUtils.isEmpty(driver.getDriverIdcardImg())) {
                    auvIdCard.setVisibility(View.VISIBLE);
                    ivIdCard.setVisibility(View.GONE);
                } else {
                    auvIdCard.setVisibility(View.GONE);
                    ivIdCard.setVisibility(View.VISIBLE);

                    Glide.with(DriverCertificationActivity.this).load(GlideUrlUtils.glideUrl(driver.getDriverIdcardImg())).apply(options).diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(ivIdCard);

                }

                if (TextUtils.isEmpty(driver.getDriverIdcardBackImg())) {
                    auvIdCardBack.setVisibility(View.VISIBLE);
                    ivIdCardBack.setVisibility(View.GONE);
                } else {
                    auvIdCardBack.setVisibility(View.GONE);
                    ivIdCardBack.setVisibility(View.VISIBLE);

                    Glide.with(DriverCertificationActivity.this).load(GlideUrlUtils.glideUrl(driver.getDriverIdcardBackImg())).apply(options).diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(ivIdCardBack);
                }

                if (TextUtils.isEmpty(driver.getDriverLicenseImg())) {
                    auvDriversLicense.setVisibility(View.VISIBLE);
                    ivDriversLicense.setVisibility(View.GONE);
                } else {
                    auvDriversLicense.setVisibility(View.GONE);
                    ivDriversLicense.setVisibility(View.VISIBLE);

                    Glide.with(DriverCertificationActivity.this).load(GlideUrlUtils.glideUrl(driver.getDriverLicenseImg())).apply(options).diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(ivDriversLicense);
                }

                if (TextUtils.isEmpty(driver.getDriverCertificateImg())) {
                    auvDriverCertificate.setVisibility(View.VISIBLE);
                    ivDriverCertificate.setVisibility(View.GONE);
                } else {
                    auvDriverCertificate.setVisibility(View.GONE);
                    ivDriverCertificate.setVisibility(View.VISIBLE);

                    Glide.with(DriverCertificationActivity.this).load(GlideUrlUtils.glideUrl(driver.getDriverCertificateImg())).apply(options).diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(ivDriverCertificate);
                }


                // A rejected driver sees the reviewer's remark, or a "none" placeholder when it is
                // empty, after the failure-reason prefix.
                if (driver.getAuthStatus() == 3) {

                    //1待认证 2已通过 3未通过
                    if (isOpenFaceCompare) {
                        btnDriverAuth.setText("下一步人脸识别认证");
                    } else {
                        btnDriverAuth.setText("重新提交");
                    }

                    tvAuditInfo.setVisibility(View.VISIBLE);
                    tvAuditInfo.setText("失败原因：" + (CheckEmptyUtil.isNotEmpty(driver.getAuthRemark()) ? driver.getAuthRemark() : "暂无"));
                }


                // Re-enables every field because a previous call may have locked them.
                edDriverName.setEnabled(true);//姓名
                edDriverIdCard.setEnabled(true);//身份证号
                edDriverAddress.setEnabled(true);//身份地址
                edDrivingType.setEnabled(true);//准驾车型
                edIssuingAuthority.setEnabled(true);//发证机关
                edDriverCertificate.setEnabled(true);//资格证号
                tvDriverLicenseValidity.setEnabled(true);//驾照有效期

                // Licence-renewal case for approved drivers near expiry: all photos stay visible,
                // but only driving type, issuing authority and validity remain editable. The
                // remark set on the driver marks the next submission as a change of licence photo
                // details.
                if (driver.getAuthStatus() == 2 && driver.getDriverLicenseValidity() != null && DateUtils.getDayOffset(driver.getDriverLicenseValidity(), System.currentTimeMillis()) <= 7) {

                    auvIdCard.setVisibility(View.GONE);
                    auvIdCardBack.setVisibility(View.GONE);
                    auvDriversLicense.setVisibility(View.GONE);
                    auvDriverCertificate.setVisibility(View.GONE);

                    ivIdCard.setVisibility(View.VISIBLE);
                    ivIdCardBack.setVisibility(View.VISIBLE);
                    ivDriversLicense.setVisibility(View.VISIBLE);
                    ivDriverCertificate.setVisibility(View.VISIBLE);

                    Glide.with(DriverCertificationActivity.this).load(GlideUrlUtils.glideUrl(driver.getDriverIdcardImg())).apply(options).diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(ivIdCard);
                    Glide.with(DriverCertificationActivity.this).load(GlideUrlUtils.glideUrl(driver.getDriverIdcardBackImg())).apply(options).diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(ivIdCardBack);
                    Glide.with(DriverCertificationActivity.this).load(GlideUrlUtils.glideUrl(driver.getDriverLicenseImg())).apply(options).diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(ivDriversLicense);
                    Glide.with(DriverCertificationActivity.this).load(GlideUrlUtils.glideUrl(driver.getDriverCertificateImg())).apply(options).diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(ivDriverCertificate);

                    edDriverName.setEnabled(false);//姓名
                    edDriverIdCard.setEnabled(false);//身份证号
                    edDriverAddress.setEnabled(false);//身份地址
                    edDrivingType.setEnabled(true);//准驾车型
                    edIssuingAuthority.setEnabled(true);//发证机关
                    tvDriverLicenseValidity.setEnabled(true);//驾照有效期
                    edDriverCertificate.setEnabled(false);//资格证号

                    driver.setAuthRemark("变更驾驶证照片信息");

                    if (isOpenFaceCompare) {
                        btnDriverAuth.setText("下一步人脸识别认证");
                    } else {
                        btnDriverAuth.setText("重新提交");
                    }
                }
            }
        }

    }

    /**
     * Bound by numeric view id. When the form is editable it opens the guide popup for the
     * identity card front; otherwise it previews the stored image.
     */
    @OnClick(2131296683)
    public void selectIdCard() {

        if (editable()) {
            showPop(R.mipmap.idcard, "请上传身份证含头像面照片；", "保证四角可见、无遮挡、无反光；", "姓名、身份证号清晰，无涂改。", IDCARD, FACE);
        } else {
            showImage(driver.getDriverIdcardImg());
        }
    }

    @OnClick(2131296684)
    public void selectIdCardBack() {

        // The identity card back skips the guide popup and goes straight to the gallery picker.
        if (editable()) {
            selectImage(IDCARD, BACK);
        } else {
            showImage(driver.getDriverIdcardBackImg());
        }
    }

    @OnClick(2131296680)
    public void selectDriversLicense() {

        // Besides the editable statuses, licence re-upload is allowed when the licence day offset
        // is 7 or less and the driver is not pending. Example: status 2 with an offset of 3 opens
        // the popup, while the same driver with an offset of 10 only gets the preview.
        if (editable() || (driver.getDriverLicenseValidity() != null && DateUtils.getDayOffset(driver.getDriverLicenseValidity(), System.currentTimeMillis()) <= 7 && driver.getAuthStatus() != 1)) {
            showPop(R.mipmap.driver_license_info, "请上传本人驾驶证照片；", "保证四角可见、无遮挡、无反光；", "主页和副页同时展示，保证清晰。", DRIVERSLICENSE, null);

        } else {
            showImage(driver.getDriverLicenseImg());
        }
    }

    @OnClick(2131296677)
    public void selectDriverCertificate() {
        if (editable()) {
            showPop(R.mipmap.driver_certificate_info, "请上传道路运输从业资格证；", "保证四角可见、无遮挡、无反光；", "姓名、证号清晰，无涂改。", DRIVERCERTIFICATE, null);
        } else {
            showImage(driver.getDriverCertificateImg());
        }
    }

    /**
     * A null driver or status 0 or 3 counts as editable; every picker click handler uses this to
     * choose between upload and preview.
     */
    private boolean editable() {
        //1待认证 2已通过 3未通过
        return driver == null || driver.getAuthStatus() == 0 || driver.getAuthStatus() == 3;
    }

    @OnClick(R.id.tv_driver_license_validity)
    public void selectDriverLicenseValidity(View view) {

        // Hides the soft keyboard first so it does not cover the picker.
        closeKeyboard(view);

        timePickerView.show();
    }

    /**
     * Checks the required images in order (ID front, ID back, licence; the certificate image is
     * optional), then each text field in form order. The first missing value shows a toast,
     * focuses that field and stops. Each present value is written trimmed into driver before the
     * next check.
     */
    @OnClick(R.id.btn_driver_auth)
    public void btnSubmit(View view) {

        if (TextUtils.isEmpty(driver.getDriverIdcardImg())) {
            ToastUtils.showShort("请上传身份证正面");
            return;
        }

        if (TextUtils.isEmpty(driver.getDriverIdcardBackImg())) {
            ToastUtils.showShort("请上传身份证反面");
            return;
        }

        if (TextUtils.isEmpty(driver.getDriverLicenseImg())) {
            ToastUtils.showShort("请上传驾驶证");
            return;
        }

        if (TextUtils.isEmpty(edDriverName.getText().toString().trim())) {
            ToastUtils.showShort("请输入姓名");
            edDriverName.requestFocus();
            return;
        } else {
            driver.setDriverName(edDriverName.getText().toString().trim());
        }

        if (TextUtils.isEmpty(edDriverIdCard.getText().toString().trim())) {
            ToastUtils.showShort("请输入身份证号");
            edDriverIdCard.requestFocus();
            return;
        } else {
            driver.setDriverIdcard(edDriverIdCard.getText().toString().trim());
        }

        if (TextUtils.isEmpty(edDriverAddress.getText().toString().trim())) {
            ToastUtils.showShort("请输入身份地址");
            edDriverAddress.requestFocus();
            return;
        } else {
            driver.setDriverAddress(edDriverAddress.getText().toString().trim());
        }

        if (TextUtils.isEmpty(edDrivingType.getText().toString().trim())) {
            ToastUtils.showShort("请输入准驾车型");
            edDrivingType.requestFocus();
            return;
        } else {
            driver.setDrivingType(edDrivingType.getText().toString().trim());
        }

        // Issuing authority is required only when the driving type contains "C". Example: "C1"
        // with an empty authority stops here, while "A2" passes and stores the empty value.
        if ((edDrivingType.getText().toString().trim()).contains("C") && TextUtils.isEmpty(edIssuingAuthority.getText().toString().trim())) {
            ToastUtils.showShort("请输入发证机关");
            edIssuingAuthority.requestFocus();
            return;
        } else {
            driver.setIssuingAuthority(edIssuingAuthority.getText().toString().trim());
        }

        if (TextUtils.isEmpty(tvDriverLicenseValidity.getText().toString().trim())) {
            ToastUtils.showShort("请输入驾照有效期");
            tvDriverLicenseValidity.requestFocus();
            return;
        } else {
            driver.setDriverLicenseValidity(DateUtils.convertToLong(tvDriverLicenseValidity.getText().toString().trim(), "yyyy-MM-dd"));
        }

        // The certificate number is optional and is stored even when empty.
        driver.setDriverCertificate(edDriverCertificate.getText().toString().trim());


        // The stored switch picks the path: the face-recognition chain, which saves only after a
        // match, or a direct save.
        boolean isOpenFaceCompare = SPUtils.get("isOpenFaceCompare", false);

        if (isOpenFaceCompare) {
            faceRecognition(driver);
        } else {
            mPresenter.editDriver(driver);
        }
    }


    /**
     * Holds the captured face photo between camera capture and the download callback that encodes
     * it, and again for the upload after a successful match.
     */
    private LocalMedia faceCompareImgLocalMedia = null;

    //人脸识别
    public void faceRecognition(Driver driver) {

        PictureSelector.create(DriverCertificationActivity.this)
                .openCamera(PictureMimeType.ofImage())
                .isCameraAroundState(true)
                .maxSelectNum(1)// 最大图片选择数量
                .isGif(false)// 是否显示gif图片
                .isCompress(true)//是否压缩
                .minimumCompressSize(200)
                .compressQuality(70)
                .imageEngine(GlideEngine.createGlideEngine())//  外部传入图片加载引擎，必传项
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {

                        // maxSelectNum(1) means the result holds the single captured photo.
                        faceCompareImgLocalMedia = result.get(0);

                        //传入对比图片下载识别
                        mPresenter.downloadOssFile(driver.getDriverIdcardImg());
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }


    /**
     * The text-change handlers keep driver in step with the fields, so values reach the model even
     * if btnSubmit never runs.
     */
    @OnTextChanged(R.id.ed_driver_name)
    public void edDriverNameTextChanged(Editable editable) {
        EditTextUtils.disableSpace(edDriverName);
        driver.setDriverName(edDriverName.getText().toString().trim());
    }

    @OnTextChanged(R.id.ed_driver_idCard)
    public void edDriverIdCardTextChanged(Editable editable) {
        EditTextUtils.disableSpace(edDriverIdCard);
        driver.setDriverIdcard(edDriverIdCard.getText().toString().trim());
    }

    @OnTextChanged(R.id.ed_driver_address)
    public void edDriverAddressTextChanged(Editable editable) {
        EditTextUtils.disableSpace(edDriverAddress);
        driver.setDriverAddress(edDriverAddress.getText().toString().trim());
    }

    @OnTextChanged(R.id.ed_driving_type)
    public void edDrivingTypeTextChanged(Editable editable) {

        //只允许输入大写字母和数字
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                Pattern pattern = Pattern.compile("^[A-Z0-9]+");
                Matcher matcher = pattern.matcher(source);
                if (matcher.matches()) {
                    return null;
                } else {
                    return "";
                }

            }
        };

        // Filters are reinstalled on every change; because they act on later insertions, the first
        // character typed passes unfiltered.
        editable.setFilters(new InputFilter[]{new InputFilter.AllCaps(), filter, new InputFilter.LengthFilter(4)});

        EditTextUtils.disableSpace(edDrivingType);
        driver.setDrivingType(edDrivingType.getText().toString().trim());
    }

    @OnTextChanged(R.id.tv_driver_license_validity)
    public void tvDriverLicenseValidityTextChanged(Editable editable) {
        // An empty field stores today's date instead of nothing, after formatting it and parsing
        // it back with the yyyy-MM-dd pattern.
        driver.setDriverLicenseValidity(DateUtils.convertToLong(TextUtils.isEmpty(tvDriverLicenseValidity.getText().toString().trim()) ? DateUtils.dateFormat(new Date()) : tvDriverLicenseValidity.getText().toString().trim(), "yyyy-MM-dd"));
    }

    @OnTextChanged(R.id.ed_driver_certificate)
    public void edDriverCertificateTextChanged(Editable editable) {
        EditTextUtils.disableSpace(edDriverCertificate);
        driver.setDriverCertificate(edDriverCertificate.getText().toString().trim());
    }

    /**
     * Sets result code 1002 for the caller and closes the screen; the guide step update is done
     * before leaving.
     */
    @Override
    public void editDriverSuccess(String driverId) {
        GuideDialogUtils.updateGuideStep(2);

        setResult(1002);
        finish();

    }

    /**
     * A failed save leaves the form open as it is, so the user can submit again.
     */
    @Override
    public void editDriverFail(String errorMsg) {
    }

    /**
     * FACE results fill number, name, gender (true when the sex field reads female) and address;
     * any other side fills validity dates and the issuing office. The redraw then pushes these
     * values into the text fields.
     */
    @Override
    public void queryOcrIdCardDetailsSuccess(JsonObject jsonObject, String idcardType) {

        if (FACE.equals(idcardType)) {
            driver.setDriverIdcard(jsonObject.get("num").getAsString());//身份证号
            driver.setDriverName(jsonObject.get("name").getAsString());//姓名
            driver.setDriverGender(jsonObject.get("sex").getAsString().equals("女"));//性别
            driver.setDriverAddress(jsonObject.get("address").getAsString());//地址
        } else {
            driver.setDriverIdcardStart(DateUtils.convertToLong(jsonObject.get("start_date").getAsString(), "yyyyMMdd"));//证件有效期开始日期
            String endDate = jsonObject.get("end_date").getAsString();
            // A long-term card has no end date, so the text for "long-term" is replaced by a fixed
            // far-future yyyyMMdd value before parsing.
            if (CheckEmptyUtil.isNotEmpty(endDate) && endDate.equals("长期")) {
                endDate = "21991231";
            }

            driver.setDriverIdcardEnd(DateUtils.convertToLong(endDate, "yyyyMMdd"));//证件有效期结束日期
            driver.setDriverIdIssuingAuthority(jsonObject.get("issue").getAsString());//签发机关
        }

        initDriver(driver);

    }

    @Override
    public void queryOcrDriverLicenseDetailsSuccess(JsonObject jsonObject, String type) {

        // The licence is OCR'd as both FACE and BACK, but only the FACE result updates the driver;
        // a BACK result is ignored here.
        if (FACE.equals(type)) {
            driver.setDrivingType(jsonObject.get("vehicle_type").getAsString());//准驾车型
            driver.setIssuingAuthority(jsonObject.get("issue_organization").getAsString());//发证机构
            driver.setDriverLicense(jsonObject.get("num").getAsString());//证号
            driver.setDriverLicenseValidity(DateUtils.convertToLong(jsonObject.get("end_date").getAsString(), "yyyyMMdd"));//驾驶证有效期结束日期
            driver.setDriverLicenseStart(DateUtils.convertToLong(jsonObject.get("start_date").getAsString(), "yyyyMMdd"));//驾驶证有效期开始日期

            initDriver(driver);
        }

    }

    /**
     * Routes by the tags given at pick time. Each branch stores the path first, so the redraw
     * shows the new photo, then starts OCR where one applies. Any unmatched tag pair falls through
     * to the qualification certificate.
     */
    @Override
    public void uploadImageSuccess(String ossPath, String imageType, String imageBackType) {


        if (IDCARD.equals(imageType) && FACE.equals(imageBackType)) {
            driver.setDriverIdcardImg(ossPath);
            initDriver(driver);

            mPresenter.queryOcrIdCardDetails(ossPath, FACE);
        } else if (IDCARD.equals(imageType) && BACK.equals(imageBackType)) {
            driver.setDriverIdcardBackImg(ossPath);
            initDriver(driver);

            mPresenter.queryOcrIdCardDetails(ossPath, BACK);
        } else if (DRIVERSLICENSE.equals(imageType)) {
            driver.setDriverLicenseImg(ossPath);
            initDriver(driver);

            mPresenter.queryOcrDriverLicenseDetails(ossPath, FACE);

            mPresenter.queryOcrDriverLicenseDetails(ossPath, BACK);

        } else {
            driver.setDriverCertificateImg(ossPath);
            initDriver(driver);
        }

    }


    @Override
    public void getFaceCompareResultSuccess(FaceCompareResult faceCompareResult) {
        // The confidence string is parsed as a number. Example: "75.3" passes the 61 threshold and
        // uploads the kept face photo; "60.9" shows an error and saves nothing, so the user has to
        // submit again.
        double confidence = Double.parseDouble(faceCompareResult.getConfidence());

        closeLoadingDialog();
        if (confidence >= 61) {

            if (CheckEmptyUtil.isNotEmpty(faceCompareImgLocalMedia)) {
                // The upload callback sets faceImg and performs the actual save, so a match with
                // no kept photo ends here without saving.
                mPresenter.uploadFaceCompareImg(faceCompareImgLocalMedia);
            }

            ToastUtils.showSuccess("识别成功", Toast.LENGTH_SHORT);

        } else {
            ToastUtils.showError("请拍摄清晰完整的本人脸部照片", Toast.LENGTH_LONG);
        }
    }

    @Override
    public void uploadFaceCompareImgSuccess(String ossPath) {
        // Last step of the face chain: the driver is saved only once the face photo path is
        // attached.
        driver.setFaceImg(ossPath);
        mPresenter.editDriver(driver);
    }

    @Override
    public void downloadOssFileSuccess(byte[] file) {

        // A failed download ends the chain silently; the loading dialog is left for the presenter
        // to handle.
        if (file == null) {
            return;
        }

        String oldPhoto = null;
        String newPhoto = null;
        try {
            // Both images go to the comparison as Base64 without line breaks, then URL-encoded.
            // The Java platform guarantees UTF-8 support, so the catch is not expected to run.
            oldPhoto = URLEncoder.encode(Base64.encodeToString(file, Base64.NO_WRAP), "utf-8");
            // Uses the compressed file written by the picker for the kept camera photo.
            newPhoto = URLEncoder.encode(ImageUtils.imageToBase64(faceCompareImgLocalMedia.getCompressPath()), "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        mPresenter.faceRecognition(oldPhoto, newPhoto);
    }


    /**
     * Used only for the identity card back: a one-item gallery pick whose result goes to the
     * presenter with the given tags.
     */
    private void selectImage(String imageType, String imageBackType) {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofAll())
                .maxSelectNum(1)// 最大图片选择数量
                .isGif(false)// 是否显示gif图片
                .isCompress(true)//是否压缩
                .minimumCompressSize(200)
                .compressQuality(70)
                .imageEngine(GlideEngine.createGlideEngine())//  外部传入图片加载引擎，必传项
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        mPresenter.uploadImage(result, imageType, imageBackType, "driver");
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }


    /**
     * Wraps the stored path in a single LocalMedia and opens the full-screen preview at index 0.
     */
    private void showImage(String url) {

        List<LocalMedia> imageList = new ArrayList<>();
        LocalMedia localMedia = new LocalMedia();

        localMedia.setPath(url);
        imageList.add(localMedia);

        PictureSelector.create(this)
                .themeStyle(R.style.picture_default_style)//动态自定义相册主题
                .isNotPreviewDownload(true)//预览图片长按是否可以下载
                .imageEngine(GlideEngine.createGlideEngine())
                .openExternalPreview(0, imageList);
    }


    /**
     * Shows a bottom sheet with a sample picture and three hint lines, dims the activity window to
     * half alpha while it is open, and restores full alpha on dismiss. The chosen tags travel into
     * the camera or gallery callbacks and then to uploadImage.
     */
    private void showPop(int pic, CharSequence info1, CharSequence info2, CharSequence info3, String imageType, String imageBackType) {

        pop = new PopupWindow(this);
        View view = View.inflate(this, R.layout.view_picture_selector, null);
        TextView tvTakePhoto = view.findViewById(R.id.tv_take_photo);
        TextView tvPickPhoto = view.findViewById(R.id.tv_pick_photo);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);

        ImageView ivShow = view.findViewById(R.id.iv_show_image);
        TextView tvInfo1 = view.findViewById(R.id.tv_info_1);
        TextView tvInfo2 = view.findViewById(R.id.tv_info_2);
        TextView tvInfo3 = view.findViewById(R.id.tv_info_3);

        ivShow.setImageResource(pic);

        tvInfo1.setText(info1);
        tvInfo2.setText(info2);
        tvInfo3.setText(info3);

        // Replaces the popup created above with one holding the inflated content at full width.
        pop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // A background drawable is set so outside touches can dismiss the popup.
        pop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        pop.setOutsideTouchable(true);
        pop.setFocusable(true);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.5f;

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
            }
        });

        pop.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);

        // Camera and gallery both launch a one-item, compressed picker; cancel only closes. Every
        // choice closes the popup right after the picker is started.
        View.OnClickListener listener = new View.OnClickListener() {
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.tv_take_photo:
                        PictureSelector.create(DriverCertificationActivity.this)
                                .openCamera(PictureMimeType.ofAll())
                                .maxSelectNum(1)// 最大图片选择数量
                                .isGif(false)// 是否显示gif图片
                                .isCompress(true)//是否压缩
                                .minimumCompressSize(200)
                                .compressQuality(70)
                                .imageEngine(GlideEngine.createGlideEngine())//  外部传入图片加载引擎，必传项
                                .forResult(new OnResultCallbackListener<LocalMedia>() {
                                    @Override
                                    public void onResult(List<LocalMedia> result) {
                                        mPresenter.uploadImage(result, imageType, imageBackType, "driver");
                                    }

                                    @Override
                                    public void onCancel() {
                                    }
                                });
                        break;
                    case R.id.tv_pick_photo:
                        PictureSelector.create(DriverCertificationActivity.this)
                                .openGallery(PictureMimeType.ofAll())
                                .maxSelectNum(1)// 最大图片选择数量
                                .isGif(false)// 是否显示gif图片
                                .isCompress(true)//是否压缩
                                .minimumCompressSize(200)
                                .compressQuality(70)
                                .imageEngine(GlideEngine.createGlideEngine())//  外部传入图片加载引擎，必传项
                                .forResult(new OnResultCallbackListener<LocalMedia>() {
                                    @Override
                                    public void onResult(List<LocalMedia> result) {
                                        mPresenter.uploadImage(result, imageType, imageBackType, "driver");
                                    }

                                    @Override
                                    public void onCancel() {
                                    }
                                });
                        break;
                }
                closePopupWindow();
            }
        };

        tvTakePhoto.setOnClickListener(listener);
        tvPickPhoto.setOnClickListener(listener);
        tvCancel.setOnClickListener(listener);
    }

    /**
     * Safe to call when no popup exists; clearing pop after dismiss keeps repeated calls harmless.
     */
    public void closePopupWindow() {
        if (pop != null && pop.isShowing()) {
            pop.dismiss();
            pop = null;
        }
    }

    /**
     * 关闭键盘事件
     */
    public void closeKeyboard(View view) {
        // The token of the clicked view identifies the window whose soft input is hidden.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

}
