/*
 * Runs the loading step for one waybill. It shows the route and goods of the Waybill passed in the
 * intent, takes a load amount and up to two receipt images, and submits them through the
 * presenter. Picked images go through selectImage into needUploadImg. addWatermark then takes one
 * location fix, and the presenter reverse-geocodes it into getAddressSuccess, which watermarks and
 * uploads the images. uploadImageSuccess appends the returned paths. The button starts location
 * and calls the presenter. On success, loadVehicleSuccess registers a shipping note, schedules
 * periodic uploads, sets result 1002 and finishes. onDestroy then starts LocationService once the
 * button has been pressed.
 */
package com.calvatro.wlhy.driver.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calvatro.wlhy.driver.R;
import com.calvatro.wlhy.driver.base.BaseActivity;
import com.calvatro.wlhy.driver.contract.WaybillLoadAmountContract;
import com.calvatro.wlhy.driver.data.entity.ReverseGeocodingResult;
import com.calvatro.wlhy.driver.data.entity.UploadFile;
import com.calvatro.wlhy.driver.data.entity.Waybill;
import com.calvatro.wlhy.driver.data.entity.WaybillElectronicalReceipt;
import com.calvatro.wlhy.driver.presenter.LocationPresenter;
import com.calvatro.wlhy.driver.presenter.WaybillLoadAmountPresenter;
import com.calvatro.wlhy.driver.ui.adapter.UploadImageAdapter;
import com.calvatro.wlhy.driver.ui.service.LocationService;
import com.calvatro.wlhy.driver.ui.service.UploadWaybillService;
import com.calvatro.wlhy.driver.utils.AlarmManagerUtils;
import com.calvatro.wlhy.driver.utils.CheckEmptyUtil;
import com.calvatro.wlhy.driver.utils.CoordTransformUtils;
import com.calvatro.wlhy.driver.utils.DateUtils;
import com.calvatro.wlhy.driver.utils.GlideEngine;
import com.calvatro.wlhy.driver.utils.ImageUtil;
import com.calvatro.wlhy.driver.utils.LocationUtils;
import com.calvatro.wlhy.driver.utils.LogUtils;
import com.calvatro.wlhy.driver.utils.SPUtils;
import com.calvatro.wlhy.driver.utils.ToastUtils;
import com.calvatro.wlhy.driver.utils.UploadLocationUtils;
import com.calvatro.wlhy.driver.utils.WaybillUtils;
import com.calvatro.wlhy.driver.data.network.url.UrlHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.hdgq.locationlib.entity.ShippingNoteInfo;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.watermark.androidwm_light.WatermarkBuilder;
import com.watermark.androidwm_light.bean.WatermarkText;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description: 装车
 */
public class WaybillLoadAmountActivity extends BaseActivity<WaybillLoadAmountPresenter> implements WaybillLoadAmountContract.View {
    public static final String TAG = WaybillLoadAmountActivity.class.getSimpleName();
    /**
     * Set in initView, cleared in onDestroy, and used by the permission dialog and the address
     * request.
     */
    public static Activity instance;
    /**
     * Set in initView and cleared in onDestroy; it is the context passed to the presenter's
     * reverse-geocoding request in addWatermark.
     */
    private static Context context;

    @BindView(R.id.tv_waybill_code)
    TextView tvWaybillCode;
    @BindView(R.id.tv_orgin_province)
    TextView tvOrginProvince;
    @BindView(R.id.tv_orgin_city)
    TextView tvOrginCity;
    @BindView(R.id.tv_destination_province)
    TextView tvDestinationProvince;
    @BindView(R.id.tv_destination_city)
    TextView tvDestinationCity;
    @BindView(R.id.tv_goods_info)
    TextView tvGoodsInfo;
    @BindView(R.id.tv_goods_unit)
    TextView tvGoodsUnit;
    @BindView(R.id.ry_im_elec)
    RecyclerView imageRecyclerView;
    @BindView(R.id.at_text_amount)
    AutoCompleteTextView atTextAmount;

    /**
     * Holds the same paths as waybillElectronicalReceiptList in the same order and feeds the
     * external preview. Every change must keep both lists index-aligned, because a delete removes
     * the same position from each.
     */
    private List<LocalMedia> electronicalReceiptUrlList;

    private Waybill waybill;
    private UploadImageAdapter uploadImageAdapter;
    /**
     * The receipts currently attached; getWaybill copies their paths into the waybill, and the
     * adapter shows them plus an optional add tile.
     */
    private List<WaybillElectronicalReceipt> waybillElectronicalReceiptList;
    /**
     * Becomes true on the first button press and is never reset, so onDestroy starts
     * LocationService whether or not loading succeeded.
     */
    private boolean shouldStartLocationService = false;
    private Map<String, String> map = new HashMap<>();
    /**
     * The latest gallery pick, kept between the picker callback and getAddressSuccess, which is
     * reached only after an asynchronous location fix and geocode.
     */
    private List<LocalMedia> needUploadImg = new ArrayList<>();

    @Override
    protected WaybillLoadAmountPresenter loadPresenter() {
        return new WaybillLoadAmountPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_waybill_load_amount;
    }

    @Override
    protected void initView() {
        context = this;
        instance = this;
        setTitle("装车");
        setActionBarIsVisible(true);
        uploadImageAdapter = new UploadImageAdapter(R.layout.item_image_waybill);
        // Five columns fit the at most two receipts plus the add tile in one row.
        imageRecyclerView.setLayoutManager(new GridLayoutManager(this, 5, RecyclerView.VERTICAL, false));
        imageRecyclerView.setAdapter(uploadImageAdapter);
    }

    @Override
    protected void initData() {
        // Permission requests run before the waybill is read. A denied location permission shows a
        // warning dialog on instance, which initView has already set.
        LocationUtils.getInstance().checkAndOpenNotificationsPermission(this);
        LocationUtils.getInstance().openLocationPermission(this, isGrant -> {
            if (!isGrant) {
                LogUtils.e(TAG, "-------定位权限授权失败--------");
                LocationUtils.getInstance().showWarningLocationDialog(instance, "警告，定位权限未开启将导致无法正常装车", true);
            }
        });

        // The caller must put a Waybill under the key "waybill"; the following lines dereference
        // it without a null check.
        waybill = (Waybill) getIntent().getSerializableExtra("waybill");
        tvWaybillCode.setText(waybill.getWaybillCode());
        tvOrginProvince.setText(waybill.getSendProvinceAlias());
        tvOrginCity.setText(waybill.getSendCityAlias());
        tvDestinationProvince.setText(waybill.getReceiveProvinceAlias());
        tvDestinationCity.setText(waybill.getReceiveCityAlias());
        tvGoodsInfo.setText(WaybillUtils.getGoodsInfo(waybill));
        tvGoodsUnit.setText(WaybillUtils.getWaybillGoodsUnit(waybill));
        // Pricing way 1 fixes the amount at 1 and disables the field, so checkNull's range check
        // always passes for it.
        if (waybill.getPricingWay().equals(1)) {
            atTextAmount.setText("1");
            atTextAmount.setEnabled(false);
        }

        waybillElectronicalReceiptList = new ArrayList<>();
        electronicalReceiptUrlList = new ArrayList<>();
        // Receipts already on the waybill are flagged nonDelete true, unlike freshly uploaded
        // ones, which uploadImageSuccess flags false.
        if (waybill.getElectronicalReceiptList() != null && waybill.getElectronicalReceiptList().size() > 0) {
            for (int i = 0; i < waybill.getElectronicalReceiptList().size(); i++) {
                WaybillElectronicalReceipt waybillElectronicalReceipt = new WaybillElectronicalReceipt();
                waybillElectronicalReceipt.setPath(waybill.getElectronicalReceiptList().get(i).toString());
                waybillElectronicalReceipt.setNonDelete(true);
                waybillElectronicalReceiptList.add(waybillElectronicalReceipt);
                LocalMedia localMedia = new LocalMedia();
                localMedia.setPath(waybill.getElectronicalReceiptList().get(i).toString());
                electronicalReceiptUrlList.add(localMedia);
            }
        }
        uploadImageAdapter.setList(getElecUrlList());
        uploadImageAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The add tile sits at index receipt-count, so a tap there opens the picker. With
                // 0 receipts it allows 2 picks. With 1 receipt the adapter holds 2 items, and a
                // tap at position 1 gives selectImage((2 - 2) + 1) = 1. Any other position opens
                // the preview at that index.
                if (waybillElectronicalReceiptList.size() == position) {
                    if (waybillElectronicalReceiptList.size() == 0) {
                        selectImage(2);
                    } else {
                        if (waybillElectronicalReceiptList.size() < 2 && uploadImageAdapter.getData().size() < 3) {
                            if (uploadImageAdapter.getData().size() == position + 1) {
                                selectImage((2 - uploadImageAdapter.getData().size()) + 1);
                            }
                        }
                    }
                } else {
                    //打开外部预览相册
                    PictureSelector.create(WaybillLoadAmountActivity.this)
                            .themeStyle(R.style.picture_default_style)
                            .isNotPreviewDownload(true)
                            .imageEngine(GlideEngine.createGlideEngine())
                            .openExternalPreview(position, electronicalReceiptUrlList);
                }
            }
        });
        //子条目点击事件
        uploadImageAdapter.addChildClickViewIds(R.id.im_delete);
        uploadImageAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.im_delete) {
                    // Both lists lose the same index, then the adapter data is rebuilt so the add
                    // tile reappears once fewer than two receipts remain.
                    waybillElectronicalReceiptList.remove(position);
                    electronicalReceiptUrlList.remove(position);
                    uploadImageAdapter.setList(getElecUrlList());
                }

            }
        });
    }

    /**
     * The amount is not read here; the presenter receives the waybill after getWaybill has copied
     * the current receipt paths into it.
     */
    @OnClick(R.id.btn_load_amount)
    public void loadAmount(View view) {
        //开始定位
        LocationUtils.getInstance().startLocation(this, new LocationPresenter(), 2000);
        // Set before the request so that onDestroy, reached through finish in loadVehicleSuccess,
        // starts LocationService.
        shouldStartLocationService = true;
        mPresenter.loadVehicle(getWaybill());
    }

    /**
     * Does no range check; checkNull applies the 1 to 99 limits.
     */
    @Override
    public Double getLoadAmount() {
        // Blank input, or text that is not a number such as ".", yields null.
        if (TextUtils.isEmpty(atTextAmount.getText().toString().trim())) {
            return null;
        } else {
            try {
                return Double.parseDouble(atTextAmount.getText().toString().trim());
            } catch (NumberFormatException e) {
                return null;
            }
        }
    }

    /**
     * Mutates and returns the held Waybill instance on every call. checkNull reads the waybill's
     * own list, so it sees added or deleted receipts only after this has run.
     */
    @Override
    public Waybill getWaybill() {
        List<String> url = new ArrayList<>();
        for (WaybillElectronicalReceipt waybillElectronicalReceipt : waybillElectronicalReceiptList) {
            url.add(waybillElectronicalReceipt.getPath());
        }
        waybill.setElectronicalReceiptList(url);
        return waybill;
    }

    /**
     * Each returned path is appended as a deletable receipt after the existing ones. The preview
     * list is then rebuilt from the receipts so both lists line up again. For example, 1 existing
     * receipt plus 1 upload gives 2, and getElecUrlList adds no add tile.
     */
    @Override
    public void uploadImageSuccess(List<UploadFile> result) {
        List<WaybillElectronicalReceipt> elecReceiptList = new ArrayList<>();
        elecReceiptList.addAll(waybillElectronicalReceiptList);
        for (UploadFile uploadFile : result) {
            WaybillElectronicalReceipt waybillElectronicalReceipt = new WaybillElectronicalReceipt();
            waybillElectronicalReceipt.setPath(uploadFile.getAliyunUrlPath());
            waybillElectronicalReceipt.setNonDelete(false);
            elecReceiptList.add(waybillElectronicalReceipt);
        }
        waybillElectronicalReceiptList.clear();
        waybillElectronicalReceiptList.addAll(elecReceiptList);
        uploadImageAdapter.setList(getElecUrlList());

        electronicalReceiptUrlList.clear();
        for (WaybillElectronicalReceipt waybillElectronicalReceipt : waybillElectronicalReceiptList) {
            LocalMedia localMedia = new LocalMedia();
            localMedia.setPath(waybillElectronicalReceipt.getPath());
            electronicalReceiptUrlList.add(localMedia);
        }
    }

    @Override
    public void loadVehicleSuccess(Waybill waybill) {
        // Stored as text under "inTransitWaybillId".
        SPUtils.put("inTransitWaybillId", waybill.getWaybillId().toString());

        // The shipping note array always has one entry, built from the waybill the presenter
        // returned, not the field.
        ShippingNoteInfo[] shippingNoteInfos = new ShippingNoteInfo[1];
        ShippingNoteInfo shippingNoteInfo = new ShippingNoteInfo();
        shippingNoteInfo.setShippingNoteNumber(waybill.getWaybillCode());
        shippingNoteInfo.setSerialNumber("0000");
        // A county code is the more precise subdivision; when it is empty the city code is used,
        // e.g. an empty send county sends the send city code.
        if (CheckEmptyUtil.isEmpty(waybill.getSendCounty())) {
            shippingNoteInfo.setStartCountrySubdivisionCode(waybill.getSendCity().trim());
        } else {
            shippingNoteInfo.setStartCountrySubdivisionCode(waybill.getSendCounty().trim());
        }
        if (CheckEmptyUtil.isEmpty(waybill.getReceiveCounty())) {
            shippingNoteInfo.setEndCountrySubdivisionCode(waybill.getReceiveCity().trim());
        } else {
            shippingNoteInfo.setEndCountrySubdivisionCode(waybill.getReceiveCounty().trim());
        }

        // Map from region code to region name, read from preferences under "citysData".
        Map<String, String> citysData = SPUtils.getObject("citysData", Map.class);
        // The waybill coordinates are treated as GCJ-02 and converted to WGS-84. Index 0 of the
        // result is longitude and index 1 is latitude.
        double[] startWGS84 = CoordTransformUtils.gCJ02ToWGS84(Double.valueOf(waybill.getSendLng()), Double.valueOf(waybill.getSendLat()));
        double[] endWGS84 = CoordTransformUtils.gCJ02ToWGS84(Double.valueOf(waybill.getReceiveLng()), Double.valueOf(waybill.getReceiveLat()));

        shippingNoteInfo.setStartLatitude(startWGS84[1]);
        shippingNoteInfo.setStartLongitude(startWGS84[0]);
        shippingNoteInfo.setEndLatitude(endWGS84[1]);
        shippingNoteInfo.setEndLongitude(endWGS84[0]);
        // Codes are turned into names through citysData. Java string concatenation turns a
        // province or city code with no entry into the text "null"; an empty county adds nothing.
        shippingNoteInfo.setStartLocationText(citysData.get(waybill.getSendProvince()) + citysData.get(waybill.getSendCity()) + (CheckEmptyUtil.isEmpty(waybill.getSendCounty()) ? "" : citysData.get(waybill.getSendCounty())) + waybill.getSendAddress());
        shippingNoteInfo.setEndLocationText(citysData.get(waybill.getReceiveProvince()) + citysData.get(waybill.getReceiveCity()) + (CheckEmptyUtil.isEmpty(waybill.getReceiveCounty()) ? "" : citysData.get(waybill.getReceiveCounty())) + waybill.getReceiveAddress());
        shippingNoteInfo.setVehicleNumber(waybill.getVehicleNum());
        shippingNoteInfo.setDriverName(waybill.getDriverName());
        shippingNoteInfos[0] = shippingNoteInfo;

        // The periodic upload alarm starts only when authAndStart invokes the callback. setResult
        // and finish follow this call directly.
        UploadLocationUtils.authAndStart(this, waybill, shippingNoteInfos, () -> startUploadAlarm());

        // Result code 1002 reports a completed load to the caller; finish leads to onDestroy,
        // which starts LocationService because the flag is set.
        setResult(1002);
        finish();
    }

    private void startUploadAlarm() {
        // Interval read from the "sendInterval" preference, 150000 when unset.
        long sendInterval = SPUtils.get("sendInterval", 150000L);
        Intent intent = new Intent(this, UploadWaybillService.class);
        //开启message定期上传
        AlarmManagerUtils.repeatAlarm = true;
        AlarmManagerUtils.setExactServiceAlarm(this, intent, sendInterval);
    }

    /**
     * Returns true when a check fails and a toast was shown, and false when all pass. Checks run
     * in order: missing amount, below 1, above 99, no receipts. For example 0.5 fails as below 1
     * and 99.5 as above 99, while an empty field reports the missing amount first.
     */
    public boolean checkNull() {
        boolean isClear = true;
        if (getLoadAmount() == null) {
            ToastUtils.showBottomShort("请输入装车数量");
        } else if (getLoadAmount() < 1) {
            ToastUtils.showBottomShort("装车数量需大于等于1且小于等于99");
        } else if (getLoadAmount() > 99) {
            ToastUtils.showBottomShort("装车数量需大于等于1且小于等于99");
        } else if (waybill.getElectronicalReceiptList() == null || waybill.getElectronicalReceiptList().size() <= 0) {
            toast("请上传装车单");
        } else {
            isClear = false;
        }

        return isClear;
    }

    /**
     * number caps how many items may be picked. A result replaces needUploadImg and starts the
     * watermark chain, while cancelling leaves everything unchanged.
     */
    private void selectImage(int number) {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofAll())
                .maxSelectNum(number)//最多选择N张图片
                .isGif(false)//是否显示gif图片
                .isCompress(true)
                // 压缩图片大小，单位kb
                .minimumCompressSize(200)
                // 开启压缩质量
                .compressQuality(60)
                .imageEngine(GlideEngine.createGlideEngine())
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(final List<LocalMedia> list) {
                        needUploadImg.clear();
                        needUploadImg.addAll(list);
                        addWatermark();
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    /**
     * Returns a copy of the receipts, with an "add" placeholder appended when fewer than two
     * exist, which caps receipts at two. For example 0 receipts give [add], 1 gives [r, add] and 2
     * give [r, r].
     */
    private List<WaybillElectronicalReceipt> getElecUrlList() {
        List<WaybillElectronicalReceipt> photoList = new ArrayList<>();
        photoList.addAll(waybillElectronicalReceiptList);
        if (photoList.size() < 2) {
            WaybillElectronicalReceipt waybillElectronicalReceipt = new WaybillElectronicalReceipt();
            waybillElectronicalReceipt.setPath("add");
            waybillElectronicalReceipt.setNonDelete(true);
            photoList.add(waybillElectronicalReceipt);
        }
        return photoList;
    }

    private void addWatermark() {
        // One fix only. Its coordinates go to the presenter as "latitude,longitude" with the gcj02
        // type, and the answer arrives in getAddressSuccess.
        LocationUtils.getInstance().getOnceLocation(getApplicationContext(), (latitude, longitude) -> {
            mPresenter.getLocationAddress(context, UrlHelper.MAP_API_URL, "gcj02", latitude + "," + longitude);
        });
    }

    @Override
    public void getAddressSuccess(ReverseGeocodingResult reverseGeocodingResult) {
        // A null result, or an error answer without one, leaves the address empty, so the
        // watermark shows only the time.
        String address = "";
        if (reverseGeocodingResult != null && reverseGeocodingResult.getResult() != null) {
            address = reverseGeocodingResult.getResult().getFormatted_address();
        }
        List<LocalMedia> uploadImage = new ArrayList<>();
        String currentDate;
        if (CheckEmptyUtil.isNotEmpty(needUploadImg)) {
            for (LocalMedia localMedia : needUploadImg) {
                String imagePath = null;
                // Prefers the compressed file, then the Android Q copy, then the original path;
                // with none set, imagePath stays null and decoding yields no bitmap.
                if (!TextUtils.isEmpty(localMedia.getCompressPath())) {
                    imagePath = localMedia.getCompressPath();
                } else if (!TextUtils.isEmpty(localMedia.getAndroidQToPath())) {
                    imagePath = localMedia.getAndroidQToPath();
                } else if (!TextUtils.isEmpty(localMedia.getPath())) {
                    imagePath = localMedia.getPath();
                }
                // The timestamp is taken per image, so images in one pick can differ by a second.
                currentDate = DateUtils.dateFormat(new Date(System.currentTimeMillis()), "yyyy-MM-dd HH:mm:ss");
                //通过路径解析对应的图片
                Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
                // A video or an unreadable file gives no bitmap; nothing of this pick is uploaded.
                if (bitmap == null) {
                    toast("请选择图片");
                    // Returning here drops the whole pick, including images already watermarked in
                    // earlier iterations.
                    return;
                }
                final int width = bitmap.getWidth();
                final int height = bitmap.getHeight();

                // Starts at size 20, which the size checks below may replace.
                WatermarkText textWatermark = new WatermarkText(address + " " + currentDate)
                        .setTextColor(0)
                        .setTextAlpha(100)
                        .setRotation(-30)
                        .setTextSize(20);
                // 按图片尺寸调整水印字号
                if (height <= 1024 || width <= 1024) {
                    if (height > width) {
                        textWatermark.setTextSize(11);
                    } else {
                        textWatermark.setTextSize(14);
                    }
                } else if (width >= 1500 && height >= width) {
                    textWatermark.setTextSize(22);
                } else if (height >= 1500 && width >= height) {
                    textWatermark.setTextSize(24);
                }

                WatermarkBuilder watermarkBuilder = WatermarkBuilder.create(this, bitmap)
                        .loadWatermarkText(textWatermark)
                        .setTileMode(true);
                bitmap = watermarkBuilder.getWatermark().getOutputImage();
                // The watermarked bitmap is written to a file whose path replaces the LocalMedia's
                // compress path.
                localMedia.setCompressPath(ImageUtil.bitmapToFilePath(bitmap));
                uploadImage.add(localMedia);
            }
        }
        // Uploads only when every picked image yielded a watermarked file, with "elec_receipt" as
        // the upload type.
        if (uploadImage.size() == needUploadImg.size()) {
            mPresenter.uploadImage(uploadImage, "elec_receipt");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the location updates started by the button press.
        LocationUtils.getInstance().stopLocation();
        instance = null;
        context = null;
        if (shouldStartLocationService) {
            Intent startIntent = new Intent(this, LocationService.class);
            // From Android 8.0 a service started while the app may be in the background must be
            // started as a foreground service.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(startIntent);
            } else {
                startService(startIntent);
            }
        }
    }
}
